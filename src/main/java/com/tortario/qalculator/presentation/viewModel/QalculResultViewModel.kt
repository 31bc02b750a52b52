/*
 * Loads a formula's text by expression id or formula id, and builds a web page URL paired with a
 * JSON string of request headers. combinedResult joins the two into one triple once both have
 * arrived, in either order. Formula-loading failures go to errorEvents; URL, feedback and review
 * failures are only logged with Timber. Feedback comments and helpful votes go to one of three
 * targets: formula, expression or search request. updateReviewPopupStateUseCase keeps counters in
 * LocalStore that set whether the review popup should be shown.
 */
package com.tortario.qalculator.presentation.viewModel

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.tortario.qalculator.domain.usecase.GetFormulaWithExpressionIdUseCase
import com.tortario.qalculator.domain.usecase.GetFormulaWithFormulaIdUseCase
import com.tortario.qalculator.domain.usecase.GetQalculatorUrlUseCase
import com.tortario.qalculator.domain.usecase.SendFeedbackCommentExpressionUseCase
import com.tortario.qalculator.domain.usecase.SendFeedbackCommentFormulaUseCase
import com.tortario.qalculator.domain.usecase.SendFeedbackCommentSearchRequestUseCase
import com.tortario.qalculator.domain.usecase.SendHelpfulFeedbackExpressionUseCase
import com.tortario.qalculator.domain.usecase.SendHelpfulFeedbackFormulaUseCase
import com.tortario.qalculator.domain.usecase.SendHelpfulFeedbackSearchRequestUseCase
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The account delegate supplies `me`, whose userId becomes the X-User-ID header in
 * emitQalculatorUrl.
 */
