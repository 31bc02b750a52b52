/*
 * Declares the app-wide navigation contract: nearly every method takes a Context, Activity or
 * ContextWrapper and returns an Intent for the caller to start. createConceptWebViewFragment
 * instead returns a Fragment for the caller to host. resetNavigation returns nothing and works
 * only by side effect. The context property exposes a Context held by the implementation itself.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.qna.model.ChatFromType


import java.util.ArrayList
import java.util.HashMap
import androidx.fragment.app.Fragment
import android.app.Activity

interface AppNavigator {

    val context: Context

    fun createLabeledIntent(context: Context, label: String?, uuid: String?): Intent

    fun createUriIntent(context: Context, uri: Uri): Intent

    fun createAccountChoiceIntent(activity: Activity, gradeFrom: GradeFrom): Intent

    /**
     * Takes two grade values of different types, a nullable Int gradeFrom and a GradeFrom
     * gradeType, so callers must not swap them.
     */
    fun createSchoolSelectionIntent(
        activity: Activity,
        gradeFrom: Int?,
        schoolType: Int,
        gradeType: GradeFrom
    ): Intent

    /**
     * Returns Unit, so callers get no Intent to start and rely on the implementation's own side
     * effect.
     */
    fun resetNavigation()

    fun createLoginIntent(context: Context): Intent

    fun createPurchaseIntent(host: Context): Intent

    fun createHomeIntent(context: Context): Intent

    fun createMainIntent(context: Context): Intent

    fun createSubjectIntent(context: Context, subject: String): Intent

    fun createTextIntent(context: Context, text: String?): Intent

    fun createBrowserIntent(context: Context, url: String, withStatusBar: Boolean): Intent

    /**
     * The Context is nullable, so an implementation must build the Intent even when the caller
     * passes null.
     */
    fun createSearchIntent(context: Context?): Intent

    /**
     * Both the ContextWrapper and the url are passed in, and the wrapper may be null.
     */
    fun createWrappedIntent(context: ContextWrapper?, url: String, withStatusBar: Boolean): Intent

    /**
     * The out projection lets a caller pass an ArrayList of any element type; the callee can read
     * elements only as Any and cannot add to the list.
     */
    fun createMultiSelectIntent(context: Context, limit: Int, selectedQuestion: ArrayList<out Any>): Intent

    fun createCameraIntent(activity: Activity, scheme: String?): Intent

    fun createCameraRequestIntent(context: Context, request: CameraRequest): Intent

    fun createTranslationIntent(context: Context, uri: Uri): Intent

    fun createZoomableImageIntent(context: Context, image: ZoomableImage): Intent

    fun createWebViewImagesIntent(context: Context, images: WebViewImages): Intent

    /**
     * Same as createWebViewIntentWithHeaders plus a nullable title; extraHeaders is a mutable
     * HashMap of header name to value.
     */
    fun createWebViewIntentWithExtras(context: Context, url: String, title: String?, headerTitle: String, extraHeaders: HashMap<String, String>): Intent

    fun createWebViewIntentWithHeaders(context: Context, url: String, headerTitle: String, extraHeaders: HashMap<String, String>): Intent

    /**
     * Returns a Fragment rather than an Intent; the caller adds it itself, and stateSaver is a
     * callback that receives an untyped Any? value.
     */
    fun createConceptWebViewFragment(searchKeyWord: String, url: String, headerTitle: String, position: Int, stateSaver: (Any?) -> Unit): Fragment

    /**
     * Both textBookId and problemNumber are nullable, so the implementation must handle either
     * missing.
     */
    fun createQalculResultIntent(activity: Activity, textBookId: String?, problemNumber: Int?): Intent

    fun createUrlIntent(context: Context, url: String): Intent

    fun createTitledIntent(context: Context, url: String, withStatusBar: Boolean): Intent

    /**
     * The chat of one of the user's questions.
     */
    fun getQuestionIntent(questionId: Long, context: Context): Intent

    /**
     * The list of one question album (for example the user's ongoing questions); chats opened from
     * it are tagged [from].
     */
    fun getHistoryIntent(context: Context, albumKey: String, albumName: String, from: ChatFromType): Intent
}
