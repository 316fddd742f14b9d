/*
 * Callback contract: clickRowLike receives a possibly null TopFiveModel and its row position.
 */
package app.model

import ac.news.almamlaka.Model.TopFiveModel

interface TopFiveRowListener {
    fun clickRowLike(model: TopFiveModel?, position: Int)
}
