/*
 * Opens the solver screen for one OCR expression id. The id comes from a string extra when the
 * intent is a deep link and from an int extra otherwise, and a value that is not positive closes
 * the screen with a retry toast. The base hooks are implemented through the question repository
 * with that id, plus a tooltip flag from LocalStore and a feedback flag from the intent. Lifecycle
 * overrides record start-trace times before delegating, and the companion and DeeplinkIntents
 * build launch intents.
 */
package com.tortario.qanda.presenetation.solver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.TaskStackBuilder

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.gson.JsonObject
import com.tortario.qanda.R
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl
import com.tortario.qanda.di.questionComponent
import com.tortario.qanda.presenetation.MainActivity
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.checkDeeplinkStringIsNumber
import com.tortario.qanda.tools.utils.showToastMessage

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class ViewExpressionRenderActivity : BaseSolverRenderActivity() {
    @Inject
    lateinit var questionRepository: QuestionRepositoryImpl

    /**
     * -1 means no id; any value of 0 or less is rejected in onCreate.
     */
    var ocrExpressionId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity")
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which is fine because the base reads localStore and
        // constantRepository only later, in view callbacks and onResume.
        questionComponent?.inject(this)

        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep links carry the id as a string, so it is converted here rather than read as an
            // int.
            ocrExpressionId = checkDeeplinkStringIsNumber(
                    intent.getStringExtra("ocr_expression_id"))
        } else {
            ocrExpressionId = intent.getIntExtra("ocr_expression_id", -1)
        }

        // For example, a plain launch without the extra yields -1, so the user sees the toast and
        // the screen finishes.
        if (ocrExpressionId <= 0) {
            showToastMessage(this, R.string.error_retry)
            finish()
        }

        FirebaseAnalytics.getInstance(this).logEvent("VIEW_EXPRESSION", null)
    }

    /**
     * Defaults to true, so the one-argument getStartIntent keeps the feedback popup.
     */
    override fun needHelpfulFeedback(): Boolean = intent.getBooleanExtra("showHelpfulFeedback", true)

    /**
     * Checks the same key the base stores after the first hint, so the animation plays only until
     * that key is set.
     */
    override fun needShowAnimation(): Boolean = !localStore.isTooltipShown("view_expression_touch_tooltip")

    override fun sendHelpfulFeedback(helpful: Int) {
        // The result is not surfaced; failures are only logged.
        questionRepository.sendOcrExpressionHelpfulFeedback(ocrExpressionId, helpful).subscribe({}, { log(it) })
    }

    override fun sendFeedbackComment(comment: String): Completable = questionRepository.sendOcrExpressionComment(ocrExpressionId, comment)

    override fun getJsonObjectForSolverRender(): Observable<JsonObject> = questionRepository.getQalculatorExpression(ocrExpressionId)

    object DeeplinkIntents {
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val intent = Intent(context, ViewExpressionRenderActivity::class.java)
            val mainIntent = Intent(context, MainActivity::class.java)
            return TaskStackBuilder.create(context)
                    .apply { addNextIntent(mainIntent) }
                    .apply { addNextIntent(intent) }
        }
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity")
        super.onResume()
    }

    override fun onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity")
        super.onStart()
    }

    companion object {
        fun getStartIntent(context: Context, ocr_expression_id: Int): Intent {
            return Intent(context, ViewExpressionRenderActivity::class.java).apply {
                // CLEAR_TOP removes activities above an existing instance in its task, and
                // NEW_TASK lets a non-activity context start it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("ocr_expression_id", ocr_expression_id)
            }
        }

        /**
         * Passing false makes needHelpfulFeedback return false, so ready removes the feedback
         * popup once the view loads.
         */
        fun getStartIntent(context: Context, ocr_expression_id: Int, showHelpfulFeedback: Boolean): Intent {
            return Intent(context, ViewExpressionRenderActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("ocr_expression_id", ocr_expression_id)
                putExtra("showHelpfulFeedback", showHelpfulFeedback)
            }
        }
    }
}
