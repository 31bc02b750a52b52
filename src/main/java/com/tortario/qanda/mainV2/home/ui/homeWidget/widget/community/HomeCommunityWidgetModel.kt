/*
 * Binds a community widget into an Epoxy list by rendering HomeCommunityScreen inside the item's
 * compose view and turning its clicks into log events. bind hands the screen the widget contents
 * plus two logging callbacks, and onViewAttachedToWindow logs an exposure through logExpose. Both
 * log paths read the same homeLogger and widgetLogData attributes, so all three attributes must be
 * set before the model is bound.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community

import androidx.compose.runtime.remember
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

@EpoxyModelClass(layout = R.layout.item_main_home_widget_community_widget)
abstract class HomeCommunityWidgetModel : EpoxyModelWithHolder<HomeCommunityWidgetHolder>() {

    @EpoxyAttribute
    lateinit var homeCommunityWidget: HomeWidgetContents.HomeCommunityWidget

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    override fun bind(holder: HomeCommunityWidgetHolder) {
        with(holder.binding) {
            // setContent runs on every bind, replacing the composition with the current widget
            // contents.
            composeView.setContent {
                QandaTheme {
                    // Keyed on this model and the holder, so a recycled holder or a newly bound
                    // model gets a fresh lambda capturing the current attributes, while
                    // recompositions for the same pair reuse it.
                    val onClick = remember(this@HomeCommunityWidgetModel, holder) {
                        {
                            homeLogger.log(
                                "click",
                                "screen_name" to "home_tab",
                                "screen_component_name" to widgetLogData.screenComponentName
                            )
                        }
                    }
                    // Logs the tapped post with keys prefixed by the component name; for example,
                    // a name "x" yields "x_post_id" and "x_post_index", and the position is sent
                    // as a string.
                    val onItemClick = remember(this@HomeCommunityWidgetModel, holder) {
                        { index: Int, item: HomeWidgetContents.HomeCommunityWidgetItem ->
                            homeLogger.log(
                                "click",
                                "screen_name" to "home_tab",
                                "screen_component_name" to widgetLogData.screenComponentName,
                                "${widgetLogData.screenComponentName}_post_id" to item.id,
                                "${widgetLogData.screenComponentName}_post_index" to index.toString()
                            )
                        }
                    }
                    HomeCommunityScreen(
                        homeCommunityWidget,
                        onClick,
                        onItemClick
                    )
                }
            }
        }
    }

    /**
     * Runs each time the item's view attaches, so an item scrolled off and back logs another
     * exposure.
     */
    override fun onViewAttachedToWindow(holder: HomeCommunityWidgetHolder) {
        logExpose(holder)
    }

    /**
     * Ids in list order, covering every post and not just the three that get logged.
     */
    fun getPostIds() = homeCommunityWidget.communityPosts.map { it.id }

    // Logs the widget exposure together with the ids of its first three posts.
    fun logExpose(holder: HomeCommunityWidgetHolder) {
        with(homeLogger) {
            with(widgetLogData) {
                val postIdList = getPostIds()
                log(
                    "expose",
                    "screen_name" to "home_tab",
                    "screen_component_name" to screenComponentName,
                    "widget_id" to widgetId,
                    "widget_type" to widgetType,
                    "widget_index" to widgetIndex.toString(),
                    "${screenComponentName}_post_id_first" to postIdList.getOrNull(0),
                    "${screenComponentName}_post_id_second" to postIdList.getOrNull(1),
                    "${screenComponentName}_post_id_third" to postIdList.getOrNull(2)
                )
            }
        }
    }
}
