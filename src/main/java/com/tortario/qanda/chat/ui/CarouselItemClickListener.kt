/*
 * Reports a tap on a carousel image to the adapter callback, with one index that encodes both the
 * carousel and the position.
 */
package com.tortario.qanda.chat.ui

import android.view.View

class CarouselItemClickListener(
    val adapter: ChatCarouselAdapter,
    val viewHolder: ChatCarouselAdapter.CarouselViewHolder,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Carousel 2, position 3 gives 203; the index stays unique only while the position is
        // below 100.
        adapter.callback.onImageClicked(
            index = adapter.carouselIndex * 100 + position,
            view = viewHolder.contentImage
        )
    }
}
