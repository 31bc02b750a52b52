// Stand-in for the Kakao SDK's ShareClient (com.kakao.sdk:v2-share, not served by Maven): only the
// members the app calls. KakaoTalk is never available here, so every share reports that error and
// no result, the way the SDK does on a device without KakaoTalk.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import com.kakao.sdk.template.model.FeedTemplate

class SharingResult(
    val intent: Intent,
)

class ShareClient private constructor() {

    fun shareDefault(
        context: Context,
        template: FeedTemplate,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit,
    ) {
        callback(null, IllegalStateException("KakaoTalk is not installed"))
    }

    companion object {
        @JvmStatic
        val instance: ShareClient by lazy { ShareClient() }
    }
}
