/*
 * Holds the Q&A home screen state ready for display: header text and counts, plus product,
 * question and banner lists built from nested data classes. Colour fields are already resolved
 * ints rather than strings, and popup keeps the domain QnaHome.Product.Popup type.
 */
package com.tortario.qanda.qna.home.model

import com.tortario.qanda.domain.qna.model.QnaHome

data class QnaHomeUiModel(
    val status: CharSequence,
    val estimatedTime: String,
    val hasFreeQuestion: Boolean,
    val coin: String,
    val liveCount: Int,
    val completedCount: Int,
    val revertedCount: Int,
    val products: List<ProductUiModel>,
    val questions: List<QuestionUiModel>,
    val banners: List<BannerUiModel>
) {


    data class ProductUiModel(
        val type: String,
        val title: String,
        val desc: String,
        val coin: CharSequence,
        val image: String,
        val titleColor: Int,
        val detailColor: Int,
        val coinColor: Int,
        val bgColor: Int,
        val deeplink: String,
        val popup: QnaHome.Product.Popup?
    )

    data class QuestionUiModel(
        val id: Long,
        val imageKey: String,
        val subject: String,
        val rating: String,
        val date: String)

    /**
     * QnaBannerViewPager's diff callback treats two banners as the same item when their imageUrl
     * matches, and as unchanged only when all four fields are equal.
     */
    data class BannerUiModel(
        val imageKey: String,
        val imageUrl: String,
        val deeplink: String,
        val bgColor: Int
    )

}
