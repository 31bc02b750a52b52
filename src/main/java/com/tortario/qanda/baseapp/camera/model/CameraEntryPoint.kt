package com.tortario.qanda.baseapp.camera.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen that opened the camera. [value] is the name a web page or deep link uses for it (and
 * what logs show); a web page's own entry point travels as [WebView] with its raw name.
 */
sealed class CameraEntryPoint(val value: String) : Parcelable {

    @Parcelize
    object Search : CameraEntryPoint("search")

    @Parcelize
    object Question : CameraEntryPoint("question")

    @Parcelize
    object QuestionChat : CameraEntryPoint("question_chat")

    @Parcelize
    object Translation : CameraEntryPoint("translation")

    @Parcelize
    object Profile : CameraEntryPoint("profile")

    @Parcelize
    object SchoolExam : CameraEntryPoint("schoolexam")

    @Parcelize
    object ScrapNote : CameraEntryPoint("review_note")

    @Parcelize
    object ReviewNote : CameraEntryPoint("review_note")

    @Parcelize
    object Settings : CameraEntryPoint("settings")

    @Parcelize
    object Community : CameraEntryPoint("community")

    @Parcelize
    data class WebView(val mode: String) : CameraEntryPoint(mode)

    final override fun toString(): String = value
}
