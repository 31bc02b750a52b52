/*
 * Shows a preloaded ad view for one screen inside a dialog, with a five-second progress bar before
 * a tap can close it. On view creation it takes the ad from the manager's state map, keyed by the
 * screen name, and moves it into the footer, or reports a failure to the React Native module and
 * dismisses. Manager events drive the progress bar, and the completed state turns the content area
 * into a close target. Users without premium also see a button that opens the paywall. Destroying
 * the fragment clears that screen's ad, and every dismissal reports a skip.
 */
package com.tortario.qanda.react

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.react.bridge.Arguments
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.getColorFromAttr
import com.tortario.qanda.databinding.ReactNativeMelsadexAdFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseAdDialogFragment::class)
class MelsadexAdFragment : Hilt_MelsadexAdFragment<ReactNativeMelsadexAdFragmentBinding>(R.layout.react_native_melsadex_ad_fragment) {

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var melsadexAdManager: ReactNativeMelsadexAdManager

    var eventSender: MelsadexAdSkipHandler? = null
    var adJob: Job? = null
    val purchaseResultLauncher = registerForActivityResult(PremiumPurchaseResultContract(), PurchaseResultHandler(this))

    /**
     * This key serves both the ad lookup and clearAd; without the argument it is "UNKNOWN", which
     * matches neither mission reward name.
     */
    private val screenName by lazy { arguments?.getString("screen_name") ?: "UNKNOWN" }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(DialogKeyListener())
            window?.let {
                // setDecorFitsSystemWindows exists only from API 30, and turning it off lets
                // content draw under the system bars; the insets listener below adds padding to
                // offset that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.setDecorFitsSystemWindows(false)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The system bar insets pad the root, and the insets are returned unconsumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Every status except Using gets the purchase button.
        if (premiumManager.premiumStatus.value !is PremiumStatus.Using) {
            binding.buttonLayout.visibility = View.VISIBLE
            melsadexAdManager.emitPremiumBannerView()

            val subtitleRes = if (isMissionReward()) R.string.melsadex_subtitle else R.string.melsadex_completed_subtitle
            binding.subtitleText.setText(subtitleRes)

            binding.buttonLayout.setOnClickListener {
                purchaseResultLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall(screenName))
            }
        } else {
            binding.buttonLayout.visibility = View.GONE
        }
        // The content stays unclickable until showCompletedState enables it.
        binding.contentLayout.isEnabled = false
        binding.contentLayout.isClickable = false
        binding.titleText.text = if (isMissionReward()) getString(R.string.melsadex_title) else getString(R.string.melsadex_completed_title)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it is cancelled and
            // relaunched as the view stops and restarts.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                melsadexAdManager.events.collect { event ->
                    when (event) {
                        MelsadexAdEvent.OnAdStarted -> {
                            // Posting defers the start until after layout, because
                            // startProgressAnimation exits early if the width is zero.
                            binding.contentLayout.post { startProgressAnimation() }
                        }
                        MelsadexAdEvent.OnAdCompleted -> {
                            showCompletedState()
                        }
                        else -> Unit
                    }
                }
            }
        }

        binding.contentLayout.setOnClickListener {
            dismiss()
        }


        // Only Success holds a view; Idle, Loading, Error or an absent key all give null.
        val adView = (melsadexAdManager.adStates.value[screenName] as? MelsadexAdLoadState.Success)?.adView

        if (adView == null) {
            binding.loadingProgress.visibility = View.GONE
            eventSender?.let {
                val params = Arguments.createMap().apply {
                    putString("message", "No ad loaded")
                }
                it.module.sendEvent("onMelsadexAdFailed", params)
            }
            dismiss()
            return
        }

        (adView.parent as? ViewGroup)?.removeView(adView)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

        binding.footerLayout.addView(adView, params)
        binding.loadingProgress.visibility = View.GONE
        eventSender?.module?.sendEvent("onMelsadexAdStarted")
    }

    // Fills the progress bar over five seconds, then enables closing.
    private fun startProgressAnimation() {
        // The job is kept so onDestroy can cancel it.
        adJob = viewLifecycleOwner.lifecycleScope.launch {
            val totalWidth = binding.contentLayout.width
            if (totalWidth == 0) return@launch
            val duration = 5000L
            val interval = 16L
            var progress = 0L
            // There are 16 ms ticks for 5000 ms, so the loop runs 313 times. For a 1000 px width,
            // the first tick gives 3 px and the last (5008 ms) gives 1001 px; showCompletedState
            // then resets the bar to the exact width.
            while (progress < duration) {
                delay(interval)
                progress += interval
                val currentWidth = (totalWidth * (progress / duration.toFloat())).toInt()
                binding.dividerView.layoutParams = binding.dividerView.layoutParams.apply {
                    width = currentWidth
                }
                binding.dividerView.requestLayout()
            }
            // OnAdCompleted can also call this, and both paths leave the same end state.
            showCompletedState()
        }
    }

    /**
     * The bar snaps to full width, tap-to-dismiss turns on, and the title switches to its finished
     * text and gray color.
     */
    fun showCompletedState() {
        binding.dividerView.layoutParams = binding.dividerView.layoutParams.apply {
            width = binding.contentLayout.width
        }
        binding.dividerView.requestLayout()
        binding.contentLayout.isEnabled = true
        binding.contentLayout.isClickable = true
        binding.dividerView.setBackgroundResource(R.drawable.bg_melsadex_progress_completed)
        binding.titleText.text = if (isMissionReward()) getString(R.string.melsadex_reward_completed_title) else getString(R.string.melsadex_succeed_title)
        binding.titleText.setTextColor(getColorFromAttr(R.attr.colorClientGray600, requireContext()))
    }

    /**
     * The ad stored under screenName is cleared, and any running progress loop is stopped.
     */
    override fun onDestroy() {
        melsadexAdManager.clearAd(screenName)
        adJob?.cancel()
        super.onDestroy()
    }

    /**
     * This runs on every dismissal, including the no-ad path and the tap after completion.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        eventSender?.onAdSkipped()
    }

    /**
     * Exactly these two screen names count as mission rewards, and that choice selects the title
     * and subtitle strings.
     */
    fun isMissionReward() = screenName == "MISSION_REWARD_GAME" || screenName == "MISSION_REWARD_NON_GAME"

    interface EventListener {
        fun onAdSkipped()
    }
    companion object
}
