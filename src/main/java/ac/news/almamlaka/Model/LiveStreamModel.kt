package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

class LiveStreamModel : Serializable {
    @b_2("livestream")
    var livestream: String? = null
    @b_2("livestream_audio")
    var livestreamAudio: String? = null
    @b_2("livestream_title")
    var livestreamTitle: String? = null
    @b_2("livestream_description")
    var livestreamDescription: String? = null
    /**
     * Held as a String, not a Boolean, so callers compare its text instead of testing a flag.
     */
    @b_2("is_youtube")
    var is_youtube: String? = null


}
