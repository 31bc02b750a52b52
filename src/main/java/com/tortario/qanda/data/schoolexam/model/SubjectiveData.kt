package com.tortario.qanda.data.schoolexam.model

import android.graphics.PointF

data class SubjectiveData(
    val bitmapWidth: Int,
    val bitmapHeight: Int,
    val pointList: List<List<PointF>>
)
