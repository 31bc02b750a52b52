/*
 * Hosts an expression editor for a chat expression, opened with an id and latex/guppy text taken
 * from the fragment arguments. After the view is created, it loads the editor URL from the
 * constant repository and initializes the editor view with callbacks. An edited latex is sent as
 * an "update_expression" post-back through the activity's chat presenter. Failure messages come
 * from the activity-scoped view model and appear as an alert on the editor. A two-step tooltip
 * tour runs once, step two starting when step one closes, and onDestroyView hides the tooltip and
 * cancels the URL load.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import com.tortario.baseapp.R as BaseAppR
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.domain.entity.chatSearch.ChatActionBase
import com.tortario.qalculator.view.QalculatorEditorView
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.base.BaseFragment
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.showToastMessage
import com.tortario.qanda.tools.utils.showToastMessageString

class QandaEditorFragment : BaseFragment() {
    /**
     * Stays -1 when no id was passed; onViewCreated maps a missing argument to this value.
     */
    var ocrExpressionId = -1
    var latex: String? = null
    var guppy: String? = null
    lateinit var editorHint: String
    /**
     * Holds whichever tooltip step was built last, so back press and onDestroyView can hide the
     * one on screen.
     */
    var tooltipView: Tooltip.TooltipView? = null
    /**
     * Kept so a new load, or destroying the view, can cancel the pending URL subscription.
     */
    private var editorUrlDisposable: Disposable? = null
    lateinit var viewModel: QandaChatViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_qanda_editor, container, false).apply {
            // Scoped to the activity, so other fragments of the same activity share this view
            // model; activity!! throws if the fragment is not attached.
            viewModel = ViewModelProviders.of(activity!!).get(QandaChatViewModel::class.java)
            viewModel.setOwner(this@QandaEditorFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the URL load starts, because the subscription reads this lateinit
        // field.
        editorHint = getString(R.string.qalculator_editor_hint)
        (activity as QandaChatActivity).initToolbar(requireView().findViewById(R.id.qanda_editor_toolbar))
        //Configure toolbar title
        requireView().findViewById<View>(R.id.qanda_editor_toolbar).findViewById<TextView>(BaseAppR.id.toolbar_title)?.text =
            getString(R.string.qanda_editor_title)

        // The let runs even when arguments is null, so latex becomes null rather than keeping an
        // earlier value.
        arguments?.getString("latex").let {
            latex = it
        }
        arguments?.getString("guppy").let {
            guppy = it
        }
        // A missing key gives the default -1; missing arguments give null, which the elvis turns
        // into -1.
        arguments?.getInt("formulaId", -1).let {
            ocrExpressionId = it ?: -1
        }

        // Hidden again only by the editor's load-finished callback passed in
        // showQandaEditorAndKeyboard.
        showQandaProgressbar()
        showQandaEditorAndKeyboard(ocrExpressionId, latex, guppy)
        observeViewModel()
        // Runs after the observer is registered, so any message left in the shared view model is
        // cleared from the editor alert.
        viewModel.setExpressionFailedMessage("")
    }

    fun observeViewModel() {
        viewModel.observeExpressionFailedMessage(Observer {
            showExpressionFailedMessage(it)
        })
    }

    private fun showExpressionFailedMessage(message: String?) {
        requireView().findViewById<QalculatorEditorView>(R.id.qalculator_editor_view).setAlertMessage(message)
    }

    fun showQandaEditorAndKeyboard(
        ocrExpressionId: Int,
        latex: String?,
        guppy: String?
    ) {
        // Cancels any earlier load so two subscriptions never both initialize the same editor
        // view.
        editorUrlDisposable?.dispose()
        editorUrlDisposable = constantRepository.loadUrl("qalculator_editor_url")
            .subscribe({ url ->
                        requireView().findViewById<QalculatorEditorView>(R.id.qalculator_editor_view).apply {
                            // The lambdas are positional and handled in order: edited latex, error
                            // text, load finished, clear failure message, snackbar text;
                            // reordering them changes which action runs.
                            initEditorView(editorHint
                                , url
                                , latex
                                , guppy
                                , { editedLatex ->
                                    val data = JsonObject()
                                    // For id 5 and edited latex "x+1", the action data is
                                    // {"ocr_expression_id":5,"latex":"x+1"}.
                                    data.addProperty("ocr_expression_id", ocrExpressionId)
                                    data.addProperty("latex", editedLatex)
                                    (activity as QandaChatActivity).searchChatPresenter.sendPostBack(ChatActionBase("update_expression", null, data))
                                }
                                , { errorMessage ->
                                    activity.showToastMessageString(errorMessage)
                                }
                                , {
                                    hideQandaProgressbar()
                                }
                                , { viewModel.setExpressionFailedMessage("") }
                                , { snackbarMessage ->
                                    Snackbar.make(requireView().findViewById<QalculatorEditorView>(R.id.qalculator_editor_view), snackbarMessage, Snackbar.LENGTH_SHORT).show()
                                })
                            // Runs after each successful load, but the stored flag limits the tour
                            // to its first showing.
                            showEditorFirstUserToolTip_Step1()
                        }


            }) {
                // On failure the error is logged and a retry toast shown; the editor is left
                // uninitialized.
                log(it)
                showToastMessage(R.string.error_retry)
            }
    }

    fun showEditorFirstUserToolTip_Step1() {
        if (localStore.isTooltipShown("qanda_editor_complete_tooltip")) {return}
        // Marked before the tooltip is built, so the tour is not offered again even if showing it
        // fails.
        localStore.setTooltipShown("qanda_editor_complete_tooltip")
        tooltipView = Tooltip.make(activity
            , Tooltip.Builder(12123)
                .anchor(requireView().findViewById<QalculatorEditorView>(R.id.qalculator_editor_view).completeButtonAnchorView, Tooltip.Gravity.LEFT)
                .activateDelay(1000L)
                .text(getString(R.string.tooltip_qalculator_comlete_with_init_value))
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true), 0L)
                .withArrow(true)
                .withCallback(object : Tooltip.Callback {
                    override fun onTooltipClose(tooltip: Tooltip.TooltipView?, fromUser: Boolean, containsTouch: Boolean) {
                        // Closing step one by a touch inside or outside starts step two; step two
                        // has no callback, so the chain ends there.
                        showEditorFirstUserToolTip_Step2()
                    }

                    override fun onTooltipFailed(view: Tooltip.TooltipView?) {

                    }

                    override fun onTooltipHidden(view: Tooltip.TooltipView?) {

                    }

                    override fun onTooltipShown(view: Tooltip.TooltipView?) {

                    }
                })
                .withOverlay(true)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT).build()
        )

        tooltipView?.show()
    }

    fun showEditorFirstUserToolTip_Step2() {
        // Replaces the step-one reference, so back press and onDestroyView now act on step two.
        tooltipView = Tooltip.make(activity
            , Tooltip.Builder(2223)
                .anchor(requireView().findViewById<QalculatorEditorView>(R.id.qalculator_editor_view).fracKeyBoardView, Tooltip.Gravity.RIGHT)
                .activateDelay(1000L)
                .text(getString(R.string.tooltip_qalculator_long_click))
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true), 0L)
                .withArrow(true)
                .withOverlay(true)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT).build()
        )

        tooltipView?.show()
    }

    /**
     * Returns true when the back press was consumed, first by hiding a visible tooltip, otherwise
     * by whatever the editor view decides.
     */
    fun interruptBackPressed(): Boolean {
        if (tooltipView != null && tooltipView?.isShown == true) {
            tooltipView?.hide()
            return true
        }
        return requireView().findViewById<QalculatorEditorView>(R.id.qalculator_editor_view).interruptBackPressed()
    }

    override fun onDestroyView() {
        // Hides the tooltip and stops the load before the view goes away, so no callback touches a
        // destroyed view.
        tooltipView?.hide()
        editorUrlDisposable?.dispose()
        editorUrlDisposable = null
        super.onDestroyView()
    }

    companion object {

        /**
         * The keys written here are the ones onViewCreated reads.
         */
        fun newInstance(ocrExpressionId: Int, latex: String?, guppy: String?): QandaEditorFragment {
            return QandaEditorFragment().apply {
                arguments = Bundle().apply {
                    putInt("formulaId", ocrExpressionId)
                    putString("latex", latex)
                    putString("guppy", guppy)
                }
            }
        }
    }

}
