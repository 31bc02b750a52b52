/*
 * Shows at most one My Page row from an optional item and counts zero rows until an item exists.
 * setItem fills or replaces the item and reports an insert or a change at position 0, so the
 * reported count and the notification stay in step. A bind copies the icon, title, number and
 * badge from the item and sends taps to onClick.
 */
package com.tortario.qanda.mainV2.mypage.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.databinding.MyPageListItemBinding
import com.tortario.qanda.mainV2.mypage.model.MyPageListItem

class SimpleMyPageListItemAdapter(
    listItem: MyPageListItem?,
    onClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var item: MyPageListItem? = listItem
    /**
     * Adapts the no-argument callback to the (View, item) shape; both arguments are ignored and a
     * tap just runs onClick.
     */
    private val itemClick: (View, MyPageListItem) -> Unit = { _, _ -> onClick() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SimpleMyPageListItemViewHolder(
            binding = MyPageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as SimpleMyPageListItemViewHolder).binding) {
            // The null case should not be reached through RecyclerView, because getItemCount is 0
            // then.
            item?.let { myPage ->
                imageView.setImageResource(myPage.drawableRes)
                imageView.imageTintList = myPage.drawableTint

                if (myPage.titleRes != 0) {
                    titleText.setText(myPage.titleRes)
                } else {
                    myPage.title?.let {
                        titleText.text = it
                    }
                }

                // Each branch sets visibility explicitly, so a recycled holder whose number was
                // hidden shows it again when a number is present.
                if (myPage.numberRes != 0) {
                    numberText.setText(myPage.numberRes)
                    numberText.isVisible = true
                } else if (myPage.number != null) {
                    numberText.text = myPage.number
                    numberText.isVisible = true
                } else {
                    numberText.isVisible = false
                }

                newBadgeIcon.isVisible = myPage.showNewBadge

                root.setOnClickListener { itemClick(it, myPage) }
            }
        }
    }

    override fun getItemCount() = if (item != null) 1 else 0

    /**
     * Starting from null, the count goes from 0 to 1, so an insert is reported; otherwise the
     * count stays 1 and only a change is reported. No path sets item back to null.
     */
    fun setItem(item: MyPageListItem) {
        if (this.item == null) {
            this.item = item
            notifyItemInserted(0)
        } else {
            this.item = item
            notifyItemChanged(0)
        }
    }

    class SimpleMyPageListItemViewHolder(
        val binding: MyPageListItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
