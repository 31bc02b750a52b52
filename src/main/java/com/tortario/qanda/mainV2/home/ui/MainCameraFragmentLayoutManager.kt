package com.tortario.qanda.mainV2.home.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 가로 방향 LinearLayoutManager, C2 는 항상 10000 을 반환
class MainCameraFragmentLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    /**
     * The passed state is never read, so layout changes cannot alter this.
     */
    override fun C2(state: RecyclerView.z_2): Int = 10000
}
