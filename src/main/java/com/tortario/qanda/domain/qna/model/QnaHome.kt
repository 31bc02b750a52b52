/*
 * Aggregates the Q&A home data: teacher, question and history counts, answer time, coin balance,
 * products, recent histories and banners. Every top-level field has a default, so an empty
 * instance can be built without arguments. Product, by contrast, requires its type, title, coin
 * and detail, while its display fields are nullable.
 */
package com.tortario.qanda.domain.qna.model

import com.tortario.qanda.domain.history.model.History

data class QnaHome(
    val teacherCount: Int = 0,
    val questionCount: Int = 0,
    val answerTime: Int = 0,
    val hasFreeQuestion: Boolean = false,
    val coin: Int = 0,
    val historyCount: HistoryCount = HistoryCount(),
    val products: List<Product> = listOf(),
    val histories: List<History> = listOf(),
    val banners: List<Banner> = listOf(),
) {
    data class HistoryCount(
        val completed: Int = 0,
        val reverted: Int = 0,
        val live: Int = 0,
    )

    data class Banner(
        val imageKey: String = "",
        val imageUrl: String = "",
        val deeplink: String = "",
        val bgColor: String = "",
    )

    data class Product(
        val type: String,
        val title: String,
        val coin: Int,
        val detail: String,
        val image: String?,
        val extra: String?,
        val titleColor: String?,
        val detailColor: String?,
        val coinColor: String?,
        val bgColor: String?,
        val deeplink: String?,
        val popup: Popup?,
    ) {
        /**
         * A product's popup, when present, may offer a positive and a negative button, each
         * holding a label and a deeplink.
         */
        data class Popup(
            val title: String = "",
            val desc: String = "",
            val positive: Button? = null,
            val negative: Button? = null,
        ) {
            data class Button(
                val label: String = "",
                val deeplink: String = ""
            )
        }
    }
}
