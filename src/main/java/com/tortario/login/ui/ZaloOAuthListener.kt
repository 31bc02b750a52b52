/*
 * Finishes the Zalo OAuth flow. On success, the authorization code is exchanged for an access
 * token using the stored PKCE code verifier, and ZaloLoginCallback handles the result. On an
 * authentication error, a generic toast is shown.
 */
package com.tortario.login.ui

import com.tortario.login.R
import com.tortario.login.ui.util.ZaloPKCE
import com.tortario.qanda.core.app.showToast
import com.zing.zalo.zalosdk.oauth.OAuthCompleteListener
import com.zing.zalo.zalosdk.oauth.OauthResponse
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import com.zing.zalo.zalosdk.oauth.model.ErrorResponse

class ZaloOAuthListener(private val fragment: LoginFragment): OAuthCompleteListener() {
    override fun onGetOAuthComplete(response: OauthResponse) {
        val zaloSDK = ZaloSDK.Instance
        // Under PKCE, the verifier must be the one whose challenge went with the authorization
        // request, or the exchange is rejected.
        zaloSDK.getAccessTokenByOAuthCode(
            fragment.requireContext(),
            response.getOauthCode(),
            ZaloPKCE.codeVerifier,
            ZaloLoginCallback(fragment)
        )
    }

    override fun onAuthenError(errorResponse: ErrorResponse?) {
        // The base handling runs before the toast.
        super.onAuthenError(errorResponse)
        fragment.showToast(R.string.something_went_wrong)
    }
}
