/*
 * Binds the exam-upload widget. Every bind first sends an "expose" event for the home tab,
 * carrying the widget's id, type and index. It then fills the title, an optional icon and a button
 * from schoolUserPaper. Because the event is logged before the null check, it is sent even when
 * there is no data to show.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

@EpoxyModelClass(layout = R.layout.item_main_home_widget_school_exam_user_paper)
abstract class HomeSchoolUserPaper : EpoxyModelWithHolder<HomeSchoolUserPaperHolder>() {

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    var schoolUserPaper: HomeWidgetContents.HomeSchoolExamUserPaper? = null

    override fun bind(holder: HomeSchoolUserPaperHolder) {
        homeLogger.logFirebaseEvent(
            "expose",
            "screen_name" to "home_tab",
            "screen_component_name" to "exam_upload",
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex.toString(),
        )

        schoolUserPaper?.let { data ->
            holder.binding.apply {
                // Turns the two-character sequence backslash-n into a real line break. Example:
                // "Upload\\nyour exam" shows on two lines.
                title.text = data.title.replace("\\n", "\n")
                icon.run {
                    // A blank icon URL hides the icon, but loadImage is still called with it.
                    visibility = if (data.iconUrl.isNullOrBlank()) View.GONE else View.VISIBLE
                    loadImage(data.iconUrl)
                }
                button.run {
                    text = data.button.text
                    setOnClickListener {
                        // With no link URI, the click does nothing.
                        context.openDeepLink(data.button.linkUri ?: return@setOnClickListener)
                    }
                }
            }
        }
    }
}
