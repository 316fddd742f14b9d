/*
 * Gson model of a news entry, mapping snake_case JSON keys to nullable properties. The item id is
 * an Int, while cat_id is kept as a String, so the two id kinds are not interchangeable without
 * conversion.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NewsModel {

    @SerializedName("id")
    var id: Int? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("news_url")
    var newsUrl: String? = null
    @SerializedName("cat_id")
    var catId: String? = null
    @SerializedName("category_name")
    var categoryName: String? = null
    @SerializedName("main_image")
    var mainImage: String? = null
    /**
     * The element type is Any, so Gson builds generic JSON values (strings, doubles, maps) rather
     * than typed objects.
     */
    @SerializedName("images")
    var images: List<Any>? = null
    @SerializedName("videos")
    var videos: List<Any>? = null
    @SerializedName("views_num")
    var viewsNum: Int? = null
    @SerializedName("image_caption")
    var imageCaption: String? = null
    @SerializedName("keywords")
    var keywords: String? = null
    @SerializedName("created_on")
    var createdOn: String? = null
    @SerializedName("modified_on")
    var modifiedOn: String? = null

}
