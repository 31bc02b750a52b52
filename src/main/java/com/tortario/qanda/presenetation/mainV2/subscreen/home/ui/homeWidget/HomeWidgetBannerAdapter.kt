/*
 * RecyclerView adapter for a banner carousel that loops when it holds more than one item. It
 * reports a huge item count and maps each adapter position back onto items with a modulo.
 * getCenterPosition gives a start position aligned to the first item. Each item shows either its
 * title text or its image, and image taps go to onContentsClick with the real index. aspectRatio
 * must be set before view holders are created, because it is read only in onCreateViewHolder.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.baseapp.gone
import com.tortario.baseapp.visible
import com.tortario.qanda.R
import shared.app.base.image.loadImage
import shared.app.domain.model.home.ConceptModels
import shared.app.main.databinding.ImageBannerBinding

class HomeWidgetBannerAdapter : RecyclerView.Adapter<HomeWidgetBannerAdapter.BannerViewHolder>() {

    /**
     * Zero or below keeps the layout's own image ratio. A positive value is inverted into the
     * constraint ratio, so 2.0 becomes "0.5".
     */
    var aspectRatio: Float = 0f

    var items: List<ConceptModels.ConceptItem> = listOf()

    var onContentsClick: (item: ConceptModels.ConceptItem, position: Int) -> Unit = { _, _ -> }

    override fun getItemCount(): Int =
        if (items.size > 1) Integer.MAX_VALUE else items.size // 아이템이 2개 이상이면 무한 루프, 아니면 원래 아이템 갯수

    // get number of items
    fun getRealItemCount(): Int = items.size

    // get start index near the middle, aligned to the first item
    fun getCenterPosition(): Int =
        if (items.size > 1) {
            (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % items.size)
        } else 0

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Folds a looped position onto the list, e.g. position 1073741824 with 3 items binds index
        // 1.
        val item = items[position % items.size]

        // A non-blank title takes priority over the image, and a null or blank title shows the
        // image instead.
        if (!item.title.isNullOrBlank()) {
            holder.binding.image.gone()

            holder.binding.text.visible()
            holder.binding.text.text = item.title
            // The colour string goes through Color.parseColor, which throws on a format it cannot
            // read. A null colour restores the layout default so a recycled holder does not keep
            // an earlier item's colour.
            item.textColor?.let {
                holder.binding.text.setTextColor(Color.parseColor(it))
            } ?: holder.binding.text.setTextColor(holder.defaultTextColors)
        } else {
            holder.binding.text.gone()

            holder.binding.image.visible()
            holder.binding.image.loadImage(item.imageUrl)
        }

        // ignore clicks that come within 2 seconds of the previous one
        var lastClickTime = 0L
        holder.binding.image.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= 2000L) {
                lastClickTime = now
                // Reports the real list index, folding the looped adapter position the same way
                // binding does.
                onContentsClick(item, holder.adapterPosition % getRealItemCount())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_main_home_widget_banner_image, parent, false)

        // fail fast when a required child view is missing from the layout
        var missingId = R.id.image
        // missingId always names the view currently being looked up, so the exception below
        // reports the first one absent.
        val image = view.findViewById<ShapeableImageView>(R.id.image)
        if (image != null) {
            missingId = R.id.text
            val text = view.findViewById<TextView>(R.id.text)
            if (text != null) {
                val binding = ImageBannerBinding(view as ConstraintLayout, image, text)

                if (aspectRatio > 0) {
                    val lp = binding.image.layoutParams as ConstraintLayout.LayoutParams
                    lp.dimensionRatio = (1 / aspectRatio).toString()
                }

                return BannerViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class BannerViewHolder(
        val binding: ImageBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // text colours from the layout, captured before any bind changes them
        val defaultTextColors = binding.text.textColors
    }
}
