package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class HardFlingRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    // Damps fling velocity to a hundredth of the requested value
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Integer division: 4000 px/s becomes 40, and any velocity from -99 to 99 becomes 0.
        return super.fling(velocityX /100, velocityY /100)
    }
}
