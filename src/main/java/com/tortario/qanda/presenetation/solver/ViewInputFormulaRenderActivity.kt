/*
 * Shows a solver rendering for one input formula identified by an integer id, which comes either
 * as a string extra from a deep link or as an int extra from getStartIntent. onCreate injects the
 * repository and resolves formulaId first. Every overridden hook from BaseSolverRenderActivity
 * then passes that formulaId to the repository, either to fetch the render JSON or to send
 * feedback. DeeplinkIntents builds a back stack that puts MainActivity beneath this screen.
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

class ViewInputFormulaRenderActivity : BaseSolverRenderActivity() {
    /**
     * Injected in onCreate through questionComponent, and read only by the feedback and render
     * overrides below.
     */
    @Inject lateinit var questionRepository: QuestionRepositoryImpl

    /**
     * -1 means no id has been resolved yet; onCreate shows an error toast and finishes for any
     * value at or below zero.
     */
    var formulaId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity")
        super.onCreate(savedInstanceState)
        questionComponent?.inject(this)

        // Deep links carry the id as a string under the same key, so it goes through
        // checkDeeplinkStringIsNumber. getStartIntent stores an int and never sets this flag, so
        // those launches take the else branch.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            formulaId = checkDeeplinkStringIsNumber(intent.getStringExtra(EXTRA_FORMULA_ID))
        } else {
            // A missing extra yields -1, which the check below rejects.
            formulaId = intent.getIntExtra(EXTRA_FORMULA_ID, -1)
        }

        // Zero and negative ids both count as invalid; for example, an intent without formula_id
        // gives -1 and ends here.
        if (formulaId <= 0) {
            showToastMessage(this@ViewInputFormulaRenderActivity, R.string.error_retry)
            finish()
        }

        val params = null
        // The event is logged with no parameters.
        FirebaseAnalytics.getInstance(this@ViewInputFormulaRenderActivity).logEvent("VIEW_INPUT_FORMULA", params)
    }

    override fun needHelpfulFeedback() : Boolean {
        // Defaults to true, so deep links and the two-argument getStartIntent both ask for helpful
        // feedback; only the three-argument overload can turn it off.
        return intent.getBooleanExtra("showHelpfulFeedback", true)
    }

    override fun needShowAnimation(): Boolean {
        // The animation keeps playing until the local store records the
        // view_expression_touch_tooltip tooltip as shown.
        return !localStore.isTooltipShown("view_expression_touch_tooltip")
    }

    /**
     * Fire-and-forget: a success result is ignored and an error is only logged, so the caller gets
     * no signal either way.
     */
    override fun sendHelpfulFeedback(helpful:Int) {
        questionRepository.sendInputFormulaHelpfulFeedback(formulaId, helpful)
                .subscribe({ },
                        { e -> log(e) })
    }

    /**
     * Unlike sendHelpfulFeedback, this returns the Completable without subscribing, which leaves
     * subscription and error handling to the caller.
     */
    override fun sendFeedbackComment(comment:String) : Completable {
        return questionRepository.sendInputFormulaComment(formulaId, comment)
    }

    /**
     * Supplies the render JSON for the current formulaId, taken from the repository.
     */
    override fun getJsonObjectForSolverRender(): Observable<JsonObject> {
        return questionRepository.getQalculatorInputFormula(formulaId)
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity")
        super.onResume()
    }

    override fun onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity")
        super.onStart()
    }

    companion object {

        /**
         * Key shared by both start intents and the deep-link path; the deep-link path reads it as
         * a string instead of an int.
         */
        private val EXTRA_FORMULA_ID = "formula_id"

        fun getStartIntent(context: Context, ocr_expression_id: Int): Intent {
            return Intent(context, ViewInputFormulaRenderActivity::class.java).apply {
                // CLEAR_TOP reuses an instance already in the task by clearing the activities
                // above it. NEW_TASK lets a non-activity context start this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_FORMULA_ID, ocr_expression_id)
            }
        }
        fun getStartIntent(context: Context, ocr_expression_id: Int,showHelpfulFeedback: Boolean): Intent {
            return Intent(context, ViewInputFormulaRenderActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_FORMULA_ID, ocr_expression_id)
                // Read back by needHelpfulFeedback.
                putExtra("showHelpfulFeedback", showHelpfulFeedback)
            }
        }
    }

    /**
     * Back stack for launches from outside the app, so pressing back here returns to MainActivity
     * instead of leaving the app.
     */
    object DeeplinkIntents {
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context) : TaskStackBuilder {
            val toViewInputFormulaRender = Intent(context, ViewInputFormulaRenderActivity::class.java)
            val toMainIntent = Intent(context, MainActivity::class.java)

            // Order matters because the first intent added becomes the bottom of the stack, so
            // MainActivity must be added first.
            return TaskStackBuilder.create(context).apply {
                addNextIntent(toMainIntent)
                addNextIntent(toViewInputFormulaRender)
            }
        }
    }
}
