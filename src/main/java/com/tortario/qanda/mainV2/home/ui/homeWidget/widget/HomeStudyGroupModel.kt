package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel
import com.tortario.qanda.mainV2.ui.MainActivityViewModel

@EpoxyModelClass(layout = R.layout.item_main_home_widget_study_group)
abstract class HomeStudyGroupModel : DataBindingEpoxyModel() {
    @EpoxyAttribute
    var logger: HomeLogger? = null

    @EpoxyAttribute
    lateinit var homeStudyGroup: HomeWidgetContents.HomeStudyGroup

    @EpoxyAttribute
    var activityViewModel: MainActivityViewModel? = null

    @EpoxyAttribute
    var viewModel: MainHomeFragmentViewModel? = null

    @EpoxyAttribute
    var binder: r5.j? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var eventName: String? = null

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    override fun A(binding: c5.j) {
        binding.v(44, viewModel)
        binding.v(2, activityViewModel)
        binding.v(36, clickListener)
        binding.v(4, object : View.OnClickListener {
            override fun onClick(view: View) {
                // The click logs first, then opens the deep link. A null eventName is logged as an
                // empty string. widgetLogData must be set before any click, or the lateinit access
                // throws.
                logger?.logScreenComponentView(eventName ?: "",
                    "widget_id" to widgetLogData.widgetId,
                    "widget_type" to widgetLogData.widgetType,
                    "widget_index" to widgetLogData.widgetIndex.toString()
                )
                // The click target is this fixed deep link, whatever homeStudyGroup holds.
                binding.d.context.openDeepLink("qandadir://timer/my_record")
            }
        })
        binding.v(16, homeStudyGroup)
        binding.u(binder)
    }

    override fun o(holder: DataBindingEpoxyModel.DataBindingHolder) {
        // These are the same three keys as the click log. widgetIndex is sent as a string, and a
        // null eventName is logged as an empty string.
        logger?.logScreenComponentEvent(eventName ?: "",
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex.toString()
        )
    }
}
