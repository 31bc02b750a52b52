/*
 * Prepares and launches Naver login on top of the SDK's preference store. initialize has to run
 * first: it hands the application context to EncryptedPreferences, sorts out old preference data
 * when no client id is set, passes the client settings on and resets the last error. startLogin
 * works out a login state from those settings and the tokens. It then stops with a toast, opens
 * the bridge activity, or hands off to b_2, depending on that state and the refresh token.
 * getAccessToken yields the access token only while its expiry time is still ahead.
 */
package app.login.naver

import activityresult.ActivityLauncher
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.appsflyer.internal.f_2
import com.tortario.login.ui.`LoginFragment$naverCallback$1`
import com.navercorp.nid.oauth.EncryptedPreferences
import com.navercorp.nid.oauth.NidOAuthBehavior
import com.navercorp.nid.oauth.NidOAuthBridgeActivity
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.b_2
import java.io.IOException
import java.security.GeneralSecurityException
import naverauth.NaverOAuthConfig
import prefs.PreferenceCleaner

object NaverLoginHelper {
    /**
     * Set only at the end of initialize. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    var behavior: NidOAuthBehavior = NidOAuthBehavior.DEFAULT
    fun startLogin(
        context: FragmentActivity,
        launcher: ActivityLauncher,
        callback: `LoginFragment$naverCallback$1`
    ) {
        val state = getState()
        // Only a missing client id or secret stops the login. NEED_LOGIN, NEED_REFRESH_TOKEN and
        // OK all go on to the refresh-token branch below.
        if (state == NidOAuthLoginState.NEED_INIT) {
            Toast.makeText(context.applicationContext, "SDK 초기화가 필요합니다.", Toast.LENGTH_SHORT).show()
            return
        }
        val refreshToken = NaverOAuthConfig.refreshToken()
        // A null or empty refresh token sends the user through the bridge activity, which gets the
        // current screen orientation as an extra.
        if (refreshToken.isNullOrEmpty()) {
            val orientation = context.resources.configuration.orientation
            val intent = Intent(context, NidOAuthBridgeActivity::class.java).apply {
                putExtra("orientation", orientation)
            }
            launcher.launch(intent)
        } else {
            b_2().e(context, launcher, callback)
        }
    }

    /**
     * The checks run in order, so a missing client id or secret gives NEED_INIT even when tokens
     * exist. A valid access token gives OK whatever the refresh token holds.
     */
    private fun getState(): NidOAuthLoginState {
        return when {
            NaverOAuthConfig.clientId().isNullOrEmpty() -> NidOAuthLoginState.NEED_INIT
            EncryptedPreferences.a.a("CLIENT_SECRET").isNullOrEmpty() -> NidOAuthLoginState.NEED_INIT
            else -> {
                val accessToken = getAccessToken()
                val refreshToken = NaverOAuthConfig.refreshToken()
                if (accessToken.isNullOrEmpty()) {
                    if (refreshToken.isNullOrEmpty())
                        NidOAuthLoginState.NEED_LOGIN
                    else
                        NidOAuthLoginState.NEED_REFRESH_TOKEN
                } else {
                    NidOAuthLoginState.OK
                }
            }
        }
    }

    fun getAccessToken(): String? {
        return EncryptedPreferences.a.a("ACCESS_TOKEN")?.takeIf {
            // An empty token counts the same as a missing one, so null is returned.
            if (it.isEmpty()) return@takeIf false
            // Both values are compared in seconds since the epoch.
            val currentTime = System.currentTimeMillis() / 1000
            val expiresAt = synchronized(EncryptedPreferences.a) {
                EncryptedPreferences.c().getLong("EXPIRES_AT", 0L)
            }
            // Example: with expiresAt 1000, a current time of 999 keeps the token, while 1000 or
            // later drops it. A missing EXPIRES_AT reads as 0, so the token is always dropped.
            if (currentTime - expiresAt < 0) true else {
                f_2.k(
                    "OAuthLoginEncryptedPreferenceManager", "tag",
                    "access token is expired.", "message",
                    "OAuthLoginEncryptedPreferenceManager", "tag",
                    "access token is expired.", "message"
                )
                false
            }
        }
    }

    /**
     * EncryptedSharedPreferences.create can throw both of these when it sets up the encrypted
     * file.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun initialize(
        context: Context,
        clientId: String,
        clientSecret: String,
        clientName: String
    ) {
        val applicationContext = context.applicationContext
        // This must happen before any EncryptedPreferences.b() call below.
        EncryptedPreferences.b = applicationContext
        // The clean-up below runs only when no client id is set yet. Later calls skip straight to
        // passing on the new settings.
        if (NaverOAuthConfig.clientId().isNullOrEmpty()) {
            var oldPreference: SharedPreferences = EncryptedPreferences.b()
                .getSharedPreferences("NaverOAuthLoginPreferenceData", Context.MODE_PRIVATE)
            val error = runCatching {
                EncryptedPreferences.a.d(oldPreference)
            }.exceptionOrNull()
            // Only a SecurityException triggers this path. Any other exception from the first d
            // call is ignored.
            if (error is SecurityException) {
                val editor = oldPreference.edit()
                NaverOAuthConfig.keysToRemove.forEach { key -> editor.remove(key) }
                editor.apply()
                // The encrypted store reuses the plain file's name, with AES256_SIV for keys and
                // AES256_GCM for values.
                val preferences = EncryptedSharedPreferences.create(
                    EncryptedPreferences.b(),
                    "NaverOAuthLoginPreferenceData",
                    EncryptedPreferences.c.value as MasterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                oldPreference = preferences
                // This second d call is not wrapped, so anything it throws leaves initialize.
                EncryptedPreferences.a.d(oldPreference)
                val encryptedEditor = preferences.edit()
                encryptedEditor.clear()
                encryptedEditor.apply()
            }
            // Below API 24, the clear falls on oldPreference, which by now may be the encrypted
            // store created above.
            if (Build.VERSION.SDK_INT >= 24) {
                PreferenceCleaner.clear(EncryptedPreferences.b())
            } else {
                val editor = oldPreference.edit()
                editor.clear()
                editor.apply()
            }
        }
        EncryptedPreferences.a.f("CLIENT_ID", clientId)
        EncryptedPreferences.a.f("CLIENT_SECRET", clientSecret)
        EncryptedPreferences.a.f("CLIENT_NAME", clientName)
        // The package name serves as the callback URL.
        EncryptedPreferences.a.f("CALLBACK_URL", context.packageName)
        // The last error code is reset to NONE and the description to an empty string.
        NaverOAuthConfig.setLastErrorCode(NidOAuthErrorCode.NONE)
        NaverOAuthConfig.setLastErrorDesc("")
        val prefix = "NaverIdLogin|" + context.packageName + "|"
        appContext = context.applicationContext
    }
}
