/*
 * Holds one article read from JSON by Gson, each property filled from the key in its
 * SerializedName and left null when that key is absent.
 */
package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetArticleModel : Serializable {

    @SerializedName("id")
    var id: Int? = null
    @SerializedName("cat_id")
    var cat_id: Int? = null
    @SerializedName("title")
    var title: String? = null
    /**
     * Named details, though its SerializedName string is "description".
     */
    @SerializedName("description")
    var details: String? = null
    @SerializedName("created_on")
    var created_on: String? = null
    @SerializedName("modified_on")
    var modified_on: String? = null
    @SerializedName("article_label")
    var article_label: String? = null
    /**
     * Typed Any, so main_image is taken whatever its JSON type; callers must check the runtime
     * type before use.
     */
    @SerializedName("main_image")
    var img: Any? = null

}
