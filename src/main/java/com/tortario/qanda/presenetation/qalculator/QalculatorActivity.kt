/*
 * Hosts a formula editor. onCreate injects dependencies, shows a progress bar and loads the editor
 * URL, then initializes the editor view with callbacks that send its events back into this
 * activity. A completed LaTeX formula is posted through questionRepository: a returned id opens
 * the render screen, and an error body's message is shown as the editor's alert. Once the editor
 * reports its text size, the progress bar is hidden and a one-time onboarding chain runs: an image
 * dialog, then a tooltip on the complete button, then one on the fraction key. tooltipView and
 * baseDialog hold the current overlay, so the back button closes it before anything else.
 */
package com.tortario.qanda.presenetation.qalculator

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.TaskStackBuilder
import android.view.View
import android.widget.TextView

import com.tortario.baseapp.popup.BaseDialog
import com.tortario.baseapp.popup.BasicDialog
import com.tortario.baseapp.popup.BasicImageDialog
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.qanda.R
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl
import com.tortario.qanda.di.getQuestionComponent
import com.tortario.qanda.presenetation.MainActivity
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl
import com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.showToastMessage
import com.tortario.qanda.tools.utils.showToastMessageString

import kotlinx.android.synthetic.main.layout_qanda_editor.*

import org.json.JSONException
import org.json.JSONObject

import javax.inject.Inject

class QalculatorActivity : BaseAppCompatActivity() {

    /**
     * Set by the injection in onCreate, which has to run before postLatexFormula reads this field.
     */
    @Inject
    lateinit var questionRepository: QuestionRepositoryImpl
    /**
     * Assigned in onCreate before showQandaEditorAndKeyboard runs, because that method hands it to
     * the editor as its hint.
     */
    lateinit var editorHint: String
    /**
     * The most recently made tooltip, replaced by each onboarding step; interruptBackPressed
     * checks it before anything else.
     */
    var tooltipView: Tooltip.TooltipView? = null

