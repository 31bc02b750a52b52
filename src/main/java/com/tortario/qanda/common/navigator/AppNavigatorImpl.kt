/*
 * Builds the Intents, and one fragment, that AppNavigator declares, mapping each request to an
 * activity, a deep link or a plain VIEW intent. No method here starts anything; callers launch
 * what they get back. All web pages go through webViewIntent, and all image viewers go through
 * ZoomableImageActivity.createIntentWithPosition. The extra keys are plain strings that the target
 * screens must read back under the same names.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.tortario.camera.ui.activity.CameraActivity
import com.tortario.login.ui.AccountChoiceActivity
import com.tortario.login.ui.AccountSchoolActivity
import com.tortario.qalculator.presentation.activity.QalculResultActivity
import com.tortario.qanda.app.App
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.IS_DEEPLINK_FLAG
import com.tortario.qanda.common.ui.WebViewActivity
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationActivity
import com.tortario.qanda.history.ui.HistoryTagDetailActivity
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import com.tortario.schoolsetting.ui.GradeSettingActivity
import com.tortario.search.presentation.activity.SearchActivity
import com.tortario.splash.presentation.SplashActivity
import android.app.Activity

/**
 * The app module's AppNavigator: the screens live here, so feature modules reach them only
 * through AppNavigatorProvider.
 */
class AppNavigatorImpl : AppNavigator {

    /**
     * The application context, used when a caller passes null to createSearchIntent or
     * createWrappedIntent.
     */
    override val context: Context
        get() = App.context

