/*
 * Gson model of an id and a name of any JSON type, plus an isExpanded flag starting false.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ExpandableItem {

    @SerializedName("id")
    var id: Int? = null
    @SerializedName("name")
    var name: Any? = null

    var isExpanded: Boolean = false
}
