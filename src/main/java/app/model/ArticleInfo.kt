/*
 * Gson model of an article's title, label and creation string; the creation value is read-only
 * through createdOne.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ArticleInfo {

    @SerializedName("title")
    var title: String? = null
    @SerializedName("article_label")
    var articleLabel: String? = null
    @SerializedName("created_on")
    private var created_on: String? = null

    val createdOne: String?
        get() = created_on

}