@HiltViewModel
class QalculResultViewModel @Inject constructor(
    private val localStore: LocalStore,
    private val getFormulaWithFormulaIdUseCase: GetFormulaWithFormulaIdUseCase,
    private val getFormulaWithExpressionIdUseCase: GetFormulaWithExpressionIdUseCase,
    private val getQalculatorUrlUseCase: GetQalculatorUrlUseCase,
    private val sendHelpfulFeedbackFormulaUseCase: SendHelpfulFeedbackFormulaUseCase,
    private val sendHelpfulFeedbackExpressionUseCase: SendHelpfulFeedbackExpressionUseCase,
    private val sendHelpfulFeedbackSearchRequestUseCase: SendHelpfulFeedbackSearchRequestUseCase,
    private val sendFeedbackCommentFormulaUseCase: SendFeedbackCommentFormulaUseCase,
    private val sendFeedbackCommentExpressionUseCase: SendFeedbackCommentExpressionUseCase,
    private val sendFeedbackCommentSearchRequestUseCase: SendFeedbackCommentSearchRequestUseCase,
    private val updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val authTokenManager: AuthTokenManager,
    private val json: Json,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {
    /**
     * Both formula loaders write here, so whichever call finishes last sets the text.
     */
    val formulaText = MutableLiveData<String>()
    /**
     * first is the page URL; second is the header map encoded as a JSON string.
     */
    val qalculatorUrl = MutableLiveData<Pair<String, String>>()

    // Emits once both the formula and the url/header pair are available
    val combinedResult = MediatorLiveData<Triple<String, String, String>>().apply {
        // These locals are captured by both source lambdas and keep the latest value of each side.
        // Whichever source arrives second causes the emission. The public value is the
        // distinctUntilChanged wrapper, so an identical triple posted again is not re-emitted.
        var formula: String? = null
        var qalculatorUrlPair: Pair<String, String>? = null
        addSource(formulaText) {
            formula = it

            qalculatorUrlPair?.let { pair ->
                it?.let { i ->
                    value = Triple(i, pair.first, pair.second)
                }
            }
        }
        addSource(qalculatorUrl) {
            qalculatorUrlPair = it
            // Mirrors the formula branch, so a URL that arrives before the formula is held until
            // the formula comes.
            formula?.let { i ->
                it?.let { pair ->
                    value = Triple(i, pair.first, pair.second)
                }
            }

        }
    }.distinctUntilChanged()

    fun emitFormulaWithExpressionId(expressionId: Long) {
        viewModelScope.launch {
            runCatching {
                getFormulaWithExpressionIdUseCase.getFormulaWithExpressionId(expressionId)
            }.onSuccess {
                // The use case result is turned into its string form before being stored.
                formulaText.value = it.toString()

            }.onFailure {
                // Wrapping the error in Event lets observers handle each failure once.
                errorEvents.value = Event(it)
            }
        }
    }

    /**
     * Same flow as the expression-id loader, but looks up by formula id.
     */
    fun emitFormulaWithFormulaId(fromulaId: Long) {
        viewModelScope.launch {
            runCatching {
                getFormulaWithFormulaIdUseCase.getFormulaWithFormulaId(fromulaId)
            }.onSuccess {
                formulaText.value = it.toString()

            }.onFailure {
                errorEvents.value = Event(it)
            }
        }
    }

    fun emitQalculatorUrl(existSelectedAll: Boolean) {
        viewModelScope.launch {
            runCatching {
                // The token is refreshed before the headers are built, so the request carries
                // current credentials. The forced refresh runs on the IO dispatcher.
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
                // A failed URL lookup is logged and becomes null. requireNotNull below then
                // throws, so the outer onFailure logs it and qalculatorUrl is left unchanged.
                val url = getQalculatorUrlUseCase().onFailure {
                    Timber.e(it)
                }.getOrNull()
                val header = getDeviceInfoUseCase(Unit).headers
                // If `me` has no value, the safe call yields null, and toString stores the literal
                // text "null".
                header["X-User-ID"] = me.value?.userId.toString()
                val webPageUri = url?.run {
                    Uri.parse(this)?.buildUpon()?.apply {
                        if (existSelectedAll) {
                            appendPath("0")
                            appendPath("0")
                        }
                    }
                }?.build()


                val webUrl = requireNotNull(webPageUri) { "Qalculator url is unavailable" }.toString()
                Timber.d("webUrl $webUrl")
                // The header map is copied with toMap and serialized. The web view side receives
                // the headers as one JSON string next to the URL.
                qalculatorUrl.value = webUrl to json.encodeToString(header.toMap())
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Fire-and-forget call: a failure is only logged, and nothing is reported to the UI.
     */
    fun sendFeedbackCommentWithFormulaId(formulaId: Long, comment: String) {
        viewModelScope.launch {
            runCatching {
                sendFeedbackCommentFormulaUseCase.sendFeedbackComment(formulaId, comment)
            }.onFailure {
                Timber.e(it)
            }

        }
    }

    /**
     * Same as the formula variant, keyed by expression id.
     */
    fun sendFeedbackCommentWithExpressionId(expressionId: Long, comment: String) {
        viewModelScope.launch {
            runCatching {
                sendFeedbackCommentExpressionUseCase.sendFeedbackComment(expressionId, comment)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Unlike the id-based variants, the comment is sent in a string map. The map also holds the
     * LaTeX expression and its page number and index, with the numbers converted to strings.
     */
    fun sendFeedbackCommentWithSearchRequestId(
        pageNum: Int,
        index: Int,
        searchRequestId: String,
        latex: String,
        comment: String
    ) {
        viewModelScope.launch {
            runCatching {
                sendFeedbackCommentSearchRequestUseCase.sendFeedbackComment(
                    searchRequestId,
                    body = hashMapOf(
                        "reason" to comment,
                        "expression" to latex,
                        "page_num" to pageNum.toString(),
                        "index" to index.toString()
                    )
                )
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * The helpful flag is sent as a numeric feedback id: 1 for helpful, 2 for not helpful.
     */
    fun sendHelpfulFeedbackWithFormulaId(formulaId: Long, isHelpful: Boolean) {
        viewModelScope.launch {
            runCatching {
                sendHelpfulFeedbackFormulaUseCase.sendHelpfulFeedback(
                    formulaId,
                    feedbackId = if (isHelpful) {
                        1
                    } else {
                        2
                    }
                )
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun sendHelpfulFeedbackWithExpressionId(expressionId: Long, isHelpful: Boolean) {
        viewModelScope.launch {
            runCatching {
                sendHelpfulFeedbackExpressionUseCase.sendHelpfulFeedback(
                    expressionId,
                    feedbackId = if (isHelpful) {
                        1
                    } else {
                        2
                    }
                )
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Uses the text values "like" or "dislike" instead of numeric ids, along with the same
     * expression, page and index fields as the search comment.
     */
    fun sendHelpfulFeedbackWithSearchRequestId(
        isHelpful: Boolean,
        pageNum: Int,
        searchRequestId: String,
        index: Int,
        latex: String
    ) {
        viewModelScope.launch {
            runCatching {
                sendHelpfulFeedbackSearchRequestUseCase.sendHelpfulFeedback(
                    searchRequestId,
                    hashMapOf(
                        "feedback" to if (isHelpful) "like" else "dislike",
                        "expression" to latex,
                        "page_num" to pageNum.toString(),
                        "index" to index.toString()
                    )
                )
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Only a successful use-case result whose pair.first is true changes LocalStore. A failure or
     * a false result leaves both the counter and the popup flag untouched.
     */
    fun updateReviewPopupStateUseCase(isHelpful: Boolean) {
        viewModelScope.launch {
            runCatching {
                updateReviewPopupStateUseCase.suspendExecute(isHelpful)
            }.onSuccess { pair ->
                val success = pair.first
                val state = pair.second
                if (success) {
                    // Increments the feedback sequence counter first, so the checks below read the
                    // updated value.
                    localStore.putInt(
                        localStore.getInt("calcul_feedback_sequence_count") + 1,
                        "calcul_feedback_sequence_count"
                    )

                    localStore.putBoolean(
                        "need_show_calcul_review_popup",
                        if (state is ReviewState.SHOW_FIRST || state is ReviewState.NEVER_REVIEWED) {
                            localStore.getInt("formula_calcul_count") < 6 ||
                                    localStore.getInt("calcul_feedback_sequence_count") > 1
                        } else {
                            // For any other state, the popup is needed only from the second
                            // counted feedback onward, meaning a sequence greater than 1.
                            localStore.getInt("calcul_feedback_sequence_count") > 1
                        }
                    )
                }
            }.onFailure {
                Timber.e(it)
            }
        }
    }

}
