// Stand-in for the Kakao login SDK's AuthCodeClient (com.kakao.sdk:v2-auth, not served by Maven): only
// the member the app calls. KakaoTalk login is available only when KakaoTalk is installed.
package com.kakao.sdk.auth

import android.content.Context

class AuthCodeClient private constructor() {

    fun isKakaoTalkLoginAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage("com.kakao.talk") != null

    companion object {
        @JvmStatic
        val instance: AuthCodeClient by lazy { AuthCodeClient() }
    }
}
