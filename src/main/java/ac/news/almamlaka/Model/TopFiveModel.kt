package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

class TopFiveModel : Serializable{

    @b_2("writers")
    var writers: List<Wrtier>? = null
    @b_2("images")
    var images: List<Image>? = null
    @b_2("videos")
    var videos: List<Video>? = null
    /**
     * Typed Any?; check the runtime type before use.
     */
    @b_2("keywords")
    var keywords: Any? = null
    @b_2("created_on")
    var createdOn: String? = null
    @b_2("description")
    var description: String? = null
    @b_2("has_videos")
    var hasVideos: Boolean? = null
    @b_2("news_url")
    var newsUrl: String? = null
    @b_2("modified_on")
    var modifiedOn: String? = null
    @b_2("news_views_count")
    var newsViewsCount: Int? = null
    /**
     * Java callers see getCatId and setCatId; changing these JvmName values breaks them.
     */
    @b_2("cat_id")
    @get:JvmName("getCatId")
    @set:JvmName("setCatId")
    var cat_id: String? = null
    @b_2("main_image")
    var mainImage: String? = null
    @b_2("title")
    var title: String? = null
    @b_2("image_caption")
    var imageCaption: String? = null
    @b_2("news_type")
    var newsType: String? = null
    /**
     * Unlike GetArticleModel, id and cat_id are Strings here.
     */
    @b_2("id")
    var id: String? = null
    /**
     * The Java accessors are getarticleLable and setLabel, spelled exactly as written; Java
     * callers depend on these names.
     */
    @b_2("article_label")
    @get:JvmName("getarticleLable")
    @set:JvmName("setLabel")
    var article_label: String? = null
    @b_2("cat_front_view")
    var catFrontView: String? = null
    /**
     * Nested rather than inner, so an instance needs no TopFiveModel.
     */
    class Wrtier : Serializable {
        @b_2("name")
        var name: String? = null
    }
    class Video : Serializable {
        @b_2("thumb")
        var thumb: String? = null
        @b_2("link")
        var link: String? = null
    }
    class Image : Serializable {
        @b_2("img_title")
        var imgTitle: Any? = null
        @b_2("img_path")
        var imgPath: String? = null
    }
}
