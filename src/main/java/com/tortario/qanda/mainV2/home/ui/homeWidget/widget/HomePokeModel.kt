/*
 * Shows a home widget with a title, an optional button and a list of items. The list is handed to
 * the holder's adapter. The whole bind happens only when title is non-null. The poke and view
 * callbacks go to the holder only when the holder is created, while the texts, button and list are
 * pushed again on every bind.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger

@EpoxyModelClass
abstract class HomePokeModel : EpoxyModelWithHolder<HomePokeHolder>() {

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var items: List<HomeWidgetContents.HomePokeItem>? = null

    @EpoxyAttribute
    var button: HomeWidgetContents.HomeButton? = null

    @EpoxyAttribute
    var onPokeCallback: ((position: Int, animationEndCallback: () -> Unit) -> Unit)? = null

    @EpoxyAttribute
    var onViewCallback: ((view: View) -> Unit)? = null

    @EpoxyAttribute
    var homeLogger : HomeLogger? = null

    @EpoxyAttribute
    var pokeText : String? = null

    @EpoxyAttribute
    var pokeSubText : String? = null

    /**
     * With a null title this bind changes nothing, not even the adapter's list, so the holder
     * keeps whatever an earlier bind set.
     */
    override fun bind(holder: HomePokeHolder) {
        // data binding
        title?.let { title ->
            holder.pokeText = pokeText.toString()
            holder.pokeSubText = pokeSubText.toString()

            holder.binding.title.text = title

            holder.binding.button.visibility = View.GONE
            button?.let {
                // The button is hidden first and shown again only when it has text.
                if(it.text != null) {
                    holder.binding.button.show()
                }
            }

            button?.backgroundColor?.let {
                // The tint is applied only when a background colour is given, so otherwise the
                // button keeps its current tint. parseColor throws on a malformed colour string.
                holder.binding.button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
            }

            // A tap anywhere on the touch area opens the timer deep link. Repeat taps within two
            // seconds of the last accepted tap are ignored.
            holder.binding.touchArea.setOnClickListener(object : View.OnClickListener {
                var lastClickTime = 0L
                override fun onClick(v: View?) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime >= 2000) {
                        holder.binding.root.context.openDeepLink("qandadir://timer/home")
                        lastClickTime = clickTime
                    }
                }
            })

            // Nothing is submitted if the holder has no adapter.
            holder.adapter?.submitList(items)
        }
    }

    /**
     * When Epoxy supplies the previous model, the holder is bound again in full, the same as a
     * first bind.
     */
    override fun bind(holder: HomePokeHolder, previouslyBoundModel: EpoxyModel<*>) {
        bind(holder)
    }

    override fun createNewHolder(parent: ViewParent): HomePokeHolder {
        items?.size
        // Callbacks are read only here, so a holder keeps the callbacks that were present when it
        // was created.
        return HomePokeHolder(onViewCallback, onPokeCallback)
    }
}
