package com.tortario.qanda.schoolexam.answer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

// Balloon shown with fixed sample state
internal val markBalloonSample: @Composable () -> Unit = {
    MarkBalloon(mutableStateOf(true), mutableStateOf("여기서 채점할 수 있어요"))
}
