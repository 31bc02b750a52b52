/*
 * Hosts a WebView that shows the answer for a recognized math expression and bridges the page to
 * native screens. onViewCreated attaches the presenter and asks it to load either a real-time
 * expression from the arguments or the regular one. loadWebView, a listener callback, registers
 * the JavaScript bridge, makes sure an auth token exists, reads the landing URL from config and
 * loads it with the token. When the page finishes loading, the formula and headers are pushed in
 * by script. The page then calls back through WebViewInterface to navigate, toggle loading, edit
 * the formula or send feedback.
 */
package com.tortario.qanda.qalculator.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import auth.AuthTokenManager
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import config.ConfigRepository
import com.tortario.qanda.core.coroutines.launchCoroutine
import databinding.ActvQalculWebviewBinding
import dialog.ReportDialog
import expressionchat.BaseBindingFragment
import expressionchat.ExpressionChatPresenter
import expressionchat.ExpressionChatWebViewListener
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import logging.Logger
import purchase.WebViewInAppPurchase
import tracker.FirebaseTracker
import util.ReviewPopupHelper
import util.ToastHelper
import webview.WebViewUtils

class ExpressionChatWebViewFragment : BaseBindingFragment<ActvQalculWebviewBinding>(
    ActvQalculWebviewBinding::inflate
), ExpressionChatWebViewListener {

	@Inject
	lateinit var updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase

	@Inject
	lateinit var analyticsHelper: WebViewInAppPurchase

	@Inject
	lateinit var presenter: ExpressionChatPresenter

	@Inject
	lateinit var authTokenManager: AuthTokenManager

	@Inject
	lateinit var configRepository: ConfigRepository

	@Inject
	lateinit var firebaseTracker: FirebaseTracker

	/**
	 * Shows a toast, then closes the host activity.
	 */
	override fun onNoSearchResult() {
		ToastHelper.showToast(this, R.string.no_search_result)
		activity?.finish()
	}

	/**
	 * Always returns true, so the back press is consumed: it steps back through WebView history
	 * first and closes the activity only when there is none left.
	 */
	fun handleBackPress(): Boolean {
		if (binding.webView.canGoBack()) {
			binding.webView.goBack()
		} else {
			activity?.finish()
		}
		return true
	}
	
	/**
	 * Does nothing once the fragment is detached, and the script's return value is ignored.
	 */
	fun evaluateScript(code: String) {
		if (activity == null) return
		binding.webView.evaluateJavascript(code) { }
	}

	/**
	 * The hard cast requires the host to be ExpressionChatActivity.
	 */
	override fun onExpressionResult(expression: String) {
		(activity as ExpressionChatActivity).openUrlAndFinish(expression)
	}

	override fun loadWebView(data: String, deviceInfo: String) {
		binding.webView.apply {
			// Page scripts reach the WebViewInterface methods through the name
			// QalculatorInterface.
			addJavascriptInterface(WebViewInterface(), "QalculatorInterface")
			
			webViewClient = object : WebViewClient() {
				override fun onPageFinished(view: WebView?, url: String?) {
					val currentActivity = activity
					// The page can finish after the activity is gone or closing, so scripting and
					// tracking are skipped then.
					if (currentActivity == null || currentActivity.isFinishing) return

					// Falls back to English when the host is not a BaseActivity, although the
					// tracking call below still reads baseActivity.
					val localeString =
						if (activity is BaseActivity) baseActivity.appLocaleString()
						else AppLocale.ENGLISH_STANDARD.locale

					// data and deviceInfo are inserted unquoted, so they must already be valid
					// JavaScript expressions such as JSON, while the locale and expression id are
					// quoted as strings.
					executeScript(
						"setFormula($data, \"$localeString\", true, \"${presenter.expressionId()}\")"
					)
					executeScript("setHeaders($deviceInfo)")
					
					firebaseTracker.logEvent("view",
						"type" to "search_result_load_web_with_expr_camera_position_ab_test",
						"image_key" to presenter.imageKey(),
						"ocr_expression_id" to presenter.expressionId(),
						"is_ab_test_target" to baseActivity.isAbTestTarget()
						)
					
					super.onPageFinished(view, url)
					// Runs after both scripts are queued, so the progress indicator stays up until
					// the page has its data.
					hideProgress()
				}
				
				// Shows the host's loading state when a page starts; the page's ready() callback
				// hides it again.
				override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
					super.onPageStarted(view, url, favicon)
					(activity as? ExpressionChatActivity)?.showLoading()
				}
			}
			
			// Bound to the view lifecycle, so the token and config work is cancelled when the view
			// is destroyed.
			viewLifecycleOwner.lifecycleScope.launchCoroutine {
				try {
					// 1. token 발급 안된 경우에만 발급 요청.
					if (authTokenManager.isTokenEmpty()) {
						// The token is requested only when none is stored, and the blocking
						// request runs on IO so the main thread stays free.
						withContext(Dispatchers.IO) { authTokenManager.requestToken(blocking = true) }
					}
					// 2. qalcul url 요청.
					val qalculWebReactLandingUrl = runCatching {
						configRepository.getConfig(ConfigType.QALCULATOR_WEB_REACT_LANDING_URL).await()
					}.onFailure { Logger.error(it) }.getOrThrow()
					Logger.debug("qalcul cardview url:$qalculWebReactLandingUrl")
					// A null URL loads nothing and shows no error.
					qalculWebReactLandingUrl?.let { webUrl ->
						WebViewUtils.loadUrlWithToken(
							this@apply, webUrl, authTokenManager.accessToken()
						)
					}
				} catch (e: Exception) {
					// Cancellation is rethrown so that a destroyed view does not show an error
					// message.
					if (e is CancellationException) throw e
					showError(e)
				}
			}
		}
	}

	override fun onRetryRequested() {
		(activity as ExpressionChatActivity).showEditorFragment()
	}

	override fun showError(e: Throwable) {
		Logger.error(e)
		showMessage(R.string.error_retry)
	}
	
	override fun onDismiss() {
		activity?.finish()
	}
	
	/**
	 * Detaches the presenter before the view is torn down, so it stops calling into a dead view.
	 */
	override fun onDestroyView() {
		presenter.detachView(this)
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		presenter.attachView(this)
		presenter.setLifecycleOwner(viewLifecycleOwner)
		// Real-time mode applies only when the flag is explicitly true, and a missing expression
		// becomes an empty string.
		if (arguments?.getBoolean(EXTRA_REAL_TIME_MODE) == true) {
			presenter.loadRealTimeExpression(arguments?.getString(EXTRA_REAL_TIME_EXPRESSION) ?: "")
		} else {
			presenter.loadExpression()
		}
	}
	
	inner class WebViewInterface {
		@JavascriptInterface
		fun cancelWebView() {
			activity?.finish()
		}
		
		@JavascriptInterface
		fun ready() {
			(activity as? ExpressionChatActivity)?.hideLoading()
		}
		
		@JavascriptInterface
		fun loading() {
			(activity as? ExpressionChatActivity)?.runOnUiThread {
				(activity as? ExpressionChatActivity)?.showLoading()
			}
		}
		
		@JavascriptInterface
		fun openEditFormula(expression: String) {
			// Posts to the main looper because the toast and the presenter call touch the UI.
			val handler = Handler(Looper.getMainLooper())
			handler.post {
				// "123" leads to editExpression(123L), while a non-numeric value such as "abc"
				// only shows an error toast.
				if (expression.toLongOrNull() == null) {
					ToastHelper.showToast(this@ExpressionChatWebViewFragment, R.string.error_retry)
				} else {
					presenter.editExpression(expression.toLong())
				}
			}
		}
		
		@JavascriptInterface
		fun showToast() {
		}
		
		@JavascriptInterface
		fun openConceptBookContent(_id: String) {
			context?.let { ctx ->
				activity?.startActivity(
					KiriBookActivity.newIntent(
						ctx,
						_id,
						"expression",
						mapOf(
							"expression_id" to presenter.expressionId().toString()
						)
					)
				)
			}
		}
		
		@JavascriptInterface
		fun openVideoContent(_id: String) {
			context?.let { ctx ->
				activity?.startActivity(
					PlayerActivity.newIntent(
						ctx,
						_id,
						null,
						"expression",
						mapOf(
							"expression_id" to presenter.expressionId().toString()
						)
					)
				)
			}
		}
		
		/**
		 * Differs from openConceptBookContentMore only in the final argument, 1 here and 2 there.
		 */
		@JavascriptInterface
		fun openVideoContentMore(_id: String) {
			context?.let { ctx ->
				activity?.startActivity(
					ConceptInfoActivity.newIntent(
						ctx,
						_id,
						"",
						1,
					)
				)
			}
		}
		
		@JavascriptInterface
		fun openConceptBookContentMore(_id: String) {
			context?.let { ctx ->
				activity?.startActivity(
					ConceptInfoActivity.newIntent(
						ctx,
						_id,
						"",
						2,
					)
				)
			}
		}
		
		/**
		 * When postToView is true, feedback value 1 is sent. Otherwise value 2 is sent and a
		 * report dialog opens.
		 */
		@JavascriptInterface
		fun openFeedback(postToView: Boolean, feedbackId: Long) {
			context?.let { ctx ->
				if (postToView == true) {
					// Posted to the WebView's thread because evaluateScript and the presenter must
					// run on the main thread.
					binding.webView.post {
						evaluateScript("handleFeedback(1)")
						presenter.sendFeedback(feedbackId, 1)
						viewLifecycleOwner.lifecycleScope.launchCoroutine {
							runCatching {
								// Returns a pair; the review popup is shown only when its first
								// element is true, with the second element passed along.
								updateReviewPopupStateUseCase(popupCompleted = true)
							}.onFailure {
								Logger.error(it)
							}.onSuccess { result ->
								val (shouldShow, value) = result
								if (shouldShow) {
									ReviewPopupHelper.showReviewPopup(baseActivity, true, value)
								}
							}
						}
					}
				} else {
					// Launched on Main because the script call and the dialog need the UI thread.
					viewLifecycleOwner.lifecycleScope.launchCoroutine(Dispatchers.Main) {
						evaluateScript("handleFeedback(2)")
						presenter.sendFeedback(feedbackId, 2)
						// Runs when the user submits a report: the comment goes to the presenter,
						// then the review state is updated with popupCompleted set to false.
						val dialog = ReportDialog(ctx) { comment ->
							presenter.reportFeedback(feedbackId, comment)
							viewLifecycleOwner.lifecycleScope.launchCoroutine {
								runCatching {
									updateReviewPopupStateUseCase(
										popupCompleted = false
									)
								}.onFailure { Logger.error(it) }.onSuccess {
									val (shouldShow, value) = it
									if (shouldShow) {
										ReviewPopupHelper.showReviewPopup(
											baseActivity, false, value
										)
									}
								}
							}
						}
						dialog.setMessage(null)
						// Shows a title and three fixed reasons to choose from.
						dialog.setReasons(
							getString(R.string.qalculator_v2_report_title),
							arrayOf(
								getString(R.string.qalculator_v2_report_reason1),
								getString(R.string.qalculator_v2_report_reason2),
								getString(R.string.qalculator_v2_report_reason3)
							)
						)
						dialog.show()
					}
				}
			}
		}
	}
	
	companion object {
		private const val EXTRA_REAL_TIME_MODE = "extra_real_time_mode"
		private const val EXTRA_REAL_TIME_EXPRESSION = "extra_real_time_expression"
		
		/**
		 * Sets no arguments, so onViewCreated takes the loadExpression path.
		 */
		fun newInstance() = ExpressionChatWebViewFragment()
		
		/**
		 * Stores the flag and expression that onViewCreated reads to choose real-time loading.
		 */
		fun newRealTimeInstance(
			isRealTime: Boolean,
			realTimeExpression: String,
		) = ExpressionChatWebViewFragment().apply {
			arguments = bundleOf(
				EXTRA_REAL_TIME_MODE to isRealTime,
				EXTRA_REAL_TIME_EXPRESSION to realTimeExpression,
			)
		}
	}
}
