/*
 * RecyclerView whose e0 override hands the superclass both velocities divided by 100.
 */
package com.tortario.qanda.mainV2.home.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class HardFlingRecyclerView(context: Context, attrs : AttributeSet?) : RecyclerView(context, attrs) {

    override fun e0(velocityX: Int, velocityY: Int): Boolean {
        // Integer division truncates toward zero: 4250 becomes 42, and any value from -99 to 99
        // becomes 0.
        return super.e0(velocityX / 100, velocityY / 100)
    }
}
