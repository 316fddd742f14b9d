/*
 * Gson model whose private main_image value is exposed read-only through mainimg.
 */
package app.model

import com.google.gson.annotations.SerializedName

class MainImageModel {

    @SerializedName("main_image")
    private var main_image: String? = null

    val mainimg: String?
        get() = main_image

}
