/*
 * A horizontal, non-reversed linear layout manager whose C2 override ignores its state argument
 * and always returns 10000.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class CameraLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    override fun C2(state: RecyclerView.a0_2): Int = 10000
}
