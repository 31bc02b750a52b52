/*
 * Shows a home widget that introduces three teachers and offers a call to action that depends on
 * the locale: users with the Vietnamese locale see a single image, and everyone else sees a card.
 * All three call-to-action views (image, card and more button) open the deep link from the
 * fragment arguments. When the arguments also carry a widget log, each click is reported through
 * the injected logger. The arguments also supply the label for the more button, under keys held as
 * private constants in the companion object.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor

import android.os.Bundle
import android.view.View
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.HomeTutorTeacherBinding
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.LogWidget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class HomeTutorTeacherFragment : Hilt_HomeTutorTeacherFragment<HomeTutorTeacherBinding>(HomeTutorTeacherBinding::inflate) {
    /**
     * Declared lateinit, so injection must have run before any click handler reads it. It is only
     * used inside those handlers.
     */
    @Inject
    lateinit var homeLogger: HomeLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only one of the two call-to-action views is set to visible here; the other keeps
        // whatever visibility the layout gives it.
        if (localStore.isVietnamLocale) {
            binding.vnImageView.loadImage(2131232716)
            binding.vnImageView.visibility = View.VISIBLE
        } else {
            binding.krCardView.visibility = View.VISIBLE
        }

        // Null when the arguments are missing or hold no LogWidget. Every handler below then still
        // opens the link but skips logging.
        val homeWidgetLog = arguments?.getParcelable<LogWidget>(EXTRA_LOG_WIDGET)?.let {
            HomeWidgetLog(
                it.widgetName,
                it.widgetId,
                it.widgetType,
                it.widgetIndex
            )
        }
        binding.firstTeacher.profileImage.loadImage(2131231833)
        binding.secondTeacher.profileImage.loadImage(2131231834)
        binding.thirdTeacher.profileImage.loadImage(2131231835)

        binding.firstTeacher.school.loadImage(2131232713)
        binding.secondTeacher.school.loadImage(2131232714)
        binding.thirdTeacher.school.loadImage(2131232715)

        binding.firstTeacher.description.setText(2132019995)
        binding.secondTeacher.description.setText(2132019996)
        binding.thirdTeacher.description.setText(2132019997)

        // A missing URL falls back to an empty string passed to openDeepLink. The last log value
        // is chosen from the locale at click time, so it matches the branch picked above unless
        // the locale flag changes in between.
        binding.krCardView.setOnClickListener {
            requireActivity().openDeepLink(arguments?.getString(EXTRA_LINK_URL) ?: "")
            homeWidgetLog?.let { logWidget ->
                homeLogger.logServiceIntroClick(
                    logWidget,
                    "teacher",
                    "cta",
                    if (localStore.isVietnamLocale) "vn_class" else "tutor"
                )
            }
        }

        // Behaves the same as the card listener but is attached to the image for the Vietnamese
        // locale. Unlike the more button, it has no click throttling.
        binding.vnImageView.setOnClickListener {
            requireActivity().openDeepLink(arguments?.getString(EXTRA_LINK_URL) ?: "")
            homeWidgetLog?.let { logWidget ->
                homeLogger.logServiceIntroClick(
                    logWidget,
                    "teacher",
                    "cta",
                    if (localStore.isVietnamLocale) "vn_class" else "tutor"
                )
            }
        }
        // A null title leaves the text empty.
        binding.moreText.text = arguments?.getString(
            EXTRA_LINK_TITLE
        )

        // Ignores clicks that come within 2 seconds of the last handled one
        var lastClickTime = 0L
        binding.moreButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Because lastClickTime starts at 0, the first click always passes. For example, a
            // click at t=10000 passes, one at 11500 is dropped (1500 < 2000), and one at 12000
            // passes.
            if (currentTime - lastClickTime >= 2000L) {
                val url = arguments?.getString(EXTRA_LINK_URL) ?: ""
                requireActivity().openDeepLink(url)
                homeWidgetLog?.let { logWidget ->
                    homeLogger.logServiceIntroClick(
                        logWidget,
                        "teacher",
                        "cta",
                        if (localStore.isVietnamLocale) "vn_class" else "tutor"
                    )
                }
                // Updated only on handled clicks, so the window is measured from the last click
                // that opened the link, not from the last dropped one.
                lastClickTime = currentTime
            }
        }
    }

    /**
     * Keys that onViewCreated reads; whoever creates this fragment must store the log widget,
     * title and URL under these exact names.
     */
    companion object {
        private const val EXTRA_LOG_WIDGET = "log_widget"
        private const val EXTRA_LINK_TITLE = "link_title"
        private const val EXTRA_LINK_URL = "link_url"
    }
}
