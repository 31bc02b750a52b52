/*
 * A RecyclerView whose flings are scaled down to one hundredth of the requested velocity.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class HardFlingRecyclerView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Integer division truncates toward zero, so 250 becomes 2 and -99 becomes 0.
        return super.fling(velocityX / 100, velocityY / 100)
    }
}
