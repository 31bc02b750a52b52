package com.tortario.qanda.academy.home.model

import android.graphics.drawable.Drawable

data class LessonUiModel(
    val name: String,
    val title: String,
    val date: String,
    val attendanceBadge: Drawable?,
    val isAvailable: Boolean,
    val hasHomework: Boolean = false,
)
