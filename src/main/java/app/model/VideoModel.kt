/*
 * Gson model of a video entry: category, title, links, thumbnail and description. The video_id
 * value is private and readable only through vID.
 */
package app.model

import com.google.gson.annotations.SerializedName

class VideoModel {

    @SerializedName("category_id")
    var categoryId: Int? = null
    @SerializedName("category_name")
    var categoryName: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("link")
    var link: String? = null
    @SerializedName("play_list_link")
    var play_list_link: String? = null
    @SerializedName("thumb")
    var thumb: String? = null
    @SerializedName("video_id")
    private var video_id: String? = null
    @SerializedName("description")
    var description: String? = null
    /**
     * This key is PascalCase, unlike the others here, so the JSON must use exactly CreateDate.
     */
    @SerializedName("CreateDate")
    var createDate: String? = null

    val vID: String?
        get() = video_id

}
