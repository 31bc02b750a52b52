package com.tortario.login.ui

import android.view.View
import com.kakao.sdk.auth.AuthCodeClient
import com.kakao.sdk.user.UserApiClient

/** Logs in through KakaoTalk when it is available, else through a Kakao account. */
class KakaoLoginClickListener(val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requireContext throws when the fragment is detached, so this runs only while it is
        // attached.
        if (UserApiClient.instance.run {
                AuthCodeClient.instance.isKakaoTalkLoginAvailable(fragment.requireContext())
            }) {
            UserApiClient.instance.run {
                // Any error but a cancel falls back to Kakao account login (KakaoLoginCallback).
                loginWithKakaoTalk(fragment.requireContext(), callback = KakaoLoginCallback(fragment))
            }
        } else {
            UserApiClient.instance.run {
                // Both paths end in fragment.kakaoCallback, so token and error handling happen in
                // one place.
                loginWithKakaoAccount(fragment.requireContext(), callback = fragment.kakaoCallback)
            }
        }
    }
}
