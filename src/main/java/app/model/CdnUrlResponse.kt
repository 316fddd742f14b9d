/*
 * Gson model listing CDN content URLs; contentType stays 0 and contentUrl stays null when the JSON
 * omits them.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CdnUrlResponse {
    @SerializedName("CdnUrls")
    var cdnUrl: List<CdnUrl>? = null

    class CdnUrl{
        @SerializedName("ContentUrl")
        var contentUrl: String? = null

        @SerializedName("ContentType")
        var contentType: Int = 0
    }
}
