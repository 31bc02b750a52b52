/*
 * Binds the home-screen profile widget. It loads a rounded profile image, shows the nickname and
 * the coin balance, and wires two tap targets that open deep links and report the click through
 * HomeLogger. Epoxy creates HomeProfileHolder, whose bindView must run before bind so that the
 * view binding exists. bind then reads the three attributes, which must all be set before binding.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import androidx.core.content.ContextCompat
import coil.transform.RoundedCornersTransformation
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.ItemMainHomeWidgetProfileBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

@EpoxyModelClass
abstract class HomeProfileModel : EpoxyModelWithHolder<HomeProfileModel.HomeProfileHolder>() {
    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    lateinit var item: HomeWidgetContents.HomeProfile

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    override fun bind(holder: HomeProfileHolder) {
        holder.binding.apply {
            // The corner radius is 32 dp converted to device pixels, and the default profile
            // drawable is shown as the placeholder while loading.
            profileImage.loadImageWithDefaults(
                model = item.profileImageUrl,
                configure = { transformations(RoundedCornersTransformation(32.dpToPx().toFloat())) },
                placeholderDrawable = ContextCompat.getDrawable(root.context, R.drawable.ic_default_profile_64)
            )
            // A zero balance shows the fixed "not held" string instead of a formatted 0, and every
            // other value, negatives included, goes through formatNumber.
            if(item.coin == 0L) {
                coin.text = root.context.getString(R.string.coin_not_held)
            }
            else{
                coin.text = item.coin.formatNumber()

            }
            nickname.text = item.nickname

            // Ignore clicks that come within 2 seconds of the last handled one
            var lastClickTime: Long = 0
            profileView.setOnClickListener {
                val clickTime: Long = System.currentTimeMillis()
                // Since the first click is measured against 0, it always passes. Later, a tap at
                // 11500 ms after one handled at 10000 ms is dropped (1500 < 2000), while one at
                // 12000 ms is handled.
                if( clickTime - lastClickTime >= 2000) {
                    root.context.openDeepLink("qandadir://profile")
                    // Profile taps log the nickname and leave coinAmount null, and the coin
                    // handler does the reverse.
                    homeLogger.logHomeWidgetClick(
                        log = widgetLogData,
                        profileContents = "nickname",
                        userName = this@HomeProfileModel.item.nickname,
                        coinAmount = null
                    )
                    lastClickTime = clickTime
                }
            }

            coinView.throttleSingleClick {
                root.context.openDeepLink("qandadir://coin/shop/history")
                homeLogger.logHomeWidgetClick(
                    log = widgetLogData,
                    profileContents = "coin",
                    userName = null,
                    coinAmount = this@HomeProfileModel.item.coin
                )
                // Beyond the click log, a coin tap also records a screen component view.
                homeLogger.logScreenComponentView("profile_coin")
            }
        }
    }

    /**
     * The setter is private, so only bindView assigns the binding, and reading it earlier throws
     * because the property is lateinit.
     */
    class HomeProfileHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetProfileBinding
            private set

        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetProfileBinding.bind(itemView)
        }
    }
}
