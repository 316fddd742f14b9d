/*
 * Gson model pairing a nullable string id with a nullable title.
 */
package app.model

import com.google.gson.annotations.SerializedName

class IdTitleModel {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null
}
