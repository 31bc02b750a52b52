/*
 * Shows a single My Page row for the premium entry inside a RecyclerView, with a premium sub-view
 * whose look depends on premiumStatus. Each bind copies the icon, title, number and badge from the
 * fixed item, then shows or hides the premium sub-view's texts and mark and sets the row
 * background according to the status. The owner can hide the row by clearing enabled. Neither
 * property calls a notify method, so the owner has to notify the adapter after changing them for
 * the list to redraw.
 */
package com.tortario.qanda.mainV2.mypage.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.resolveAttribute
import com.tortario.qanda.databinding.MyPageListItemBinding
import com.tortario.qanda.databinding.MyPageListItemPremiumViewBinding
import com.tortario.qanda.mainV2.mypage.model.MyPageListItem
import com.tortario.qanda.mainV2.mypage.model.MyPagesPremiumStatus

class PremiumItemAdapter(
    listItem: MyPageListItem,
    onClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val item: MyPageListItem = listItem
    /**
     * Adapts the no-argument callback to the (View, item) shape; both arguments are ignored and a
     * tap just runs onClick.
     */
    private val itemClick: (View, MyPageListItem) -> Unit = { _, _ -> onClick() }

    /**
     * Null and UNKNOWN both leave the premium sub-view and the row background as the previous bind
     * left them.
     */
    var premiumStatus: MyPagesPremiumStatus? = null

    var enabled: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PremiumViewHolder(
            binding = MyPageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with((holder as PremiumViewHolder).binding) {
        imageView.setImageResource(item.drawableRes)
        imageView.imageTintList = item.drawableTint

        // A titleRes of 0 means no string resource, so the plain title is used; a null title
        // leaves the text view unchanged.
        if (item.titleRes != 0) {
            titleText.setText(item.titleRes)
        } else {
            item.title?.let {
                titleText.text = it
            }
        }

        // The resource number wins over the string number; with neither, the number view is
        // hidden. No branch here sets it visible again.
        if (item.numberRes != 0) {
            numberText.setText(item.numberRes)
        } else if (item.number != null) {
            numberText.text = item.number
        } else {
            numberText.isVisible = false
        }

        newBadgeIcon.isVisible = item.showNewBadge

        // Each known status sets the visibility of the premium sub-view's children that it uses
        // and then sets the row's background.
        when (premiumStatus) {
            MyPagesPremiumStatus.PAIR_SUBSCRIBED -> {
                holder.premiumViewBinding.premiumUserText.isVisible = true
                holder.premiumViewBinding.premiumUserText.text =
                    holder.itemView.context.getString(R.string.my_page_list_item_premium_pairing_text)
                holder.premiumViewBinding.freeTrialMark.isVisible = false
                holder.premiumViewBinding.freeTrialPromotionText.isVisible = false
                holder.premiumViewBinding.root.isVisible = true
                root.setBackgroundResource(root.context.resolveAttribute(R.attr.selectableItemBackground))
            }

            MyPagesPremiumStatus.SUBSCRIBED -> {
                holder.premiumViewBinding.premiumUserText.text =
                    holder.itemView.context.getString(R.string.my_page_list_item_premium_user_text)
                holder.premiumViewBinding.premiumUserText.isVisible = true
                holder.premiumViewBinding.freeTrialMark.isVisible = false
                holder.premiumViewBinding.freeTrialPromotionText.isVisible = false
                holder.premiumViewBinding.root.isVisible = true
                root.setBackgroundResource(root.context.resolveAttribute(R.attr.selectableItemBackground))
            }

            MyPagesPremiumStatus.FREE_TRIAL -> {
                holder.premiumViewBinding.freeTrialMark.isVisible = true
                holder.premiumViewBinding.freeTrialPromotionText.isVisible = true
                holder.premiumViewBinding.premiumUserText.isVisible = false
                holder.premiumViewBinding.root.isVisible = true
                // FREE_TRIAL is the only case that sets a fixed drawable id; every other status
                // uses the theme's selectableItemBackground.
                root.setBackgroundResource(2131231701)
            }

            MyPagesPremiumStatus.UNSUBSCRIBED -> {
                // Hiding the premium root is enough here, so the visibility of its children is
                // left as it was.
                holder.premiumViewBinding.root.isVisible = false
                root.setBackgroundResource(root.context.resolveAttribute(R.attr.selectableItemBackground))
            }

            MyPagesPremiumStatus.UNKNOWN, null -> {
            }
        }

        root.setOnClickListener { itemClick(it, item) }
    }

    /**
     * Reports one row at position 0 while enabled is true and zero rows otherwise, which removes
     * the row without changing item or premiumStatus.
     */
    override fun getItemCount() = if (enabled) 1 else 0

    /**
     * The premium sub-view is inflated once per holder and attached into frameLayout (attachToRoot
     * true), so a recycled holder reuses it instead of adding another copy.
     */
    class PremiumViewHolder(val binding: MyPageListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val premiumViewBinding = MyPageListItemPremiumViewBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.frameLayout,
            true,
        )
    }
}
