/*
 * An Epoxy model for the quick-access section that sets its title, hands a premium-click callback
 * to the holder's QuickAdapter, and collects a premium-state flow to resubmit the items on each
 * new state. The model is its own CoroutineScope on Dispatchers.Main.immediate. Bind stores the
 * collection's job and unbind cancels whatever job is stored.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.view.View
import android.view.ViewParent
import app.qanda.base.view.ItemSpacingDecoration
import app.qanda.domain.model.home.ConceptModels
import app.qanda.main.databinding.HomeBottomQuickBinding
import app.qanda.main.presentation.mainv2.home.ui.widget.adapter.QuickAdapter
import app.qanda.main.presentation.mainv2.logging.AnalyticsTracker
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class HomeBottomQuickModel : EpoxyModelWithHolder<HomeBottomQuickModel.HomeBottomQuickHolder>(),
                                      CoroutineScope {
    /**
     * The logger is fixed when the holder is created, so its adapter keeps the logger of the model
     * that created it.
     */
    class HomeBottomQuickHolder(eventLogger: AnalyticsTracker?) : EpoxyHolder() {
        lateinit var binding: HomeBottomQuickBinding
        var onPremiumClick: () -> Unit = {}
        val adapter: QuickAdapter by lazy {
            QuickAdapter(eventLogger) {
                // Reads the field when the tap happens, so the callback assigned in bind is the
                // one used.
                onPremiumClick()
            }
        }

        override fun bindView(itemView: View) {
            binding = HomeBottomQuickBinding.bind(itemView).apply {
                bottomQuickRecv.addItemDecoration(ItemSpacingDecoration(itemView.context, true))
                bottomQuickRecv.adapter = adapter
            }
        }
    }

    @JvmField
    var quickSection: ConceptModels.ListContent? = null

    @JvmField
    var onPremiumClick: (() -> Unit)? = null

    @JvmField
    var premiumStateFlow: Flow<Boolean>? = null

    @JvmField
    var eventLogger: AnalyticsTracker? = null

    /**
     * Begins as the Job that parents coroutineContext. Bind overwrites it, and when items exist
     * but the flow is null it becomes null.
     */
    var job: Job? = Job()


    /**
     * The immediate dispatcher runs the collector at once when already on the main thread, so an
     * emission available right away can reach the adapter during bind.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + job!!

    override fun bind(holder: HomeBottomQuickHolder) {
        quickSection?.title?.let {quickSection ->
            holder.binding.title.text = quickSection
        }
        // A null callback leaves the holder's previous one, at first a no-op.
        onPremiumClick?.let { onPremiumClick ->
            holder.onPremiumClick = onPremiumClick
        }
        quickSection?.items?.let { quickData ->
            premiumStateFlow?.onEach {isPremium ->
                // Without premium, items of type 1 are left out
                (if (isPremium) quickData else quickData.filter {
                    // Example: with item types 0, 1 and 2, a false state submits 0 and 2, and a
                    // true state submits all three.
                    it.type != 1
                }).let {data ->
                    holder.adapter.submitList(data)
                }
            }?.launchIn(this@HomeBottomQuickModel)
                .also { job = it }
        }
    }

    override fun unbind(holder: HomeBottomQuickHolder) {
        // Stops the collection, so a recycled holder no longer gets this model's items.
        job?.cancel()
    }

    override fun createNewHolder(parent: ViewParent): HomeBottomQuickHolder {
        return HomeBottomQuickHolder(eventLogger)
    }

}
