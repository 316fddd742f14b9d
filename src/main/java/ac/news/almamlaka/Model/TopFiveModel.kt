/*
 * Holds one news item read from JSON by Gson, with its writers, images and videos parsed into
 * lists of the Wrtier, Image and Video classes. Those classes are nested, not inner, so they are
 * built without an enclosing TopFiveModel.
 */
package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TopFiveModel : Serializable{

    @SerializedName("writers")
    var writers: List<Wrtier>? = null
    @SerializedName("images")
    var images: List<Image>? = null
    @SerializedName("videos")
    var videos: List<Video>? = null
    /**
     * Typed Any, so keywords is accepted whatever JSON type it has.
     */
    @SerializedName("keywords")
    var keywords: Any? = null
    @SerializedName("created_on")
    var createdOn: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("has_videos")
    var hasVideos: Boolean? = null
    @SerializedName("news_url")
    var newsUrl: String? = null
    @SerializedName("modified_on")
    var modifiedOn: String? = null
    @SerializedName("news_views_count")
    var newsViewsCount: Int? = null
    /**
     * The JvmName annotations give Java callers getCatId and setCatId instead of the accessor
     * names built from cat_id.
     */
    @SerializedName("cat_id")
    @get:JvmName("getCatId")
    @set:JvmName("setCatId")
    var cat_id: String? = null
    @SerializedName("main_image")
    var mainImage: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("image_caption")
    var imageCaption: String? = null
    @SerializedName("news_type")
    var newsType: String? = null
    /**
     * A String here, while GetArticleModel reads id as Int.
     */
    @SerializedName("id")
    var id: String? = null
    /**
     * Java callers must use these exact JvmName spellings, getarticleLable and setLabel; Kotlin
     * code still uses article_label.
     */
    @SerializedName("article_label")
    @get:JvmName("getarticleLable")
    @set:JvmName("setLabel")
    var article_label: String? = null
    @SerializedName("cat_front_view")
    var catFrontView: String? = null
    class Wrtier : Serializable {
        @SerializedName("name")
        var name: String? = null
    }
    class Video : Serializable {
        @SerializedName("thumb")
        var thumb: String? = null
        @SerializedName("link")
        var link: String? = null
    }
    class Image : Serializable {
        @SerializedName("img_title")
        var imgTitle: Any? = null
        @SerializedName("img_path")
        var imgPath: String? = null
    }
}
