// Stand-in for the Naver login SDK's entry point (com.navercorp.nid:oauth, not served by Maven): only
// the members the app calls. The SDK is never initialized here (no client id), so an authentication
// reports a failure to its callback and no access token is ever held.
package com.navercorp.nid

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {

    fun authenticate(context: Context, launcher: ActivityResultLauncher<Intent>, callback: OAuthLoginCallback) {
        callback.onFailure(-1, "Naver login is not initialized")
    }

    fun getAccessToken(): String? = null
}
