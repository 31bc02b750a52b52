/*
 * Shows a home card with a title and a list of quick items, as an Epoxy model that is also its own
 * coroutine scope on the main thread. bind pushes the title, subtitle and click handler into the
 * holder and starts collecting visibilityFlow, resubmitting the item list on each emission. Detach
 * and unbind cancel that collection, and a rebind cancels the previous model's collection.
 * Reattaching after a cancel binds again to restart it.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerDecoration
import databinding.ItemHomeBottomQuickBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logger.HomeFirebaseLogger
import model.HomeWidget
import com.tortario.qanda.problemsolving.omr.dpToPx
import util.getColorFromAttr
import widget.HomeBottomQuickAdapter

@EpoxyModelClass
abstract class HomeBottomQuickModel : EpoxyModelWithHolder<HomeBottomQuickModel.HomeBottomQuickHolder>(),
    CoroutineScope {
    /**
     * Starts as the scope's SupervisorJob; once bind launches the flow it holds the collection job
     * instead, while coroutineContext keeps the first one.
     */
    private var job: Job? = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + job!!

    @EpoxyAttribute var title: String? = null
    @EpoxyAttribute var subtitle: String? = null
    @EpoxyAttribute(DoNotHash) var tracker: HomeFirebaseLogger? = null
    @EpoxyAttribute var section: HomeWidget.BottomQuick? = null
    @EpoxyAttribute(DoNotHash) var onPremiumClick: (() -> Unit)? = null
    @EpoxyAttribute(DoNotHash) var visibilityFlow: Flow<Boolean>? = null

    override fun onViewAttachedToWindow(holder: HomeBottomQuickHolder) {
        super.onViewAttachedToWindow(holder)
        // Restarts a collection cancelled on detach; a null job, as when visibilityFlow is null,
        // skips the rebind.
        if (job?.isCancelled == true) bind(holder)
    }

    override fun onViewDetachedFromWindow(holder: HomeBottomQuickHolder) {
        super.onViewDetachedFromWindow(holder)
        job?.cancel()
    }

    override fun unbind(holder: HomeBottomQuickHolder) {
        super.unbind(holder)
        job?.cancel()
    }

    override fun bind(holder: HomeBottomQuickHolder, previouslyBoundModel: EpoxyModel<*>) {
        (previouslyBoundModel as? HomeBottomQuickModel)?.job?.cancel()
        super.bind(holder, previouslyBoundModel)
    }

    override fun bind(holder: HomeBottomQuickHolder) {
        holder.title = title.orEmpty()
        holder.subtitle = subtitle.orEmpty()
        section?.title?.let {
            holder.binding.tvHomeBottomQuickTitle.text = it
        }
        // A null handler leaves the holder's previous one in place.
        onPremiumClick?.let { holder.premiumClick = it }
        section?.items?.let { originalBottomQuick ->
            // Items of type 1 are only listed while the flow emits true
            job = visibilityFlow?.onEach { isShow ->
                holder.adapter?.submitList(if (isShow) originalBottomQuick else originalBottomQuick.filter { it.type != 1 })
            }?.launchIn(this)
        }
    }

    override fun createNewHolder(parent: ViewParent): HomeBottomQuickHolder {
        return HomeBottomQuickHolder(tracker)
    }

    class HomeBottomQuickHolder(private val tracker: HomeFirebaseLogger?) : EpoxyHolder() {
        lateinit var binding: ItemHomeBottomQuickBinding
            private set
        var adapter: HomeBottomQuickAdapter? = null
            private set

        var title = ""
            set(value) {
                adapter?.updateTitle(value)
                field = value
            }
        var subtitle = ""
            set(value) {
                adapter?.updateSubtitle(value)
                field = value
            }
        var premiumClick: () -> Unit = {}

        override fun bindView(itemView: View) {
            if (adapter == null) {
                // The lambda calls premiumClick through the property, so a handler set by a later
                // bind replaces this one without rebuilding the adapter.
                adapter = HomeBottomQuickAdapter(tracker) {
                    premiumClick()
                }
            }
            binding = ItemHomeBottomQuickBinding.bind(itemView).apply {
                rvHomeBottomQuick.addItemDecoration(
                    DividerDecoration(
                        itemView.context,
                        true,
                        itemView.context.getColorFromAttr(R.attr.colorOnSurface20),
                        dpToPx(16)
                    )
                )
                rvHomeBottomQuick.adapter = adapter
            }
        }
    }
}
