/*
 * Shows a five-page swipeable onboarding after a premium purchase, configured by the flags passed
 * through createIntent. onCreate reads those flags and, for free trials only, logs which
 * experiment variant applies. It then builds every page fragment up front and hands them to a
 * ViewPager2 adapter. A page-change callback keeps the previous, next and start buttons in step
 * with the current page and logs each page view. The start button closes the screen and resets the
 * premium logger's shared params.
 */
package com.tortario.premium.completed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.premium.R
import com.tortario.premium.completed.pages.QandaPremiumOnBoardingCoinInfoDialogFragmentContract
import com.tortario.premium.completed.pages.QandaPremiumOnBoardingCoinPageFragment
import com.tortario.premium.completed.pages.QandaPremiumOnBoardingImagePageContent
import com.tortario.premium.completed.pages.QandaPremiumOnBoardingImagePageFragment
import com.tortario.premium.completed.pages.first.PremiumOnBoardingIntroFragment
import com.tortario.premium.completed.pages.last.PremiumOnBoardingLastFragment
import com.tortario.premium.databinding.ActvQandaPremiumPurchaseCompletedBinding
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLoggerParams
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AbTestUtil
import com.tortario.qanda.core.properties.extra
import com.tortario.qanda.core.properties.extraOrDefault
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.abtest.model.AbEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class QandaPremiumPurchaseCompletedActivity : Hilt_QandaPremiumPurchaseCompletedActivity(),
    QandaPremiumOnBoardingCoinInfoDialogFragmentContract {

    companion object {
        /**
         * The extra keys are the same strings as the property names declared below.
         */
        fun createIntent(
            context: Context,
            isFreeTrial: Boolean,
            period: String?,
            isFromParent: Boolean = false,
            isFromPromotion: Boolean = false,
        ): Intent =
            Intent(context, QandaPremiumPurchaseCompletedActivity::class.java).apply {
                putExtra("isFreeTrial", isFreeTrial)
                putExtra("period", period)
                putExtra("isFromParent", isFromParent)
                putExtra("isFromPromotion", isFromPromotion)
            }
    }

    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate. NONE
     * skips locking, so it must only be touched from the main thread, as every use here is.
     */
    private val binding: ActvQandaPremiumPurchaseCompletedBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvQandaPremiumPurchaseCompletedBinding.inflate(layoutInflater)
    }

    private val isFromParent: Boolean by extra()
    private val isFromPromotion: Boolean by extra()

    private val isFreeTrial: Boolean by extra()
    /**
     * Falls back to null when the intent has no period extra; the value is passed on unchanged to
     * the last page.
     */
    private val period: String? by extraOrDefault(null)

    @Inject lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger
    @Inject lateinit var qandaPairingFirebaseLogger: QandaPairingFirebaseLogger
    @Inject override lateinit var authTokenManager: AuthTokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The variant comes from the A/B map when it holds a LongEntity whose provider returns
        // non-null. A missing entry, another entity type or a null result all fall back to the
        // remote config long.
        if (isFreeTrial) {
            // A/B test value first, then the remote config value
            val qp_onboarding_ui_type =
                (AbTestUtil.abEntityMap["qp_onboarding_ui_type"] as? AbEntity.LongEntity)?.valueProvider?.invoke()
                    ?: FirebaseRemoteConfig.getInstance().getLong("qp_onboarding_ui_type")
            ar.a_2.a("AbTest | qp_onboarding_ui_type : $qp_onboarding_ui_type")
            qandaPremiumFirebaseLogger.logRawEvent(
                "premium_tutorial_exp",
                "tutorial_ui_version" to qp_onboarding_ui_type,
            )
        }

        // All five fragments are created eagerly. The intro and last pages treat a promotion as
        // not a free trial: isFreeTrial=true with isFromPromotion=true passes false.
        val pages = listOf(
            PremiumOnBoardingIntroFragment().apply {
                arguments = bundleOf(
                    "isFreeTrial" to (isFreeTrial && !isFromPromotion),
                )
            },
            QandaPremiumOnBoardingImagePageFragment.newInstance(
                R.drawable.qanda_premium_onboarding_teacher,
                getString(R.string.wan_teacher_title),
                getString(R.string.wan_teacher_description),
            ),
            QandaPremiumOnBoardingCoinPageFragment().apply {
                arguments = bundleOf(
                    "content" to QandaPremiumOnBoardingImagePageContent(
                        R.drawable.qanda_premium_onboarding_coin,
                        this@QandaPremiumPurchaseCompletedActivity.getString(R.string.coin_reward_description_title),
                        this@QandaPremiumPurchaseCompletedActivity.getString(R.string.coin_reward_description),
                    ),
                )
            },
            QandaPremiumOnBoardingImagePageFragment.newInstance(
                R.drawable.qanda_premium_onboarding_no_ads,
                getString(R.string.faster_search_with_no_ads_title),
                getString(R.string.faster_search_with_no_ads_description),
            ),
            PremiumOnBoardingLastFragment().apply {
                arguments = bundleOf(
                    "isFreeTrial" to (isFreeTrial && !isFromPromotion),
                    "period" to period,
                )
            },
        )

        binding.viewPager.apply {
            // A limit equal to the page count lets the pager keep every page alive instead of
            // recreating it while swiping.
            offscreenPageLimit = pages.size
            adapter = object : FragmentStateAdapter(this@QandaPremiumPurchaseCompletedActivity) {
                override fun getItemCount() = pages.size

                // Returns the prebuilt instance at that index, so the adapter's count and the list
                // size must stay equal.
                override fun createFragment(position: Int) = pages[position]
            }
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The visibility changes run in a later message rather than inside the
                        // callback. At position 0 only next shows; at position 4 prev and start
                        // show and next hides.
                        post {
                            binding.btnPrev.isVisible = position > 0
                            binding.btnNext.isVisible = position < pages.lastIndex
                            binding.btnStart.isVisible = position == pages.lastIndex
                        }
                        // Pages are logged 1-based, so position 0 is logged as page 1. Parent
                        // flows use only the pairing logger; other flows log two premium events
                        // per page.
                        if (isFromParent) {
                            qandaPairingFirebaseLogger.logOnboardingPage(position + 1)
                        } else {
                            qandaPremiumFirebaseLogger.logPageNumEvent(
                                "pay_complete_popup_view",
                                position + 1,
                            )
                            qandaPremiumFirebaseLogger.logEventWithExtras(
                                "tutorial_view",
                                if (isFreeTrial) "trial" else "regular",
                                "page_num" to position + 1,
                            )
                        }
                    }
                },
            )
        }

        // Each button ignores clicks that come within 500 ms of its last handled click
        var nextLastClickTime = 0L
        // With the stored time starting at 0, the first click always passes. A second click 300 ms
        // later is dropped because 300 < 500, and it does not update the stored time.
        binding.btnNext.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nextLastClickTime >= 500L) {
                binding.viewPager.run { currentItem += 1 }
                nextLastClickTime = currentTimeMillis
            }
        }

        var prevLastClickTime = 0L
        binding.btnPrev.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - prevLastClickTime >= 500L) {
                binding.viewPager.run { currentItem -= 1 }
                prevLastClickTime = currentTimeMillis
            }
        }

        var startLastClickTime = 0L
        binding.btnStart.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - startLastClickTime >= 500L) {
                // finish() only schedules the close, so the logging and param reset below still
                // run within this click.
                finish()
                if (isFromParent) {
                    // This is one above the highest page number (5) that the page callback can
                    // log.
                    qandaPairingFirebaseLogger.logOnboardingPage(6)
                } else {
                    qandaPremiumFirebaseLogger.logPageNumEvent("pay_complete_popup_start_click")
                }
                // Replaces the logger's shared params with a fresh default instance, so values set
                // during this flow do not carry into later events.
                qandaPremiumFirebaseLogger.params = QandaPremiumFirebaseLoggerParams()
                startLastClickTime = currentTimeMillis
            }
        }

        // The empty configuration lambda leaves each of the five tabs with no text or icon, so the
        // tab layout only marks the current page.
        TabLayoutMediator(binding.pageIndicator, binding.viewPager) { _, _ -> }.attach()
    }

    /**
     * A constant true from the dialog contract, kept as a stored property rather than computed.
     */
    override val isCoinInfoDialogEnabled: Boolean = true
}
