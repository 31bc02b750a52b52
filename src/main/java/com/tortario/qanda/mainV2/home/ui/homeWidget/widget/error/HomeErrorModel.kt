/*
 * Shows the home error state in an Epoxy list by rendering HomeErrorScreen in the item's compose
 * view. Reload and home actions are forwarded to the listener attribute, while the question action
 * is routed to the item's root view as a click.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.error

import androidx.compose.runtime.remember
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.mainV2.home.ui.HomeErrorListener

@EpoxyModelClass(layout = R.layout.item_main_home_widget_error)
abstract class HomeErrorModel : EpoxyModelWithHolder<HomeErrorHolder>() {
    @EpoxyAttribute
    lateinit var message: String

    @EpoxyAttribute
    lateinit var listener: HomeErrorListener

    override fun bind(holder: HomeErrorHolder) {
        with(holder.binding) {
            composeView.setContent {
                QandaTheme {
                    val onHomeClick = remember(this@HomeErrorModel, holder) { { listener.onHomeClick() } }
                    // Keyed only on holder, since it touches nothing but the holder's root view;
                    // the click reaches whatever click listener is set on that root.
                    val onQuestionClick: () -> Unit = remember(holder) { { holder.binding.root.performClick() } }
                    val onReLoad = remember(this@HomeErrorModel, holder) { { listener.onReload() } }
                    HomeErrorScreen(
                        onReLoad,
                        onQuestionClick,
                        onHomeClick
                    )
                }
            }
        }
    }
}
