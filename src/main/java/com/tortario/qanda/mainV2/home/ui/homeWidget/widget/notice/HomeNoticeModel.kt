/*
 * Shows the home screen's notice widget as an Epoxy list row by hosting a Compose HomeNoticeScreen
 * inside the row's ComposeView. The holder creates the view binding once for each view. bind sets
 * the row's visibility from the view model's closed flag and then installs the themed content.
 * Clicking an item opens its link through an ACTION_VIEW intent. Closing the notice records the
 * closed state in the view model and then hides the view. item and viewModel are lateinit, so they
 * must be set before bind runs.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.notice

import android.content.Intent
import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ItemMainHomeWidgetNoticeBinding
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel

@EpoxyModelClass(layout = R.layout.item_main_home_widget_notice)
abstract class HomeNoticeModel : EpoxyModelWithHolder<HomeNoticeModel.HomeNoticeHolder>() {

    /**
     * Returning true lets Epoxy save and restore this row's view state when the row is recycled.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }

    @EpoxyAttribute
    lateinit var item: HomeWidgetContents.HomeNoticeWidget
    @EpoxyAttribute
    lateinit var viewModel: MainHomeFragmentViewModel
    @EpoxyAttribute
    lateinit var logger: HomeLogger
    @EpoxyAttribute
    lateinit var widgetLog: HomeWidgetLog

    override fun bind(holder: HomeNoticeHolder) {
        // A closed notice takes no space and is no longer shown
        holder.binding.composeView.visibility = if (viewModel.isNoticeWidgetClosed) View.GONE else View.VISIBLE

        // Content is set again on every bind, so the callbacks use the current holder and item.
        // onClose stores the flag so that later binds keep the row GONE, and it also hides the
        // view at once without waiting for a rebind.
        holder.binding.composeView.setContent {
                    QandaTheme {
                        HomeNoticeScreen(
                            widget = item,
                            onClick = { clickItem ->
                                val url = clickItem as HomeWidgetContents.HomeNoticeWidgetItem
                                val context = holder.binding.root.context
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(url.link)
                                    )
                                )
                            },
                            onClose = {
                                viewModel.setNoticeWidgetClosedStatus()
                                holder.binding.composeView.visibility = View.GONE
                            }
                        )
                    }
                }
    }

    class HomeNoticeHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetNoticeBinding

        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetNoticeBinding.bind(itemView)
        }
    }
}
