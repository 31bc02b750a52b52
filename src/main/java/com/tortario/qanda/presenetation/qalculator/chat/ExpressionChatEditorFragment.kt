/*
 * Hosts a web-based expression editor and serves as the presenter's view for it. The fragment
 * attaches to the presenter once its view exists and detaches when the view is torn down. When the
 * presenter asks for the editor, it loads the editor URL from config, adds the stored locale and
 * starts the web editor with callbacks for finishing, closing, pasting, alerts and tooltips.
 * Navigation, toast-and-finish and web-view requests go to the hosting ExpressionChatActivity.
 */
package com.tortario.qanda.presenetation.qalculator.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tortario.base.fragment.BaseBindingFragment
import com.tortario.data.config.ConfigRepository
import com.tortario.domain.entity.ConfigType
import com.tortario.qanda.R
import com.tortario.qanda.databinding.LayoutExpressionQandaEditorBinding
import com.tortario.qanda.presenter.qalculator.chat.ExpressionChatPresenter
import com.tortario.qanda.presenter.qalculator.chat.ExpressionChatView
import javax.inject.Inject
import timber.log.Timber

class ExpressionChatEditorFragment :
    BaseBindingFragment<LayoutExpressionQandaEditorBinding>({ inflater, viewGroup, attachToRoot ->
        return@BaseBindingFragment LayoutExpressionQandaEditorBinding.inflate(inflater, viewGroup, attachToRoot)
    }), ExpressionChatView {

    // Both injected fields must be set before onViewCreated runs, or the lateinit access throws.
    @Inject lateinit var mPresenter: ExpressionChatPresenter
    @Inject lateinit var configRepository: ConfigRepository

    override fun onDestroy() {
        super.onDestroy()
        // detachView can run twice in one lifecycle, here and in onDestroyView.
        mPresenter.detachView(this)
    }

    override fun onDestroyView() {
        // Detaching before super keeps the presenter from reaching the binding while the view is
        // destroyed.
        mPresenter.detachView(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.attachView(this)
        initView()
    }

    // The cast throws if the fragment is hosted by any other activity.
    override fun openWebViewFragment() {
        (activity as ExpressionChatActivity).openWebViewFragment()
    }

    override fun showQandaEditorAndKeyboard(uuid: String, question: String) {
        // On failure the error is logged and a retry toast is shown, and the editor is not
        // started.
        subscribe(
            configRepository.getConfig(ConfigType.QALCULATOR_WEB_REACT_EDITOR_URL),
            { webUrl ->
                Timber.d("webUrl = $webUrl?locale=${getLocalStore().getLocale()}")

                getBinding().qalculatorEditorView.apply {

                    // For config value E and locale L the url becomes "E?locale=L". The finish
                    // callback sets RESULT_OK with an empty Intent before finishing.
                    setStartWebEditor(
                        hint = getString(R.string.qalculator_editor_hint),
                        url = "${webUrl}?locale=" + getLocalStore().getLocale(),
                        uuid = uuid,
                        question = question,
                        finish = { Intent().apply { this@ExpressionChatEditorFragment.activity?.setResult(Activity.RESULT_OK, this) }.run { finish() } },
                        closeQandaEditor = { openWebViewFragment() },
                        hasPasteButton = { onPasteButtonClick() },
                        showRetryImageInputDialogFragment = { setAlertMessage(null) },
                        onContentChanged = { setFirstInputTooltip(isFirstContentChanged) }
                    )

                    // Marks the completion tooltip as shown the first time the editor opens
                    if (!getLocalStore().isTooltipShown("qanda_editor_complete_tooltip")) {
                        getLocalStore().setTooltipShown("qanda_editor_complete_tooltip")
                    }
                }
            },
            {Timber.e(it); showToast(R.string.error_retry)})
    }

    override fun showToastAndFinish(message: String) {
        (activity as ExpressionChatActivity).showToastAndFinish(message)
    }

    override fun showAlertMessage(message: String?) {
        getBinding().qalculatorEditorView.setAlertMessage(message)
    }
    override fun finish() {
        // If the fragment is detached, activity is null and nothing happens.
        activity?.finish()
    }
}
