/*
 * Converts QnA data transfer objects into domain models with one extension function per DTO, and
 * hands nested chat users, chat rooms, messages, histories and dates to mappers from other
 * packages. Several mappers turn null strings into empty strings and null lists into empty lists.
 * Nested objects that are null in the DTO stay null in the domain model. Curriculum choices are
 * mapped recursively through a private helper.
 */
package com.tortario.qanda.data.qna.model

import com.tortario.qanda.data.chat.model.ChatResponseDto
import com.tortario.qanda.data.chat.model.toChatMessage
import com.tortario.qanda.data.chat.model.toChatRoomInfo
import com.tortario.qanda.data.chat.model.toMessageSourceUser
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.data.history.model.toHistoryList
import com.tortario.qanda.domain.qna.model.CurriculumPicker
import com.tortario.qanda.domain.qna.model.DynamicPricingStatus
import com.tortario.qanda.domain.qna.model.QnaHome
import com.tortario.qanda.domain.qna.model.Question
import com.tortario.qanda.domain.qna.model.QuestionCoin
import com.tortario.qanda.domain.qna.model.QuestionCreateCheckResult
import com.tortario.qanda.domain.qna.model.QuestionCreateType
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.domain.qna.model.RejectedAnswer
import com.tortario.qanda.domain.qna.model.ShortAnswer
import com.tortario.qanda.domain.qna.model.ShortQuestion

/**
 * Builds a Question from a QuestionDto. Content, cuid, image key, subject text and subject name
 * default to "", and messages default to an empty list. Author, the two teachers, chat room,
 * accepted answer and rejected answer stay null when the DTO's are null.
 */
fun QuestionDto.toQuestion() = Question(
    id = id,
    content = content ?: "",
    cuid = cuid ?: "",
    questionImageKey = questionImageKey ?: "",
    stateCode = when (stateCode) {
        // A null state code stays null instead of falling back to a default status. The when has
        // no else branch, so it has to cover every QuestionStatusDto value, and adding one means
        // adding a case here.
        null -> null
        QuestionStatusDto.CREATING -> QuestionStatus.CREATING
        QuestionStatusDto.WAITING -> QuestionStatus.WAITING
        QuestionStatusDto.MATCHED -> QuestionStatus.MATCHED
        QuestionStatusDto.ANSWERED -> QuestionStatus.ANSWERED
        QuestionStatusDto.REVERTED -> QuestionStatus.REVERTED
        QuestionStatusDto.REPORTED -> QuestionStatus.REPORTED
        QuestionStatusDto.COMPLETED -> QuestionStatus.COMPLETED
    },
    author = author?.toMessageSourceUser(),
    matchedTeacher = matchedTeacher?.toMessageSourceUser(),
    targetTeacher = targetTeacher?.toMessageSourceUser(),
    subjectText = subjectText ?: "",
    subjectName = subjectName ?: "",
    chatRoom = chatRoom?.toChatRoomInfo(),
    messages = messages?.map(ChatResponseDto.MessagesDto.MessageDto::toChatMessage) ?: emptyList(),
    acceptedAnswer = acceptedAnswer?.toShortAnswer(),
    isDidScrap = isDidScrap,
    rejectedAnswer = rejectedAnswer?.run {
        // Inside run the receiver is the rejected answer DTO, so id, rating and the other names
        // refer to its fields, not to the question's id. rejectedAt is converted with toJavaDate.
        RejectedAnswer(
            id = id,
            rating = rating,
            rejectReason = rejectReason,
            rejectedAt = rejectedAt.toJavaDate(),
            rejectedQuestionId = rejectedQuestionId,
            satisfaction = satisfaction
        )
    },
    isAbu = isAbu
)

/**
 * updatedAt is the time of the answer.
 */
