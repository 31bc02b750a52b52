/*
 * Holds the settings for loading one VAST ad: an inline-markup or ad-tag-URI source, a redirect
 * limit, two load timeouts, an optional tag, mute state and custom buttons. The cancellation token
 * is passed to the WorkNodeItem base constructor.
 */
package com.naver.gfpsdk.video.internal.vast

import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.annotation.Keep

import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.WorkNodeItem

@Keep
data class VastRequest(
    val source: Source,
    val maxRedirect: Int = DEFAULT_MAX_REDIRECT,
    val vastLoadTimeout: Long = DEFAULT_VAST_LOAD_TIMEOUT,
    val videoLoadTimeout: Long = DEFAULT_VIDEO_LOAD_TIMEOUT,
    val tag: String? = null,
    override val cancellationToken: CancellationToken? = null,
    var isMuted: Boolean = true
) : WorkNodeItem(cancellationToken) {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy of this data class
     * ignore it.
     */
    @Suppress("unused")
    var customButtonList: List<CustomButton>? = null

    /**
     * Sealed, so a when over Source covers XmlSource and UriSource exhaustively.
     */
    @Keep
    sealed class Source {
        @Keep
        data class XmlSource(val adm: String) : Source()

        @Keep
        data class UriSource(val adTagUri: Uri) : Source()
    }

    @Keep
    data class CustomButton(
        val buttonName: CustomButtonName,
        val customDrawable: Drawable?,
        val visibility: Int,
        val visibleText: String? = null
    )

    @Keep
    enum class CustomButtonName {
        PLAY_BACK, MUTE, CLOSE, PROGRESS, CTA
    }

    companion object {
        /**
         * By default one redirect is allowed and the VAST load timeout is shorter than the video
         * load timeout.
         */
        private const val DEFAULT_MAX_REDIRECT = 1
        private const val DEFAULT_VAST_LOAD_TIMEOUT = 5000L
        private const val DEFAULT_VIDEO_LOAD_TIMEOUT = 8000L
    }
}