    /**
     * Opens MainActivity with "label" and "uuid" extras; either may be null.
     */
    override fun createLabeledIntent(context: Context, label: String?, uuid: String?): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra("label", label)
            putExtra("uuid", uuid)
        }
    }

    /**
     * Opens an app deep link inside this app only.
     */
    override fun createUriIntent(context: Context, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)

    /**
     * Hands off to the setting navigator's grade-setting intent for gradeFrom.
     */
    override fun createAccountChoiceIntent(activity: Activity, gradeFrom: GradeFrom): Intent =
        AppNavigatorProvider.settingNavigator.createGradeSettingIntent(activity, gradeFrom)

    /**
     * GradeSettingActivity.createIntent takes schoolType before gradeFrom, unlike this signature.
     */
    override fun createSchoolSelectionIntent(
        activity: Activity,
        gradeFrom: Int?,
        schoolType: Int,
        gradeType: GradeFrom
    ): Intent = GradeSettingActivity.createIntent(activity, schoolType, gradeFrom, gradeType)

    /**
     * This navigator keeps no back stack of its own, so there is nothing to reset.
     */
    override fun resetNavigation() = Unit

    /**
     * The launcher decides between login and main, so a restarted task starts there.
     */
    override fun createLoginIntent(context: Context): Intent =
        Intent(context, SplashActivity::class.java)

    /**
     * Opens the premium purchase screen at its paywall entry.
     */
    override fun createPurchaseIntent(host: Context): Intent =
        AppNavigatorProvider.premiumNavigator.createPremiumPurchaseIntent(
            host,
            PremiumPurchaseNavigation.Premium.Paywall()
        )

    /**
     * The same screen as createMainIntent, plus page "home".
     */
    override fun createHomeIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java).putExtra("page", "home")

    override fun createMainIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java)

    /**
     * MainActivity with the subject under "subject".
     */
    override fun createSubjectIntent(context: Context, subject: String): Intent =
        Intent(context, MainActivity::class.java).putExtra("subject", subject)

    /**
     * The text may be null; SearchActivity receives it under "text".
     */
    override fun createTextIntent(context: Context, text: String?): Intent =
        Intent(context, SearchActivity::class.java).putExtra("text", text)

    override fun createBrowserIntent(context: Context, url: String, withStatusBar: Boolean): Intent =
        webViewIntent(context, url, withStatusBar)

    /**
     * A null context falls back to the application context.
     */
    override fun createSearchIntent(context: Context?): Intent =
        Intent(context ?: this.context, SearchActivity::class.java)

    /**
     * A null wrapper falls back to the application context, as in createSearchIntent.
     */
    override fun createWrappedIntent(context: ContextWrapper?, url: String, withStatusBar: Boolean): Intent =
        webViewIntent(context ?: this.context, url, withStatusBar)

    /**
     * Opens the image viewer at [limit]; only the ZoomableImage items of the list are shown.
     */
    override fun createMultiSelectIntent(context: Context, limit: Int, selectedQuestion: ArrayList<out Any>): Intent =
        ZoomableImageActivity.createIntentWithPosition(
            context,
            limit,
            ArrayList(selectedQuestion.filterIsInstance<ZoomableImage>())
        )

    /**
     * A scheme opens its deep link; without one the camera hands over to the main screen.
     */
    override fun createCameraIntent(activity: Activity, scheme: String?): Intent =
        if (scheme.isNullOrBlank()) Intent(activity, MainActivity::class.java)
        else createUriIntent(activity, Uri.parse(scheme))

    /**
     * The camera request is passed through to CameraActivity unchanged.
     */
    override fun createCameraRequestIntent(context: Context, request: CameraRequest): Intent =
        CameraActivity.createIntent(context, request)

    /**
     * The image Uri is passed under "image_uri".
     */
    override fun createTranslationIntent(context: Context, uri: Uri): Intent =
        Intent(context, EnglishTranslationActivity::class.java).putExtra("image_uri", uri)

    /**
     * A single image, shown at position 0.
     */
    override fun createZoomableImageIntent(context: Context, image: ZoomableImage): Intent =
        ZoomableImageActivity.createIntentWithPosition(context, 0, arrayListOf(image))

    /**
     * Each web image's src and name become a ZoomableImage, and the viewer opens at currentIndex.
     * For example, three images with currentIndex 2 open at the third.
     */
    override fun createWebViewImagesIntent(context: Context, images: WebViewImages): Intent =
        ZoomableImageActivity.createIntentWithPosition(
            context,
            images.currentIndex,
            ArrayList(images.webViewImages.map { ZoomableImage(it.src, it.name) })
        )

    /**
     * The status bar is always on here. title may be null, and the headers map goes under
     * "extraHeaders".
     */
    override fun createWebViewIntentWithExtras(
        context: Context,
        url: String,
        title: String?,
        headerTitle: String,
        extraHeaders: HashMap<String, String>
    ): Intent = webViewIntent(context, url, true).apply {
        putExtra("title", title)
        putExtra("headerTitle", headerTitle)
        putExtra("extraHeaders", extraHeaders)
    }

    /**
     * The same as createWebViewIntentWithExtras, without a title.
     */
    override fun createWebViewIntentWithHeaders(
        context: Context,
        url: String,
        headerTitle: String,
        extraHeaders: HashMap<String, String>
    ): Intent = webViewIntent(context, url, true).apply {
        putExtra("headerTitle", headerTitle)
        putExtra("extraHeaders", extraHeaders)
    }

    override fun createConceptWebViewFragment(
        searchKeyWord: String,
        url: String,
        headerTitle: String,
        position: Int,
        stateSaver: (Any?) -> Unit
    ): ConceptWebViewFragment = ConceptWebViewFragment().apply {
        // The fragment reads these four keys from its arguments.
        arguments = bundleOf(
            "searchKeyWord" to searchKeyWord,
            "url" to url,
            "headerTitle" to headerTitle,
            "position" to position
        )
    }

    /**
     * Both textBookId and problemNumber may be null.
     */
    override fun createQalculResultIntent(activity: Activity, textBookId: String?, problemNumber: Int?): Intent {
        return Intent(activity, QalculResultActivity::class.java).apply {
            putExtra("textBookId", textBookId)
            putExtra("problemNumber", problemNumber)
        }
    }

    /**
     * Unlike createUriIntent, no package is set, so any app that handles the URL may open it.
     */
    override fun createUrlIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * The same intent as createBrowserIntent.
     */
    override fun createTitledIntent(context: Context, url: String, withStatusBar: Boolean): Intent =
        webViewIntent(context, url, withStatusBar)

    /**
     * Shared by every web-page method; callers add title and header extras on top.
     */
    private fun webViewIntent(context: Context, url: String, withStatusBar: Boolean): Intent {
        return Intent(context, WebViewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("withStatusBar", withStatusBar)
        }
    }

    /**
     * ChatActivity opens a question by id only through the deep-link path, so the flag is set. The
     * chat screen is named by class name, so this navigator does not need it at compile time.
     */
    override fun getQuestionIntent(questionId: Long, context: Context): Intent =
        Intent().setClassName(context, "com.tortario.qanda.chat.ui.ChatActivity")
            .putExtra(IS_DEEPLINK_FLAG, true)
            .putExtra("id", questionId.toString())

    /**
     * The album key and name go to HistoryTagDetailActivity, and from goes under "misc".
     */
    override fun getHistoryIntent(context: Context, albumKey: String, albumName: String, from: ChatFromType): Intent =
        Intent(context, HistoryTagDetailActivity::class.java)
            .putExtra("album_key", albumKey)
            .putExtra("album_name", albumName)
            .putExtra("misc", from)
}
