/*
 * Gson model of a category list response. The top-level Category array maps to nested CategoryItem
 * objects, whose PascalCase keys must match the JSON exactly. Items can also be filled in code
 * through the with-methods, each of which sets one field on the same instance and returns it, so
 * calls chain.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CategoryResponse {
    @SerializedName("Category")
    var category: List<CategoryItem?>? = null

    class CategoryItem {
        @SerializedName("Id")
        var id: Int? = null

        @SerializedName("Name")
        var name: String? = null

        @SerializedName("Description")
        var description: String? = null

        @SerializedName("Tags")
        var tags: List<Any>? = null

        @SerializedName("UrlEncodedName")
        var urlEncodedName: String? = null

        /**
         * IsVisible, OrderId and ItemCount are typed Any, so Gson stores whatever JSON type
         * arrives; a number comes back as a Double, not an Int.
         */
        @SerializedName("IsVisible")
        var isVisible: Any? = null

        @SerializedName("OrderId")
        var orderId: Any? = null

        @SerializedName("CreateDate")
        var createDate: String? = null

        @SerializedName("ItemCount")
        var itemCount: Any? = null

        @SerializedName("Images")
        var images: List<Any>? = null

        /**
         * Mutates this object rather than copying it; for example,
         * CategoryItem().withId(3).withName(n) leaves a single item with id 3 and name n.
         */
        fun withId(id: Int?): CategoryItem {
            this.id = id
            return this
        }

        fun withName(name: String?): CategoryItem {
            this.name = name
            return this
        }

        fun withDescription(description: String?): CategoryItem {
            this.description = description
            return this
        }

        fun withTags(tags: List<Any>?): CategoryItem {
            this.tags = tags
            return this
        }

        fun withUrlEncodedName(urlEncodedName: String?): CategoryItem {
            this.urlEncodedName = urlEncodedName
            return this
        }

        fun withIsVisible(isVisible: Any?): CategoryItem {
            this.isVisible = isVisible
            return this
        }

        fun withOrderId(orderId: Any?): CategoryItem {
            this.orderId = orderId
            return this
        }

        fun withCreateDate(createDate: String?): CategoryItem {
            this.createDate = createDate
            return this
        }

        fun withItemCount(itemCount: Any?): CategoryItem {
            this.itemCount = itemCount
            return this
        }

        fun withImages(images: List<Any>?): CategoryItem {
            this.images = images
            return this
        }
    }
}
