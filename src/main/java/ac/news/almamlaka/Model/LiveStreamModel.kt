/*
 * Holds the live stream fields read from JSON by Gson, each left null when its key is absent.
 */
package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LiveStreamModel : Serializable {
    @SerializedName("livestream")
    var livestream: String? = null
    @SerializedName("livestream_audio")
    var livestreamAudio: String? = null
    @SerializedName("livestream_title")
    var livestreamTitle: String? = null
    @SerializedName("livestream_description")
    var livestreamDescription: String? = null
    /**
     * A String, not a Boolean, so callers compare its text.
     */
    @SerializedName("is_youtube")
    var is_youtube: String? = null


}
