/*
 * Forwards a long press on a carousel column to the adapter callback, passing the holder's content
 * text view and the column's text.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import com.tortario.qanda.domain.chat.model.ChatTemplate

class CarouselColumnLongClickListener(
    val adapter: ChatCarouselAdapter,
    val viewHolder: ChatCarouselAdapter.CarouselViewHolder,
    val col: ChatTemplate.Carousel.Column
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.callback.onTextLongClick(viewHolder.contentText, col.text)
        // Reports the long click as not consumed.
        return false
    }
}
