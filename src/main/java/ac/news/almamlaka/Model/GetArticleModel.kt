package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

class GetArticleModel : Serializable {

    @b_2("id")
    var id: Int? = null
    @b_2("cat_id")
    var cat_id: Int? = null
    @b_2("title")
    var title: String? = null
    /**
     * Named details, though its b_2 string is "description".
     */
    @b_2("description")
    var details: String? = null
    @b_2("created_on")
    var created_on: String? = null
    @b_2("modified_on")
    var modified_on: String? = null
    @b_2("article_label")
    var article_label: String? = null
    /**
     * Typed Any?; check the runtime type before use.
     */
    @b_2("main_image")
    var img: Any? = null

}