    companion object {
        fun getStartIntent(context: Context): Intent {
            val intent = Intent(context, QalculatorActivity::class.java)
            // NEW_TASK lets callers start this activity from a non-activity context. CLEAR_TOP
            // reuses an existing instance in the task and removes activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_qanda_editor)

        getQuestionComponent()?.inject(this)
        editorHint = getString(R.string.qalculator_editor_hint)
        initToolbar(qanda_editor_toolbar)
        (qanda_editor_toolbar.findViewById(com.tortario.baseapp.R.id.toolbar_title) as TextView?)?.setText(getString(R.string.activity_qalculator_editor_title))

        // The bar stays visible until the editor's getTextSize callback hides it.
        showQandaProgressbar()
        showQandaEditorAndKeyboard()
    }


    internal fun showExpressionFailedMessage(message: String?) {
        qalculator_editor_view.setAlertMessage(message)
    }


    fun showQandaEditorAndKeyboard() {
        // On success the URL initializes the editor. Its callbacks post finished formulas, show
        // toasts and snackbars, and clear the alert. getTextSize, signalling the editor has laid
        // out, hides the progress bar and starts the tutorial.
        constantRepository.loadUrl("qalculator_editor_url")
            .subscribe(
                { url ->
                    qalculator_editor_view.initEditorView(
                        editorHint,
                        url,
                        null,
                        null,
                        onLatexTextCompleteListener = { mathFormula -> postLatexFormula(mathFormula) },
                        onTextSaveListener = { toastMessage -> showToastMessageString(this, toastMessage) },
                        getTextSize = {
                            hideQandaProgressbar()
                            showTutorial()
                        },
                        onResetErrorMessage = { showExpressionFailedMessage(null) },
                        showSnackbarMessage = { snackbarMessage -> Snackbar.make(qalculator_editor_view, snackbarMessage, Snackbar.LENGTH_SHORT).show() })
                },
                { e ->
                    log(e)
                    // A failed URL load only logs and toasts, and the editor is left
                    // uninitialized.
                    showToastMessage(this, R.string.error_retry);
                }
            )
    }


    fun postLatexFormula(formula: String) {
        // Errors from the request itself are only logged; HTTP failures are handled in the else
        // branch.
        questionRepository.postInputFormula(formula).subscribe({ result ->

           if (result.response()?.isSuccessful == true) {
               // Stays -1 when the body or its "id" field is missing, and the render screen still
               // opens with that value.
               var questionId: Int = -1
               val jsonObject = result.response()?.body()
               val jsonId = jsonObject?.getAsJsonPrimitive("id")
               result.response()?.let{ response ->
                   jsonObject?.let{
                       jsonId?.let{
                           questionId = jsonId.asInt
                       }
                   }
               }
               startActivity(ViewInputFormulaRenderActivity.getStartIntent(this, questionId))
           } else {
                // The error body is read as a string and parsed as JSON; a null body shows
                // nothing.
                val jsonError = result.response()?.errorBody()?.string()
                @Suppress("LocalVariableName") var err_msg: String?
                if (jsonError != null) {
                    // A body that is not JSON or lacks "message" falls back to the generic retry
                    // text.
                    err_msg = try {
                        (JSONObject(jsonError)).getString("message")
                    } catch (e: JSONException) {
                        getString(R.string.error_retry)
                    }
                    if (err_msg != null) {
                        showExpressionFailedMessage(err_msg)
                    }
                }
           }
        }, { log(it) })
    }

    fun showTutorial() {
        // The flag is stored before the dialog appears, so the popup is offered at most once even
        // if it is never dismissed. Either branch continues to step 1.
        if (!localStore.isTooltipShown("qalculator_first_popup")) {
            localStore.setTooltipShown("qalculator_first_popup")
            val dialog: BasicImageDialog = BasicImageDialog(this, DialogAnalyticHelperImpl("qalcualtorFirstUserPopup"))
            dialog.setTitle(getString(R.string.dialog_qalculator_firstUser_title))
            dialog.setImageResId(R.drawable.dol_idea)
            dialog.setMessage(getString(R.string.dialog_qalculator_firstUser_message))
            dialog.setPositiveButton(getString(R.string.dialog_qalculator_firstUser_positive), View.OnClickListener { dialog.dismiss() })
            // Dismissal from any path, including the positive button, advances to the first
            // tooltip.
            dialog.setOnDismissListener(DialogInterface.OnDismissListener { showEditorFirstUserToolTip_Step1() })
            dialog.show()
        }
        else {
            showEditorFirstUserToolTip_Step1()
        }
    }

    fun showEditorFirstUserToolTip_Step1() {
        if (!localStore.isTooltipShown("qanda_editor_complete_tooltip")) {

            // Marking and building happen on the UI thread because this may be reached from the
            // editor's callback.
            runOnUiThread {
                localStore.setTooltipShown("qanda_editor_complete_tooltip")

                val tooltip: Tooltip.Builder = Tooltip.Builder(12123)
                tooltip.anchor(this.qalculator_editor_view.getCompleteButtonAnchorView(), Tooltip.Gravity.LEFT)
                    .activateDelay(1000).text(getString(R.string.tooltip_qalculator_comlete))
                    .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true), 0)
                    .withArrow(true)
                    .withCallback(object : Tooltip.Callback {
                        override fun onTooltipHidden(view: Tooltip.TooltipView?) {}
                        override fun onTooltipShown(view: Tooltip.TooltipView?) {}
                        override fun onTooltipFailed(view: Tooltip.TooltipView?) {}
                        override fun onTooltipClose(
                            tooltip: Tooltip.TooltipView?,
                            fromUser: Boolean,
                            containsTouch: Boolean
                        ) {
                            // Closing the first tooltip, by touch inside or outside, chains
                            // straight into the second.
                            showEditorFirstUserToolTip_Step2()
                        }
                    })
                    .withOverlay(true).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)

                // Stored so step 2 and back handling can hide it.
                tooltipView = Tooltip.make(this, tooltip.build())
                tooltipView?.show()
            }
        }

    }

    /**
     * Has no shown-flag of its own and runs only from step 1's close callback, so it also appears
     * once.
     */
    fun showEditorFirstUserToolTip_Step2() {

        runOnUiThread {
            // Hides the previous tooltip, if still visible, before replacing tooltipView.
            if (tooltipView?.isShown == true) {
                tooltipView?.hide()
            }

            val tooltip: Tooltip.Builder = Tooltip.Builder(2223)
            tooltip.anchor(this.qalculator_editor_view.fracKeyBoardView, Tooltip.Gravity.RIGHT)
                .activateDelay(1000).text(getString(R.string.tooltip_qalculator_long_click))
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true),0)
                .withArrow(true)
                .withOverlay(true).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)

            tooltipView = Tooltip.make(this, tooltip.build())
            tooltipView?.show()

        }
    }

    /**
     * Checks in order: visible tooltip, then open dialog, then the editor's own back handling. The
     * first match is consumed and returns true.
     */
    fun interruptBackPressed(): Boolean = when {
        tooltipView?.isShown == true -> {
            tooltipView?.hide()
            true
        }
        baseDialog?.isShowing == true-> {
            baseDialog?.dismiss()
            true
        }
        else -> qalculator_editor_view.interruptBackPressed()
    }

    /**
     * Any true result from interruptBackPressed, including hiding a tooltip or dismissing a
     * dialog, is followed by the delete-confirmation dialog. Only a false result performs the
     * normal back action.
     */
    override fun onBackPressed() {
        if (interruptBackPressed()) {
            showEditorContentDeletedAlertDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * If user touches the backbutton, when editor was shown, show alert dialog for user. Have them confirm they want to delete content.
     */
    private fun showEditorContentDeletedAlertDialog() {

        // The positive button closes the dialog and finishes the activity, discarding editor
        // content; the negative button only closes it.
        var basicDialog = BasicDialog(this, DialogAnalyticHelperImpl("editorDeletedAlertDialog"))
                .setTitle(getString(R.string.dialog_edit_expression_backpressed_title))
                .setMessage(getString(R.string.dialog_edit_expression_backpressed_message))
        basicDialog.setPositiveButton(getString(R.string.dialog_edit_expression_backpressed_positive), View.OnClickListener {
            basicDialog.dismiss()
            finish()
        })
        basicDialog.setNegativeButton(getString(R.string.dialog_edit_expression_backpressed_negative), View.OnClickListener { basicDialog.dismiss() })

        basicDialog.show()
        // Kept so a later back press can dismiss this dialog through interruptBackPressed.
        baseDialog = basicDialog as BaseDialog
    }

    /**
     * Builds a back stack for deep links so that leaving the calculator returns to MainActivity.
     */
    object DeeplinkIntents {

        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val qalculatorIntent = Intent(context, QalculatorActivity::class.java)
            val homeIntent = Intent(context, MainActivity::class.java)
            val taskStackBuilder = TaskStackBuilder.create(context)
            // Order matters: the first intent added sits at the bottom, so MainActivity lies
            // beneath QalculatorActivity.
            taskStackBuilder.addNextIntent(homeIntent)
            taskStackBuilder.addNextIntent(qalculatorIntent)
            return taskStackBuilder
        }

    }
}
