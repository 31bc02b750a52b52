/*
 * Shows hero banners in a RecyclerView that loops endlessly when there is more than one banner. It
 * does this by reporting a huge item count and mapping each position back into items with modulo.
 * Each bind loads the banner image right away if the item view is in a window; otherwise it stores
 * a one-shot attach listener on the holder that loads the image later, after first removing any
 * listener left by an earlier bind. For banners that carry an ad, the image load result is
 * reported through HomeLogger on an IO coroutine in the view's lifecycle scope. A click, throttled
 * to one per two seconds, passes the banner and its real index to onContentsClick and then opens
 * the banner's deep link.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.ItemMainHomeWidgetHeroBannerImageBinding
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeWidgetHeroBannerAdapter(
    private val homeLogger: HomeLogger,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 실제 배너 개수입니다. 무한 스크롤을 위해 position을 이 값으로 나눈 나머지로 사용합니다.
     */
    val realItemCount: Int
        get() = items.size

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items: List<HomeWidgetContents.HomeHeroBannerItem> = listOf()

    var onContentsClick: ((HomeWidgetContents.HomeHeroBannerItem, Int) -> Unit) = { _, _ -> }

    /**
     * With two or more banners the count is Integer.MAX_VALUE, so scrolling practically never
     * reaches an end. With one banner the count is 1 and nothing loops. With none nothing is
     * bound, so the modulo below never divides by zero.
     */
    override fun getItemCount(): Int = if (items.size > 1) Integer.MAX_VALUE else items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reduces the adapter position to the real banner index before handing it to
        // onContentsClick.
        fun contentClick(item: HomeWidgetContents.HomeHeroBannerItem, position: Int) {
            onContentsClick(
                item,
                position % realItemCount,
            )
        }

        // Maps the looping position onto a real banner. For example, with 3 banners, position 7
        // binds items[1].
        val item = items[position % realItemCount]
        with(holder as HomeWidgetHeroBannerViewHolder) {
            // A recycled holder may still carry an attach listener from a previous bind. Removing
            // it stops that old item's image from loading over this one when the view attaches.
            holder.pendingAttachListener?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
            holder.pendingAttachListener = null

            // Loads at once when the view is already in a window; otherwise the same load is
            // deferred to the attach callback below.
            if (holder.itemView.isAttachedToWindow) {
                // Only banners with an ad get a load listener. For the others loader is null and
                // the image loads without any report.
                val loader = item.ad?.let { ad ->
                    object : CoilImage.LoadListener {
                        override fun onStart() {

                        }

                        override fun onCancel() {

                        }

                        override fun onSuccess() {
                            // The report runs on Dispatchers.IO inside the view tree owner's
                            // lifecycleScope, so it is cancelled with that lifecycle. If no owner
                            // is found, no report is sent.
                            holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                                homeLogger.reportViewAdButton(
                                    ScreenName.HOME_HERO,
                                    ad,
                                    true,
                                )
                            }

                        }

                        // A failed load is reported with false, just as a successful one is
                        // reported with true.
                        override fun onFailed() {
                            holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                                homeLogger.reportViewAdButton(
                                    ScreenName.HOME_HERO,
                                    ad,
                                    false,
                                )
                            }

                        }
                    }
                }
                // The placeholder drawable is shown while item.imageUrl loads, and loader receives
                // the outcome.
                holder.binding.image.loadImageWithDefaults(
                    model = item.imageUrl,
                    placeholderDrawable = AppCompatResources.getDrawable(holder.itemView.context, 2131232139),
                    loadListener = loader,
                )

            } else {
                // The listener is saved in pendingAttachListener so that the next bind of this
                // holder can remove it before it fires.
                holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself and clears the holder field, so it loads at
                        // most once per bind.
                        holder.itemView.removeOnAttachStateChangeListener(this)
                        holder.pendingAttachListener = null
                        val loader = item.ad?.let { ad ->
                            object : CoilImage.LoadListener {
                                override fun onStart() {
                                }

                                override fun onCancel() {

                                }

                                override fun onSuccess() {
                                    holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                                        homeLogger.reportViewAdButton(
                                            ScreenName.HOME_HERO,
                                            ad,
                                            true,
                                        )
                                    }

                                }

                                override fun onFailed() {
                                    holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                                        homeLogger.reportViewAdButton(
                                            ScreenName.HOME_HERO,
                                            ad,
                                            false,
                                        )
                                    }

                                }
                            }
                        }
                        holder.binding.image.loadImageWithDefaults(
                            model = item.imageUrl,
                            placeholderDrawable = AppCompatResources.getDrawable(holder.itemView.context, 2131232139),
                            loadListener = loader,
                        )
                    }

                    override fun onViewDetachedFromWindow(v: View) {

                    }
                }.also { holder.pendingAttachListener = it })

            }

            // 연속 클릭 방지: 마지막 클릭 후 2초 이내의 클릭은 무시합니다.
            var lastClickTime = 0L
            // lastClickTime is local to this bind, so the two-second window starts over whenever
            // the holder is rebound.
            holder.binding.image.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    // The click is reported before the deep link opens. bindingAdapterPosition
                    // gives the current looping position, which contentClick reduces to the real
                    // index.
                    contentClick(item, holder.bindingAdapterPosition)
                    holder.binding.image.context.openDeepLink(
                        item.deepLink,
                    )
                    lastClickTime = currentTimeMillis
                }
            }

        }

    }

    /**
     * Each holder is inflated without attaching to parent, since RecyclerView adds it itself, and
     * it shares the adapter's HomeLogger.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HomeWidgetHeroBannerViewHolder(
            binding = ItemMainHomeWidgetHeroBannerImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            homeLogger = homeLogger,
        )
    }

    class HomeWidgetHeroBannerViewHolder(
        val binding: ItemMainHomeWidgetHeroBannerImageBinding,
        val homeLogger: HomeLogger,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the deferred attach listener between binds; it is null when no load is waiting for
         * attachment.
         */
        var pendingAttachListener: View.OnAttachStateChangeListener? = null
    }
}
