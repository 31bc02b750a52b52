/*
 * Supplies ViewPager2 banner pages that loop without end: with two or more banners it reports
 * Int.MAX_VALUE items and maps every raw position onto the list with a modulo. Each page shows
 * either a title or an image. A tap reports the real position through onContentsClick and then
 * opens the banner's actionUri.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show
import databinding.HomeWidgetBannerItemBinding
import image.loadImage
import model.HomeWidget
import navigation.openUri

class HomeWidgetBannerAdapter : RecyclerView.Adapter<HomeWidgetBannerAdapter.BannerViewHolder>() {
    private var items = listOf<HomeWidget.Banner>()
    /**
     * 0 means no override, and the layout's own image ratio is kept.
     */
    private var aspectRatio: Float = 0F
    /**
     * The default does nothing, so clicks go unreported until a handler is set.
     */
    var onContentsClick: (HomeWidget.Banner, Int) -> Unit = DefaultContentsClick

    /**
     * Infinite scroll: reports Int.MAX_VALUE items when there is more than one.
     */
    override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

    fun getItemAt(position: Int) = items[getRealPosition(position)]

    fun getItemAtRaw(position: Int) = items[position]

    val realItemCount: Int
        get() = items.size

    /**
     * Throws ArithmeticException when the list is empty, so callers need at least one banner.
     */
    fun getRealPosition(position: Int) = position % realItemCount

    /**
     * Half the range, rounded down to a multiple of the size, so it maps to real position 0. With
     * four banners: 1073741823 - 1073741823 % 4 = 1073741820.
     */
    val middlePosition: Int
        get() = if (items.size > 1) (Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % items.size) else 0

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Applied on each bind, so setAspectRatio affects only pages bound after it is called.
        if (aspectRatio > 0F) {
            val constraintLayoutParams = holder.binding.image.layoutParams as ConstraintLayout.LayoutParams
            // The ratio string is the inverse: an aspectRatio of 0.5 becomes "2.0".
            constraintLayoutParams.dimensionRatio = "${1f / aspectRatio}"
        }
        holder.bindItem(items[position % items.size]) { item, i ->
            onContentsClick(item, i % realItemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = HomeWidgetBannerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return BannerViewHolder(binding)
    }

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
    }

    fun setItems(items: List<HomeWidget.Banner>) {
        this.items = items
        // Rebinds every page from the new list.
        notifyDataSetChanged()
    }

    private object DefaultContentsClick : (HomeWidget.Banner, Int) -> Unit {
        override fun invoke(p1: HomeWidget.Banner, p2: Int) { }
    }

    class BannerViewHolder(val binding: HomeWidgetBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // text colours from the layout, captured before any bind changes them
        private val defaultTextColors = binding.title.textColors

        fun bindItem(item: HomeWidget.Banner, contentClick: (HomeWidget.Banner, Int) -> Unit) {
            val title = item.title
            if (!title.isNullOrBlank()) {
                binding.image.hide()
                binding.title.show()
                binding.title.text = item.title
                // parseColor throws IllegalArgumentException for a malformed hex string. Without a
                // textColor the captured layout colours are restored, so a recycled holder does
                // not keep an earlier banner's colour.
                item.textColor?.let { textHex ->
                    binding.title.setTextColor(Color.parseColor(textHex))
                } ?: binding.title.setTextColor(defaultTextColors)
            } else {
                binding.title.hide()
                binding.image.show()
                binding.image.loadImage(
                    uri = item.imageUrl,
                    placeHolder = AppCompatResources.getDrawable(itemView.context, R.drawable.qds_ic_placeholder_32),
                )
            }

            // Local to this bind, so each rebind starts a fresh 2-second window; setting the
            // listener replaces any earlier one.
            var lastClickTime = 0L
            val debounceMillis = 2000L

            binding.image.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= debounceMillis) {
                    contentClick(item, bindingAdapterPosition)
                    item.actionUri?.let { uri -> it.context.openUri(uri) }
                    lastClickTime = currentTime
                }
            }
        }
    }
}
