/*
 * Binds a study-group home widget through data binding and logs it. Each bind pushes the view
 * models, the click listener, the widget contents and a lifecycle owner into the layout's binding
 * variables. A second listener, built anew on every bind, logs a component view and then opens a
 * fixed deep link from the view's context. That click and every attach to the window log the same
 * three fields from widgetLogData, so it and homeStudyGroup, being lateinit, must be set before
 * bind.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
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

@EpoxyModelClass(layout = R.layout.item_main_home_widget_study)
abstract class HomeStudyGroupModel : DataBindingEpoxyModel() {
    @JvmField
    @EpoxyAttribute
    var logger: HomeLogger? = null

    @EpoxyAttribute
    lateinit var homeStudyGroup: HomeWidgetContents.HomeStudyGroup

    @JvmField
    @EpoxyAttribute
    var activityViewModel: MainActivityViewModel? = null

    @JvmField
    @EpoxyAttribute
    var viewModel: MainHomeFragmentViewModel? = null

    @JvmField
    @EpoxyAttribute
    var binder: LifecycleOwner? = null

    @JvmField
    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    @JvmField
    @EpoxyAttribute
    var title: String? = null

    /**
     * A null event name is logged as an empty string; the log call is not skipped.
     */
    @JvmField
    @EpoxyAttribute
    var eventName: String? = null

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    override fun setDataBindingVariables(binding: ViewDataBinding) {
        // The integer keys are generated binding ids, so they must match the variables the layout
        // declares.
        binding.setVariable(44, viewModel)
        binding.setVariable(2, activityViewModel)
        binding.setVariable(36, clickListener)
        binding.setVariable(4, object : View.OnClickListener {
            override fun onClick(view: View) {
                logger?.logScreenComponentView(eventName ?: "",
                    "widget_id" to widgetLogData.widgetId,
                    "widget_type" to widgetLogData.widgetType,
                    "widget_index" to widgetLogData.widgetIndex.toString()
                )
                binding.root.context.openDeepLink("qandadir://timer/my_record")
            }
        })
        binding.setVariable(16, homeStudyGroup)
        binding.lifecycleOwner = binder
    }

    /**
     * Runs on each attach, so a widget scrolled away and back is logged again.
     */
    override fun onViewAttachedToWindow(holder: DataBindingEpoxyModel.DataBindingHolder) {
        logger?.logScreenComponentEvent(eventName ?: "",
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex.toString()
        )
    }
}
