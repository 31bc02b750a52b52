/*
 * Feeds a RecyclerView on the membership tab from a list of MembershipType items, drawing an
 * empty-state card for EmptyMembershipModel and a schedule card for every other item.
 * getItemViewType picks the card, and onCreateViewHolder inflates it and hands the holder the
 * matching listener and hideControls. onBindViewHolder then fills the card according to the
 * product category read from the model. Both listeners must be assigned before the first holder is
 * created, since each holder copies them at that moment. hideControls hides the buttons on both
 * kinds of card.
 */
package com.tortario.qanda.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.core.text.formatDate
import com.tortario.qanda.databinding.ItemNoScheduleMembershipBinding
import com.tortario.qanda.databinding.ItemScheduleMembershipBinding
import com.tortario.qanda.domain.membership.model.EmptyMembershipModel
import com.tortario.qanda.domain.membership.model.MembershipModel
import com.tortario.qanda.domain.membership.model.MembershipType
import com.tortario.qanda.profile.model.MembershipSettingVO
import com.tortario.qanda.profile.model.toMembershipSettingVO
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter.ProductCategory.MEMBERSHTIP
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter.ProductCategory.UNLIMITED_QUESTION
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter.ProfileMembershipTypeViewHolder.MEMBERSHIP
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter.ProfileMembershipTypeViewHolder.NO_MEMBERSHIP

class ProfileMembershipAdapter(private val hideControls: Boolean) : ListAdapter<MembershipType, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MembershipType>() {
        /**
         * Only two equal MembershipModel items count as the same item, so an EmptyMembershipModel
         * is never matched and a list change removes and re-inserts it instead of updating it in
         * place.
         */
        override fun areItemsTheSame(oldItem: MembershipType, newItem: MembershipType): Boolean =
            when {
                oldItem is MembershipModel && newItem is MembershipModel -> oldItem == newItem
                else -> false
            }

        override fun areContentsTheSame(oldItem: MembershipType, newItem: MembershipType): Boolean =
            oldItem == newItem
    }
) {

    // Maps each card kind to the integer RecyclerView uses as its view type: 0 for a membership
    // card, 1 for the empty card.
    enum class ProfileMembershipTypeViewHolder(private val type: Int) {
        MEMBERSHIP(0),
        NO_MEMBERSHIP(1);

        fun getType(): Int {
            return type
        }
    }

    // Every item that is not an EmptyMembershipModel gets the membership type, which is what lets
    // onBindViewHolder cast it to MembershipModel.
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position) is EmptyMembershipModel -> NO_MEMBERSHIP.getType()
            else -> MEMBERSHIP.getType()
        }
    }

    // Reading either listener before assignment throws UninitializedPropertyAccessException, which
    // happens in onCreateViewHolder when the first card of that kind is built.
    lateinit var settingMembershipListener: ((MembershipSettingVO) -> Unit)
    lateinit var goShopListener: (() -> Unit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MEMBERSHIP.getType() -> {
                val binding = ItemScheduleMembershipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProfileMembershipViewHolder(binding, settingMembershipListener, hideControls)
            }
            NO_MEMBERSHIP.getType() -> {
                val binding = ItemNoScheduleMembershipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProfileNoMembershipViewHolder(binding, goShopListener, hideControls)
            }
            else -> {
                val binding = ItemScheduleMembershipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProfileMembershipViewHolder(binding, settingMembershipListener, hideControls)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileMembershipViewHolder -> {
                // productCategory must be non-null and map to a ProductCategory, or binding
                // throws; id 1 draws the unlimited-question card, id 6 the membership card, and id
                // 2 throws IllegalArgumentException.
                val model = getItem(position) as MembershipModel
                when (ProductCategory.fromId(model.productCategory!!)) {
                    UNLIMITED_QUESTION -> {
                        with(holder.binding) {
                            dateText.text = model.title
                            subtitleText.text = model.explanation
                            // A null startAt is formatted as an empty string inside the resource
                            // text rather than hiding the line.
                            statusText.text = root.context.getString(
                                R.string.profile_membership_start,
                                model.startAt?.let {
                                    it.formatDate(holder.itemView.context)
                                } ?: ""
                            )
                            // For unlimited questions the expiry date fills
                            // profile_membership_value, while the membership branch puts the same
                            // date into profile_membership_pay_price.
                            priceText.text = root.context.getString(
                                R.string.profile_membership_value,
                                model.expireAt?.let {
                                    it.formatDate(holder.itemView.context)
                                } ?: ""
                            )
                            // A click hands the listener a MembershipSettingVO built from this
                            // item's model.
                            btnControl.setOnClickListener {
                                holder.settingMembershipListener(model.toMembershipSettingVO())
                            }
                            btnControl.visibility =
                                if (holder.hideControls) View.GONE else View.VISIBLE
                        }
                    }
                    MEMBERSHTIP -> {
                        with(holder.binding) {
                            dateText.text = model.title
                            subtitleText.text = model.explanation
                            statusText.text = root.context.getString(
                                R.string.profile_membership_start,
                                model.startAt?.let {
                                    it.formatDate(holder.itemView.context)
                                } ?: ""
                            )
                            priceText.text = root.context.getString(
                                R.string.profile_membership_pay_price,
                                model.expireAt?.let {
                                    it.formatDate(holder.itemView.context)
                                } ?: ""
                            )
                            // Only a canceled membership sets the button to the should-pay text in
                            // red_salmon; for other items this branch sets neither text nor color.
                            if (model.isCanceled == true) {
                                btnControl.text = root.context.getString(R.string.profile_membership_should_pay)
                                btnControl.setTextColor(
                                    root.context.resources.getColor(
                                        R.color.red_salmon
                                    )
                                )
                            }
                            btnControl.setOnClickListener {
                                holder.settingMembershipListener(model.toMembershipSettingVO())
                            }
                            btnControl.visibility =
                                if (holder.hideControls) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
            is ProfileNoMembershipViewHolder -> {
                with(holder.binding) {
                    btnStartShop.setOnClickListener { holder.goShopListener() }
                    // INVISIBLE, unlike the GONE used for btnControl, keeps the button's space in
                    // the layout.
                    btnStartShop.visibility = if (holder.hideControls) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    // Each holder carries the listener and hideControls captured when it was created, and
    // onBindViewHolder reads them from here.
    class ProfileMembershipViewHolder(
        val binding: ItemScheduleMembershipBinding,
        val settingMembershipListener: ((MembershipSettingVO) -> Unit),
        val hideControls: Boolean
    ) : RecyclerView.ViewHolder(binding.root)

    class ProfileNoMembershipViewHolder(
        val binding: ItemNoScheduleMembershipBinding,
        val goShopListener: (() -> Unit),
        val hideControls: Boolean
    ) : RecyclerView.ViewHolder(binding.root)

    // These are the product category ids the bind step understands; fromId scans all values and
    // throws for any other id.
    enum class ProductCategory(val id: Int) {
        UNLIMITED_QUESTION(1),
        MEMBERSHTIP(6);

        companion object {
            fun fromId(id: Int): ProductCategory = values().find { it.id == id }
                ?: throw IllegalArgumentException("Undefined value : $id")
        }
    }
}
