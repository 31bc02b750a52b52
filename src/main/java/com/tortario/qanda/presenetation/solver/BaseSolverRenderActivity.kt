/*
 * Shows a solver web view under a titled toolbar and hides the progress bar once the view reports
 * ready. It forwards the view's feedback callbacks to abstract hooks that a subclass implements.
 * On each resume it loads a JSON object from the subclass, then a URL from the constant
 * repository, and hands both to the view. Either failure hides the progress bar, shows a retry
 * toast and logs the error. The subscriptions live in a CompositeDisposable that is cleared in
 * onPause, so loading happens only in the foreground and restarts on every resume.
 */
package com.tortario.qanda.presenetation.solver

import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import com.google.gson.JsonObject
import com.tortario.baseapp.popup.BasicInputDialog
import com.tortario.qalculator.view.SolverListener
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.showToastMessage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.actv_qalculator_solution.*

abstract class BaseSolverRenderActivity : BaseAppCompatActivity() {
    // Filled by the subclass's injection after super.onCreate; the base reads it only from view
    // callbacks, which come later, since reading a lateinit early throws
    // UninitializedPropertyAccessException.
    @Inject
    protected lateinit var localStore: LocalStore
    @Inject
    lateinit var constantRepository: ConstantRepositoryImpl

    // Holds the outer JSON subscription and the nested URL subscription; it is cleared rather than
    // disposed so the same container can be reused on the next onResume.
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actv_qalculator_solution)
        initToolbar(actv_view_expression_toolbar)
        actv_view_expression_toolbar.findViewById<TextView>(com.tortario.baseapp.R.id.toolbar_title)?.text =
                getString(R.string.activity_view_expression_title)
        // Stays visible until the view calls ready or one of the loads in onResume fails.
        showQandaProgressbar()
        solverRenderView.setOnWebViewListener(object : SolverListener {
            override fun ready() {
                hideQandaProgressbar()
                // Set the animation in 2 seconds after ready is called.
                if (needShowAnimation()) Handler(mainLooper).postDelayed({
                    // The key is stored before the hint plays, so a subclass that checks this key
                    // returns false from needShowAnimation next time and the hint runs once.
                    localStore.setTooltipShown("view_expression_touch_tooltip")
                    solverRenderView.checkFirstUser(true)
                }, 2000L)
                Handler(mainLooper)
                // Qualified so it calls the activity's ready, not this listener's own ready
                // recursively.
                this@BaseSolverRenderActivity.ready()
            }

            override fun feedback_negative_complete() {}

            override fun feedback_positive() {
                // The subclass receives 1 for a positive answer and 2 for a negative one.
                sendHelpfulFeedback(1)
            }

            override fun feedback_negative() {
                sendHelpfulFeedback(2)
            }

            // Wrapped in runOnUiThread because the dialog has to be built and shown on the main
            // thread.
            override fun feedback_negative_popup() = runOnUiThread {
                val dialog = BasicInputDialog(this@BaseSolverRenderActivity, object : BasicInputDialog.InputCallback {
                    override fun submit(s: String) {
                        // The view is told the popup completed only when the upload succeeds; on
                        // error the exception is only logged and the view gets no notice.
                        sendFeedbackComment(s).subscribe(Action {
                            solverRenderView.sendFeedbackPopupCompleted()
                        }, Consumer { log(it) })
                    }

                }, DialogAnalyticHelperImpl("QalculatorSolverfeedback"))
                dialog.setTitle(getString(R.string.dialog_ocr_expression_feedback_input_title))
                dialog.setMessage(getString(R.string.dialog_ocr_expression_feedback_input_message))
                dialog.setHint(getString(R.string.dialog_ocr_expression_feedback_input_hint))
                dialog.setInputErrorMessage(getString(R.string.dialog_ocr_expression_feedback_input_alert))
                dialog.setPositiveButtonText(getString(R.string.dialog_ocr_expression_feedback_input_positive))
                dialog.setNegativeButton(getString(R.string.dialog_ocr_expression_feedback_input_negative)) {
                    // The view is told about the cancel before the dialog closes.
                    solverRenderView.sendFeedbackPopupCanceled()
                    dialog.dismiss()
                }
                dialog.show()
            }
        })
    }

    fun ready() {
        // Strips the feedback popup from the rendered page when the subclass opts out, for example
        // when started with showHelpfulFeedback false.
        if (!needHelpfulFeedback()) solverRenderView.removeFeedbackPopup()
    }

    abstract fun needShowAnimation(): Boolean

    abstract fun needHelpfulFeedback(): Boolean

    abstract fun sendHelpfulFeedback(helpful: Int)

    abstract fun sendFeedbackComment(comment: String): Completable

    override fun onResume() {
        super.onResume()
        // The URL load starts only inside the JSON success handler, so setFormula always receives
        // both values; both error paths behave the same.
        disposables.add(getJsonObjectForSolverRender()
            .subscribe({ jsonObj ->
                disposables.add(constantRepository.loadUrl("qalculator_solver_url")
                    .subscribe({
                        solverRenderView.setFormula(it, jsonObj)
                    }, {
                        hideQandaProgressbar()
                        showToastMessage(this, R.string.error_retry)
                        log(it)
                    }))
            }, {
                hideQandaProgressbar()
                showToastMessage(this, R.string.error_retry)
                log(it)
            }))
    }

    override fun onPause() {
        // Clearing drops any load still in flight, and the next onResume starts the whole chain
        // again.
        disposables.clear()
        super.onPause()
    }

    abstract fun getJsonObjectForSolverRender(): Observable<JsonObject>
}
