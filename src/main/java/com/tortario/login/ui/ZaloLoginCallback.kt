package com.tortario.login.ui

import com.zing.zalo.zalosdk.oauth.ZaloOpenAPICallback
import org.json.JSONObject

class ZaloLoginCallback(
    val fragment: LoginFragment,
) : ZaloOpenAPICallback {
    override fun onResult(data: JSONObject) {
        val accessToken = data.optString("access_token")
        val refreshToken = data.optString("refresh_token")
        // A missing or non-numeric expires_in gives null.
        val expiresIn = data.optString("expires_in").toLongOrNull()

        // Only the access token is passed on
        fragment.viewModel.loginZalo(accessToken)
    }
}
