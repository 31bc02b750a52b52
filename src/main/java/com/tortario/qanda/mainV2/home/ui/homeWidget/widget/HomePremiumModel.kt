/*
 * Binds a home-screen premium widget row in an Epoxy list. Once the root view is attached, bind()
 * collects the premiumStatus flow and turns each emission into a label, which it writes both to
 * the premiumText view and to the premiumButtonText field. The click listener reads that same
 * field when it logs. So the logged premium_status is the label collected last, or the empty
 * default if nothing has been emitted yet.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ItemMainHomeWidgetPremiumBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

abstract class HomePremiumModel : EpoxyModelWithHolder<HomePremiumModel.HomePremiumHolder>() {

    @EpoxyAttribute
    var homePremium: HomeWidgetContents.HomePremium? = null

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    @EpoxyAttribute
    lateinit var premiumStatus: Flow<HomePremium>

    @EpoxyAttribute
    var onClickCallback: (() -> Unit)? = null

    @EpoxyAttribute
    var premiumButtonText: String = ""

    override fun bind(holder: HomePremiumHolder) {
        val context = holder.binding.root.context

        // Collection waits for attachment so the lifecycle owner lookup runs on the attached
        // hierarchy. If that lookup returns null, nothing is collected and the text stays as it
        // was.
        holder.binding.root.doOnAttach {
            holder.binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launchCoroutine {
                // collectLatest cancels the work for an older status when a newer one arrives. The
                // branches are checked in order: a non-empty pairing membership list wins over an
                // active premium, which wins over a free-trial offer, and any other status gets
                // the fallback string alone.
                premiumStatus.collectLatest { premiumStatus ->
                    premiumButtonText = if (!premiumStatus.paringMembershipStatus?.data.isNullOrEmpty()) { // 권한이 있는 경우
                        "${context.getString(R.string.qanda_premium)} ${context.getString(2132018561)}"
                    } else if (premiumStatus.premiumStatus is PremiumStatus.Using){ // 기존 프리미엄을 사용하는 경우
                        "${context.getString(R.string.qanda_premium)} ${context.getString(2132018562)}"
                    } else if (premiumStatus.premiumStatus is PremiumStatus.NotUsing.FreeTrialAvailable){
                        "${context.getString(R.string.qanda_premium)} ${context.getString(2132018877)}"
                    } else {
                        context.getString(2132019558)
                    }
                    holder.binding.premiumText.text = premiumButtonText
                }
            }
        }

        // This is local to each bind call and captured by the listener, so every rebind restarts
        // the throttle at zero and the first click always passes.
        var mLastClickTime: Long = 0
        holder.binding.root.setOnClickListener {
            val curTime = System.currentTimeMillis()
            // A click within 2000 ms of the last accepted click returns before both the callback
            // and the log, and leaves mLastClickTime unchanged. For example, a click at 10000 is
            // accepted, 11500 is ignored (interval 1500) and 12100 is accepted (interval 2100).
            val interval = curTime - mLastClickTime
            // 2초 이내 중복 클릭 무시
            if (interval < 2000) return@setOnClickListener
            else {
                onClickCallback?.invoke()
            }
            // The log is still sent when onClickCallback is null.
            homeLogger.logFirebaseEvent(
                "click",
                "object" to
                        "home_tab_${widgetLogData.widgetName}",
                "widget_id" to widgetLogData.widgetId,
                "widget_type" to widgetLogData.widgetType,
                "widget_index" to widgetLogData.widgetIndex.toString(),
                "premium_status" to premiumButtonText
            )
            mLastClickTime = curTime
        }
    }


    class HomePremiumHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetPremiumBinding
        override fun bindView(itemView: View) {
            // binding is lateinit, so bindView must run before bind reads it.
            binding = ItemMainHomeWidgetPremiumBinding.bind(itemView)
        }
    }
}
