/*
 * Renders the home search bar widget as Compose content inside an Epoxy item and reports click and
 * exposure events through an optional logger. Epoxy inflates the default layout, creates the
 * holder and calls bindView. Then bind sets Compose content on the holder's compose view. The
 * tutorial flag is read from device preferences into local Compose state and is cleared by the
 * search or close-tutorial clicks. Exposure is logged each time the item's view is attached to a
 * window.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.searchbar

import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.data.common.source.local.DeviceLocalStore
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger

@EpoxyModelClass
abstract class HomeSearchBarModel : EpoxyModelWithHolder<HomeSearchBarHolder>() {

    @EpoxyAttribute
    lateinit var contents: HomeWidgetContents.HomeSearchBar

    @EpoxyAttribute
    var logger: HomeLogger? = null

    @EpoxyAttribute
    lateinit var deviceLocalStore: DeviceLocalStore

    override fun bind(holder: HomeSearchBarHolder) {
        holder.binding.composeView.setContent {
            // remember keeps this preference read to the first composition of this content, so
            // later recompositions reuse the state instead of reading the store again.
            val shouldShowTutorial = remember {
                mutableStateOf(deviceLocalStore.preferences.getBoolean("is_need_home_tutorial", true))
            }
            QandaTheme {

                SearchBarWidget(
                    contents = contents,
                    shouldShowTutorial = shouldShowTutorial.value,
                    onSearchClick = remember(this@HomeSearchBarModel, holder) {
                        {
                            // Clearing the local state hides the tutorial at once through
                            // recomposition, while the store write persists the change outside
                            // this composition.
                            shouldShowTutorial.value = false
                            deviceLocalStore.isNeedHomeTutorial = false
                            // With a null logger the click still hides the tutorial but logs
                            // nothing.
                            logger?.logEvent(
                                "click", arrayOf(
                                    "screen_name" to "home_tab",
                                    "screen_component_name" to "search_bar",
                                    "screen_component_item_name" to "search_button",
                                    "title" to contents.title,
                                )
                            )
                        }
                    },
                    onCloseTutorialClick = remember(this@HomeSearchBarModel, holder) {
                        {
                            shouldShowTutorial.value = false
                            deviceLocalStore.isNeedHomeTutorial = false
                        }
                    },
                    onClickBackButton = remember(this@HomeSearchBarModel) {
                        { _, _ ->

                        }
                    },
                    onClickAlarmButton = remember(holder, this@HomeSearchBarModel) {
                        { _, _ ->
                            logger?.logEvent(
                                "click", arrayOf(
                                    "screen_name" to "home_tab",
                                    "screen_component_name" to "search_bar",
                                    "screen_component_item_name" to "notification_button",
                                    "title" to contents.title,
                                )
                            )
                        }
                    }

                )
            }
        }
    }

    /**
     * Runs on every attach, so an item scrolled off screen and back again logs another expose
     * event.
     */
    override fun onViewAttachedToWindow(holder: HomeSearchBarHolder) {
        logExpose(holder)
    }

    override fun createNewHolder(parent: ViewGroup): HomeSearchBarHolder {
        return HomeSearchBarHolder()
    }

    /**
     * Epoxy inflates this layout and hands the resulting view to the holder's bindView.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.item_main_home_widget_search_bar
    }

    private fun logExpose(
        holder: HomeSearchBarHolder
    ) {
        // Unlike the click events, the expose payload carries no item name; it reads contents, so
        // contents must be set before the view attaches.
        logger?.logEvent(
            "expose", arrayOf(
                "screen_name" to "home_tab",
                "screen_component_name" to "search_bar",
                "title" to contents.title,
            )
        )
    }
}
