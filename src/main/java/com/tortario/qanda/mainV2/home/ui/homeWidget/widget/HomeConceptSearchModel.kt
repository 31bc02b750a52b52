/*
 * Binds a concept-search card: when set, the hex colour tints the card background and the title
 * fills its text. Tapping anywhere on the card opens a fixed text-search deep link, with repeat
 * taps throttled.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.mainV2.home.logger.HomeLogger

@EpoxyModelClass
abstract class HomeConceptSearchModel : EpoxyModelWithHolder<HomeConceptSearchHolder>() {

    var logger: HomeLogger? = null
    
    var colorHex: String? = null

    var title: String? = null
    
    var subtitle: String? = null
    
    var linkUrl: String? = null

    override fun bind(holder: HomeConceptSearchHolder) = with(holder) {
        // Color.parseColor throws on a malformed string; when colorHex or title is null, that view
        // is not touched and keeps whatever it showed before.
        colorHex?.also {
            binding.backgroundView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
        }

        title?.also {
            binding.title.text = it
        }

        binding.root.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // A tap within 2000 ms of the last accepted tap is ignored. lastClickTime starts
                // at 0, so the first tap always passes; taps at t and t+1500 open the link once.
                if (currentTime - lastClickTime >= 2000) {
                    binding.root.context.openDeepLink("qandadir://contents/textsearch")
                    lastClickTime = currentTime
                }
            }
        })
    }
}
