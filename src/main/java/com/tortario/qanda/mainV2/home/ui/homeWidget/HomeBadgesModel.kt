/*
 * Shows a home card with badge counts, a progress bar, an optional button and a badge list, as an
 * Epoxy model. bind writes the model's values into the view binding. It also copies the screen and
 * section names into the holder so the holder's badge adapter can log clicks with them. The holder
 * builds its adapter once and keeps it across binds, while the button listener is replaced on
 * every bind.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.graphics.Color
import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.show
import databinding.ItemHomeBadgesBinding
import logger.HomeFirebaseLogger
import model.HomeWidget
import util.openDeepLink
import widget.HomeBadgesAdapter

@EpoxyModelClass
abstract class HomeBadgesModel : EpoxyModelWithHolder<HomeBadgesModel.HomeBadgesHolder>() {
    @EpoxyAttribute var badges: List<HomeWidget.Badge>? = null
    @EpoxyAttribute var label: String? = null
    @EpoxyAttribute var maxValue: String? = null
    @EpoxyAttribute var currentValue: String? = null
    @EpoxyAttribute(DoNotHash) var buttonInfo: HomeWidget.ButtonInfo? = null
    @EpoxyAttribute(DoNotHash) var screenName: String? = null
    @EpoxyAttribute(DoNotHash) var sectionName: String? = null
    @EpoxyAttribute(DoNotHash) var tracker: HomeFirebaseLogger? = null
    @EpoxyAttribute(DoNotHash) var onBadgeClick: ((HomeWidget.Badge) -> Unit)? = null

    override fun bind(holder: HomeBadgesHolder) {
        holder.apply {
            binding.apply {
                // A null name becomes the text "null".
                screenName = this@HomeBadgesModel.screenName.toString()
                sectionName = this@HomeBadgesModel.sectionName.toString()

                tvBadgeCurrent.text = currentValue
                tvBadgeMax.text = maxValue
                tvBadgesAcquired.text = label

                // Example: current "3" and max "12" give 3 / 12 * 100 = 25; a null current counts
                // as 0 and a null max as 1. A string that is not a number makes toFloat throw
                // NumberFormatException.
                progressBadges.progress =
                    ((currentValue?.toFloat() ?: 0F) / (maxValue?.toFloat() ?: 1F) * 100).toInt()

                buttonInfo?.text?.let {
                    btnBadgesAllLaunchQren.show()
                    btnBadgesAllLaunchQren.text = it
                } ?: run { btnBadgesAllLaunchQren.visibility = View.GONE }

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a
                // null color leaves the button's current text color unchanged.
                buttonInfo?.textColor?.let {
                    btnBadgesAllLaunchQren.setTextColor(Color.parseColor(it))
                }

                // Ignores clicks that come within 2 seconds of the last handled one
                var lastClickTime = 0L
                // lastClickTime is a local captured by this listener, so each bind starts it at 0
                // and the first click after a bind is always handled.
                btnBadgesAllLaunchQren.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        this@HomeBadgesModel.tracker?.logButtonClick(
                            this@HomeBadgesModel.screenName,
                            this@HomeBadgesModel.sectionName
                        )
                        root.context.openDeepLink("exampleapp://badge_list")
                        lastClickTime = currentTimeMillis
                    }
                }
                adapter?.submitList(badges)
            }
        }
    }

    /**
     * Partial rebind after a diff: binds everything again, so the button, its listener and the
     * names follow this model.
     */
    override fun bind(holder: HomeBadgesHolder, previouslyBoundModel: EpoxyModel<*>) {
        bind(holder)
    }

    override fun onViewAttachedToWindow(holder: HomeBadgesHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, so scrolling the card out and back in logs another impression.
        tracker?.logImpression(screenName, sectionName)
    }

    override fun createNewHolder(parent: ViewParent): HomeBadgesHolder {
        return HomeBadgesHolder(tracker, onBadgeClick)
    }

    /**
     * The tracker and badge callback come from the model that created this holder, so badge clicks
     * keep using them even when later models with other values are bound to it.
     */
    class HomeBadgesHolder(
        private val tracker: HomeFirebaseLogger?,
        private val onBadgeClick: ((HomeWidget.Badge) -> Unit)?
    ) : EpoxyHolder() {
        lateinit var binding: ItemHomeBadgesBinding
            private set
        var adapter: HomeBadgesAdapter? = null
            private set
        var screenName = ""
        var sectionName = ""

        /**
         * The adapter is created only once; its click lambda reads screenName and sectionName at
         * click time, so it logs the names from the latest bind.
         */
        override fun bindView(itemView: View) {
            if (adapter == null) {
                adapter = HomeBadgesAdapter {
                    tracker?.logBadgeClick(screenName, sectionName, it)
                    onBadgeClick?.invoke(it)
                }
            }
            binding = ItemHomeBadgesBinding.bind(itemView)
            binding.rvBadges.adapter = adapter
        }
    }
}
