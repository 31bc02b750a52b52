/*
 * Shows a paged list that mixes notification cards with banner ads, and keeps per-id checkbox
 * state for a selection mode. getItemViewType chooses between the two layouts. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it in. Card clicks go to
 * NotificationCallback. In selection mode a click toggles the card's box. Otherwise it reports the
 * clicked item. checkedStates and allChecked are shared between binding and setAllChecked. An id's
 * box starts from allChecked the first time that id is bound, and from its recorded value after
 * that.
 */
package com.tortario.qanda.notification.ui

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.ads.databinding.ItemBannerBinding
import com.tortario.notification.R
import com.tortario.notification.databinding.ItemNotificationCardBinding
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.setMarginBottom
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.notification.model.Notification
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.notification.model.NotificationInHouseAd
import com.tortario.qanda.domain.notification.model.NotificationNetworkAd
import com.tortario.qanda.domain.notification.model.NotificationPowerLinkAd
import com.tortario.qanda.log.screen.NotificationScreenName

class NotificationAdapter(
    private val bannerLogger: BannerLogger,
    private val notificationCallback: NotificationCallback
) : BasePagingAdapter<Notification, NotificationAdapter.NotificationViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * DiffUtil treats two entries as the same row when their notificationId matches. It
         * rebinds that row only when equals reports a content change.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Notification>() {
            override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem.notificationId == newItem.notificationId
            }

            override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Layout resource ids double as view type ints, which keeps the two types distinct.
         */
        val dataViewType = R.layout.item_notification_card
        val adViewType = R.layout.item_banner
    }

    /**
     * Read only while binding, so a change shows only after items are rebound, for example through
     * notifyDataSetChanged.
     */
    var selectionMode = false
    /**
     * Changed only by setAllChecked. It also seeds the box of any id bound for the first time.
     */
    var allChecked = false
        private set

    // Checked state per notification id
    val checkedStates = hashMapOf<Long, Boolean>()

    /**
     * The nullable check also matches null paging placeholders, so they get the card layout rather
     * than the banner.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NotificationData? -> dataViewType
            is NotificationInHouseAd,
            is NotificationNetworkAd,
            is NotificationPowerLinkAd -> adViewType
        }
    }

    /**
     * && binds tighter than ||, so this is true for zero items or for exactly one item that is an
     * ad. For example, itemCount 1 with a card at position 0 gives false.
     */
    fun isEmptyOrSingleAd(): Boolean {
        return itemCount > 0 && getItemViewType(0) == adViewType && itemCount == 1 || itemCount == 0
    }

    /**
     * Any type other than adViewType gets a card holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return when {
            viewType != adViewType -> {
                val binding = ItemNotificationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NotificationDataViewHolder(binding)
            }
            else -> {
                val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                with(binding.banner) {
                    setMarginBottom(16)
                }
                NotificationAdViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        when (holder) {
            is NotificationAdViewHolder -> {
                // A null item leaves the banner unbound. A NotificationData item in an ad holder
                // returns from onBindViewHolder without binding anything.
                getItem(position)?.let { item ->
                    val bannerAd = when (item) {
                        is NotificationInHouseAd -> item.inHouseAd
                        is NotificationNetworkAd -> item.networkAd
                        is NotificationPowerLinkAd -> item.powerLinkAd
                        is NotificationData -> return
                    }
                    val eventName =
                        EventName(screenName = NotificationScreenName)
                    holder.binding.banner.bind(
                        ScreenName.NOTIFICATION_LIST,
                        eventName,
                        bannerAd,
                        bannerLogger
                    )
                }
            }

            is NotificationDataViewHolder -> {
                // Placeholders come back as null here and leave the recycled view showing whatever
                // it showed before.
                val data = getItem(position) as? NotificationData
                if (data != null) {
                    // Holders are recycled, so the box is set on every bind. An id not yet
                    // recorded takes allChecked and records it. Later binds restore the recorded
                    // value even if allChecked has changed since then.
                    if (checkedStates[data.id] == null) {
                        holder.binding.checkBox.isChecked = allChecked
                        checkedStates[data.id] = holder.binding.checkBox.isChecked
                    } else {
                        holder.binding.checkBox.isChecked = checkedStates[data.id]!!
                    }

                    with(holder.binding) {
                        // Reset on every bind, so a recycled view doesn't keep a background it was
                        // given earlier.
                        container.setBackgroundColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.white
                            )
                        )
                        checkBox.visibility =
                            if (selectionMode) View.VISIBLE else View.GONE

                        // The listener is replaced on every bind and captures this bind's data, so
                        // a click acts on the item currently shown.
                        if (selectionMode) {
                            container.setOnClickListener {
                                // After the state is saved, onCheckChanged fires first, and then
                                // exactly one of onCheckAll or onUncheckAll.
                                checkBox.isChecked = !checkBox.isChecked
                                checkedStates[data.id] = checkBox.isChecked
                                notificationCallback.onCheckChanged()
                                // The select-all box follows: checked once every recorded entry is.
                                if (checkedStates.values.all { it }) {
                                    notificationCallback.onCheckAll()
                                } else {
                                    notificationCallback.onUncheckAll()
                                }
                            }
                        } else {
                            container.setOnClickListener {
                                notificationCallback.onItemClicked(
                                    data
                                )
                            }
                        }

                        // Null or blank falls back to the default drawable. Both branches set an
                        // image, so a recycled view never keeps the previous picture.
                        if (data.image.isNullOrBlank()) {
                            imgvProfile.setImageResource(R.drawable.drawable_default_tutor_profile)
                        } else {
                            imgvProfile.loadImage(data.image)
                        }

                        txtvTitle.text = data.title
                        txtvContent.text = data.content
                        // Empty content hides the line instead of leaving a blank gap.
                        txtvContent.visibility =
                            if (data.content.isNotEmpty()) View.VISIBLE else View.GONE

                        // createdAt is converted to epoch milliseconds and shown with date, year
                        // and time, formatted by the platform for the device locale.
                        txtvDate.text = DateUtils.formatDateTime(
                            root.context,
                            data.createdAt.toEpochMilliseconds(),
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
                                    DateUtils.FORMAT_SHOW_TIME
                        )
                    }
                }
            }
        }
    }

    /**
     * Writes the value into checkedStates for each NotificationData currently returned by getItem
     * and skips null placeholders and ads. Ids not yet bound pick up the value later from
     * allChecked. Unlike item clicks, this never calls onCheckAll or onUncheckAll.
     */
    fun setAllChecked(checked: Boolean) {
        allChecked = checked
        if (allChecked) {
            for (idx in 0 until itemCount) {
                val item = getItem(idx) as? NotificationData
                if (item != null) {
                    checkedStates[item.id] = true
                }
            }
        } else {
            for (idx in 0 until itemCount) {
                val item = getItem(idx) as? NotificationData
                if (item != null) {
                    checkedStates[item.id] = false
                }
            }
        }
        // A full rebind is needed because every visible checkbox may have changed.
        notifyDataSetChanged()
        notificationCallback.onCheckChanged()
    }

    open class NotificationViewHolder(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Declared inner, so each instance holds a reference to its adapter.
     */
    inner class NotificationDataViewHolder(val binding: ItemNotificationCardBinding)
        : NotificationViewHolder(binding)

    class NotificationAdViewHolder(val binding: ItemBannerBinding) : NotificationViewHolder(binding)

    /**
     * Implemented by the screen. onCheckChanged fires on each click-toggle and after
     * setAllChecked. onCheckAll and onUncheckAll fire only from click-toggles. onItemClicked fires
     * only outside selection mode.
     */
    interface NotificationCallback {
        fun onCheckChanged()

        fun onCheckAll()

        fun onUncheckAll()

        fun onItemClicked(notificationData: NotificationData)
    }
}
