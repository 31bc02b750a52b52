/*
 * Shows a list of banner contents as image pages, looping them when there are several by reporting
 * a huge item count and reducing each position to a real index with modulo. Each bound image gets
 * its size, its picture and a throttled click handler that reports the item with its real index
 * and opens the item's deeplink.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.databinding.ItemMainHomeWidgetBannerImageBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents

class HomeWidgetBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items : List<HomeWidgetContents.HomeContentsItem> = listOf()
    var contentClickListener : (item: HomeWidgetContents.HomeContentsItem, position: Int) -> Unit = { _, _ ->}

    // Banner size in pixels, set by the model from the screen width and the widget's image ratio;
    // 0 keeps the layout's own size.
    var imageWidth = 0
    var imageHeight = 0

    // Loops endlessly when there is more than one banner
    override fun getItemCount(): Int {
        // With one banner or none, the real size is returned, so no looping happens and an empty
        // list binds nothing.
        return if (items.size > 1) Int.MAX_VALUE else items.size
    }

    fun getRealItemCount() = items.size

    class HomeWidgetBannerViewHolder(val binding: ItemMainHomeWidgetBannerImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemMainHomeWidgetBannerImageBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_main_home_widget_banner_image, parent, false))
        return HomeWidgetBannerViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as HomeWidgetBannerViewHolder).binding
        // Maps the virtual position to a real item, e.g. position 7 with 3 items shows items[1].
        val item = items[position % items.size]
        binding.image.run {
            show()
            if (imageWidth > 0 && imageHeight > 0) {
                layoutParams = layoutParams.apply {
                    width = imageWidth
                    height = imageHeight
                }
            }
            loadImageWithDefaults(
                item.imageUrl,
                placeholderDrawable = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.default_album),
            )
            // Lives in the listener's closure, so each bind starts a fresh throttle for that view.
            var lastClickTime = 0L
            setOnClickListener { view ->
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore clicks within 2 seconds of the last handled one
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    // The position is read at click time, not captured at bind, and reduced the
                    // same way, e.g. 5 with 2 items reports 1.
                    contentClickListener(item, holder.bindingAdapterPosition % getRealItemCount())
                    item.deeplink?.let { deeplink ->
                        view.context.openDeepLink(deeplink)
                    }
                    // Only handled clicks move the window, so ignored taps don't extend it.
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }
}
