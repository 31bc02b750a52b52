/*
 * Routes clicks from several unrelated rows through one listener. The kind value selects the
 * branch, and target and payload are then cast to the types that branch needs, so a pair that does
 * not match its kind throws ClassCastException on click.
 */
package com.tortario.qanda.common.ui

import android.view.View
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.shop.gifticon.ui.GifticonDetailActivity

class RowClickListener(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The edited text is parsed according to the runtime type of the stored value. For
                // Int or Long, non-numeric text throws NumberFormatException, and a value of any
                // other type is ignored.
                val item = target as LocalStoreKeyValue
                val holder = (payload as LocalStoreAdapter.LocalStoreViewHolder)
                // Parse the edited text according to the type of the stored value
                when (item.value) {
                    is Int -> {
                        holder.setValueInt.invoke(item.key, holder.binding.valueEditText.text.toString().toInt())
                    }
                    is Long -> {
                        holder.setValueLong.invoke(item.key, holder.binding.valueEditText.text.toString().toLong())
                    }
                    is String -> {
                        holder.setValueString.invoke(item.key, holder.binding.valueEditText.text.toString())
                    }
                }
            }
            1 -> {
                GifticonDetailActivity.handleBuyClick(target as GifticonDetailActivity, payload as Gifticon)
            }
            else -> {
                // Any kind other than 0 or 1 lands here and expects a channel callback with a
                // channel payload.
                @Suppress("UNCHECKED_CAST")
                val onItemClick = target as Function1<ContentPlatformChannel, *>
                val channel = payload as ContentPlatformChannel
                onItemClick.invoke(channel)
            }
        }
    }
}
