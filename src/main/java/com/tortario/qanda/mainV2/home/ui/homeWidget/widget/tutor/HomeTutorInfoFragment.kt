/*
 * Fragment for the home tutoring card: it picks a locale-dependent logo, loads the video thumbnail
 * and title from its arguments, and wires two buttons. Each button opens content taken from the
 * arguments and logs a service-intro click. Each button has its own two-second throttle. Click
 * logging happens only when a "log_widget" argument was supplied.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.HomeTutorInfoBinding
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.LogWidget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class HomeTutorInfoFragment : Hilt_HomeTutorInfoFragment<HomeTutorInfoBinding>(HomeTutorInfoBinding::inflate) {
    @Inject lateinit var homeLogger: HomeLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same locale check later picks the log label "vn_class" or "tutor".
        if (localStore.isVietnamLocale) {
            binding.logo.loadImage(R.drawable.scm_img_home_tutoring_vnclass)
        } else {
            binding.logo.loadImage(R.drawable.scm_img_home_tutoring)
        }

        // Stays null without the argument; clicks then still navigate but log nothing.
        var log: HomeWidgetLog? = null
        (arguments?.getParcelable<LogWidget>("log_widget"))?.let {
            log = HomeWidgetLog(
                it.widgetName,
                it.widgetId,
                it.widgetType,
                it.widgetIndex,
            )
        }

        // The default tutor image is supplied as the error drawable for when loading fails.
        binding.tutorVideo.loadImageWithDefaults(
            arguments?.getString("video_thumbnail_url"),
            errorDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.img_default_tutor)
        )
        binding.title.text = arguments?.getString("link_title")

        // Clicks within two seconds of the last handled one are ignored
        var lastClickTime: Long = 0
        binding.tutorVideo.setOnClickListener {
            val time = System.currentTimeMillis()
            // Because lastClickTime starts at 0, the first tap always passes. After a tap accepted
            // at t, a tap at t+1500 is dropped and one at t+2000 is accepted, since only accepted
            // taps move the timestamp.
            if ((time - lastClickTime) >= 2 * 1000) {
                // Without a play URL no video is opened, but the click is still logged and the
                // timestamp still updated.
                arguments?.getString("video_play_url")?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(it), "video/*")
                    startActivity(intent)
                }

                log?.let { log ->
                    homeLogger.logServiceIntroClick(log, "video", "content", if (localStore.isVietnamLocale) "vn_class" else "tutor")
                }

                lastClickTime = time
            }
        }

        // Separate from the video timestamp, so a video tap does not block a tap on the more
        // button.
        var lastMoreClickTime: Long = 0
        binding.moreButton.setOnClickListener {
            val time = System.currentTimeMillis()
            if ((time - lastMoreClickTime) >= 2 * 1000) {
                // A missing link URL is passed on as an empty string, not skipped.
                requireActivity().openDeepLink(arguments?.getString("link_url") ?: "")

                log?.let { log ->
                    homeLogger.logServiceIntroClick(log, "video", "cta", if (localStore.isVietnamLocale) "vn_class" else "tutor")
                }

                lastMoreClickTime = time
            }
        }
    }
}
