/*
 * Describes the Q&A home screen payload as decoded by kotlinx.serialization: nested classes mirror
 * nested JSON objects, and @SerialName maps snake_case keys onto the shorter Kotlin names.
 * Nullable properties have no defaults, so under default Json settings their keys must still be
 * present, though the value may be null.
 */
package com.tortario.qanda.data.qna.model

import com.tortario.qanda.data.history.model.HistoryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QnaHomeDto(
    val constants: ConstantsDto,
    val user: UserDto,
    val products: List<ProductDto>,
    @SerialName("question_history_count")
    val historyCount: HistoryCountDto,
    @SerialName("question_history")
    val histories: List<HistoryDto>,
    val banners: List<BannerDto>
) {
    @Serializable
    data class ConstantsDto(
        @SerialName("average_teacher_count")
        val teacherCount: Int,
        @SerialName("average_question_count")
        val questionCount: Int,
        @SerialName("average_answer_time")
        val answerTime: Int
    )

    @Serializable
    data class UserDto(
        @SerialName("is_free_question_available")
        val hasFreeQuestion: Boolean,
        @SerialName("coin_available")
        val coin: Int
    )

    @Serializable
    data class ProductDto(
        val type: String,
        val title: String,
        val coin: Int,
        val detail: String,
        @SerialName("image_url")
        val imageUrl: String?,
        val extra: String?,
        @SerialName("text_title_color")
        val titleColor: String?,
        @SerialName("text_detail_color")
        val detailColor: String?,
        @SerialName("text_coin_color")
        val coinColor: String?,
        @SerialName("background_color")
        val bgColor: String?,
        val action: ActionDto,
    ) {
        /**
         * Both fields are nullable, so an action can carry a deeplink, a popup, both or neither;
         * nothing here chooses between them.
         */
        @Serializable
        data class ActionDto(
            val deeplink: String?,
            val popup: PopupDto?
        ) {
            @Serializable
            data class PopupDto(
                val title: String,
                val desc: String,
                val positive: ButtonDto?,
                val negative: ButtonDto?
            ) {
                /**
                 * Unlike the action's deeplink, a button's label and deeplink are required, so a
                 * button present without them fails decoding.
                 */
                @Serializable
                data class ButtonDto(
                    val label: String,
                    val deeplink: String
                )
            }
        }
    }

    /**
     * Question history totals, split into completed, reverted and live counts.
     */
    @Serializable
    data class HistoryCountDto(
        val completed: Int,
        val reverted: Int,
        val live: Int
    )

    /**
     * Only imageKey is optional; the URL, deeplink and background color must be present and
     * non-null.
     */
    @Serializable
    data class BannerDto(
        @SerialName("image_key")
        val imageKey: String?,
        @SerialName("image_url")
        val imageUrl: String,
        val deeplink: String,
        @SerialName("background_color")
        val bgColor: String
    )
}