fun ShortAnswerDto.toShortAnswer() = ShortAnswer(
    id = id,
    stateCode = stateCode,
    author = author?.toMessageSourceUser(),
    rating = rating,
    isAutoRating = isAutoRating,
    reviewMessage = reviewMessage,
    updatedAt = updatedAt.toJavaDate(),
    isRejected = isRejected
)

/**
 * Maps only the fields a ShortQuestion needs. Unlike toQuestion, subjectText is passed through
 * unchanged with no empty-string default.
 */
fun ShortQuestionDto.toShortQuestion() = ShortQuestion(
    id = id,
    author = author?.toMessageSourceUser(),
    subjectText = subjectText,
    acceptedAnswer = acceptedAnswer?.toShortAnswer()
)

/**
 * The QnA home as the server sends it; a product's deeplink and popup come from its action, and a
 * banner without an image key gets an empty one.
 */
fun QnaHomeDto.toQnaHome() = QnaHome(
    teacherCount = constants.teacherCount,
    questionCount = constants.questionCount,
    answerTime = constants.answerTime,
    hasFreeQuestion = user.hasFreeQuestion,
    coin = user.coin,
    historyCount = QnaHome.HistoryCount(
        completed = historyCount.completed,
        reverted = historyCount.reverted,
        live = historyCount.live
    ),
    products = products.map { product ->
        QnaHome.Product(
            type = product.type,
            title = product.title,
            coin = product.coin,
            detail = product.detail,
            image = product.imageUrl,
            extra = product.extra,
            titleColor = product.titleColor,
            detailColor = product.detailColor,
            coinColor = product.coinColor,
            bgColor = product.bgColor,
            deeplink = product.action.deeplink,
            popup = product.action.popup?.let { popup ->
                QnaHome.Product.Popup(
                    title = popup.title,
                    desc = popup.desc,
                    positive = popup.positive?.let { QnaHome.Product.Popup.Button(it.label, it.deeplink) },
                    negative = popup.negative?.let { QnaHome.Product.Popup.Button(it.label, it.deeplink) }
                )
            }
        )
    },
    histories = histories.toHistoryList(),
    banners = banners.map {
        // Only imageKey is defaulted. imageUrl, deeplink and bgColor are copied unchanged.
        QnaHome.Banner(
            imageKey = it.imageKey ?: "",
            imageUrl = it.imageUrl,
            deeplink = it.deeplink,
            bgColor = it.bgColor
        )
    }
)

/**
 * A credit type with no QuestionCreateType code is UNDEFINED.
 */
fun QuestionCreateCheckResultDto.toQuestionCreateCheckResult() = QuestionCreateCheckResult(
    total = total,
    basic = basic,
    add = add,
    success = success,
    creditType = QuestionCreateType.values().firstOrNull { it.value == creditType } ?: QuestionCreateType.UNDEFINED
)

/**
 * Copies the three amounts unchanged. total is taken from the DTO, not computed from basic plus
 * add.
 */
fun QuestionCoinDto.toQuestionCoin() = QuestionCoin(total = total, basic = basic, add = add)

/**
 * Keeps only the isDynamicPricing flag.
 */
fun DynamicPricingStatusDto.toDynamicPricingStatus() = DynamicPricingStatus(isDynamicPricing)

/**
 * Uses positional arguments, so their order must match CurriculumPicker's constructor. If that
 * order changes, values whose types match would land in the wrong fields without a compile error.
 * Choices are converted with toChoice below.
 */
fun CurriculumPickerDto.toCurriculumPicker() = CurriculumPicker(title, description, type, name, choices.map { it.toChoice() })

/**
 * Recursive: each choice maps its own nested choices the same way, so a tree of any depth is
 * copied and recursion stops at choices whose list is empty. Its positional arguments must follow
 * the order of CurriculumPicker.Choice's constructor.
 */
private fun CurriculumPickerDto.ChoiceDto.toChoice(): CurriculumPicker.Choice =
    CurriculumPicker.Choice(type, name, cuid, title, description, extraGarnet, extraCoin, choices.map { it.toChoice() })
