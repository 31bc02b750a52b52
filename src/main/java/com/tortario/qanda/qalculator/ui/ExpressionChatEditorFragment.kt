/*
 * Hosts the web-based expression editor and acts as the editor-side view for
 * ExpressionChatPresenter. The presenter is attached once the view exists and detached as it is
 * torn down. While attached, it drives the fragment through view methods such as
 * showQandaEditorAndKeyboard, setAlertMessage, openUrl and close. Loading the editor first fetches
 * its URL from ConfigRepository. It then passes the editor callbacks that send submitted LaTeX
 * back to the presenter and report problems as toasts or snackbars.
 */
package com.tortario.qanda.qalculator.ui

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.databinding.LayoutExpressionQandaEditorBinding
import com.tortario.qanda.domain.config.model.ConfigType
import config.ConfigRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger
import qalculator.BaseEditorFragment
import qalculator.ExpressionChatEditorView
import qalculator.ExpressionChatPresenter
import toast.ToastHelper

@AndroidEntryPoint
class ExpressionChatEditorFragment: BaseEditorFragment<LayoutExpressionQandaEditorBinding>(LayoutExpressionQandaEditorBinding::inflate),
    ExpressionChatEditorView {

    @Inject lateinit var mPresenter: ExpressionChatPresenter
    @Inject lateinit var configRepository: ConfigRepository

    private var completeTooltip: Tooltip.TooltipWindow? = null

    /**
     * Returns true when back is consumed, by dismissing a visible tooltip first; otherwise the
     * editor's own onBackPressed decides the result.
     */
    override fun handleBackPress(): Boolean =
        if (completeTooltip?.isShown == true) {
            completeTooltip?.dismiss()
            true
        } else {
            binding.editor.onBackPressed()
        }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach(this)
    }

    override fun onDestroyView() {
        // Detaching here pairs with the attach in onViewCreated, so each created view is attached
        // once and detached along with it.
        mPresenter.detach(this)
        completeTooltip?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.attach(this)
        setupViews()
    }

    override fun showQandaEditorAndKeyboard(title: String?, description: String?) {
        // The first lambda receives the configured URL; the second logs the failure and shows a
        // retry toast.
        subscribe(configRepository.getConfig(ConfigType.QALCULATOR_WEB_REACT_EDITOR_URL), { url ->
            Logger.debug("webUrl = $url?locale=${preference.locale}")
            // The locale is appended as a query parameter, so a URL u with locale en loads
            // u?locale=en.
            binding.editor.loadEditor(getString(R.string.qalculator_editor_hint),"$url?locale=${preference.locale}",
                title, description, {
                    // Submitted LaTeX goes to the presenter; the later callbacks show errors,
                    // reload the editor, clear the alert and show snackbar text.
                    mPresenter.submitLatex(it)
                }, {
                    Logger.debug("showQandaEditorAndKeyboard onError: $it")
                    ToastHelper.showToast(activity, it)
                }, {
                    reloadEditor()
                }, {
                    setAlertMessage(null)
                }, {
                    Snackbar.make(binding.editor, it, Snackbar.LENGTH_SHORT).show()
                })
            showEditorTooltip()
        }, {
            Logger.error(it)
            showToast(R.string.error_retry)
        })
    }

    override fun showWebView() {
        (activity as ExpressionChatActivity).showWebViewFragment()
    }

    private fun showEditorTooltip() {
        if (!preference.isTooltipShown("qanda_editor_complete_tooltip")) {
            preference.setTooltipShown("qanda_editor_complete_tooltip")
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun openUrl(url: String?) {
        (activity as ExpressionChatActivity).openUrlAndFinish(url)
    }

    override fun onError(throwable: Throwable) {
        Logger.error(throwable)
        showToast(R.string.error_retry)
    }

    override fun setAlertMessage(message: String?) {
        binding.editor.setAlertMessage(message)
    }

    companion object {
        fun newInstance(): ExpressionChatEditorFragment {
            return ExpressionChatEditorFragment()
        }
    }
}
