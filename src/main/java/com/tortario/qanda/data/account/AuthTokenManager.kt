/*
 * Keeps the access and refresh tokens in encrypted preferences and renews the access token by
 * calling the refresh endpoint with a device attestation header. Storage reads and writes, the
 * in-memory expiry and the refresh all lock this instance. Concurrent refreshes therefore run one
 * at a time, and a caller waiting behind a finished refresh sees the new expiry and gets the
 * stored token. A refused refresh wipes the tokens and can broadcast a logout.
 */
package com.tortario.qanda.data.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.tortario.qanda.data.account.model.RefreshTokenRequestBody
import com.tortario.qanda.data.account.source.remote.AuthApi
import com.tortario.qanda.domain.deviceattestation.GetDeviceAttestationPayloadUseCase
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.security.KeyStore
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

@Singleton
class AuthTokenManager @Inject constructor(
    private val context: Context,
    private val authApi: Lazy<AuthApi>,
    private val getDeviceAttestationPayloadUseCase: GetDeviceAttestationPayloadUseCase,
) {
    /**
     * The recovery path below deletes the keystore entry under this same alias, so the rebuilt
     * preferences get a fresh key.
     */
    private val masterKey: MasterKey by lazy {
        MasterKey.Builder(context, "alias.preferences.auth_token")
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    /**
     * With PUBLICATION, several threads may run this initializer at once and only the first
     * finished instance is kept, so the recovery path can run more than once.
     */
    private val sharedPrefs: SharedPreferences by lazy(LazyThreadSafetyMode.PUBLICATION) {
        try {
            EncryptedSharedPreferences.create(
                context,
                "preferences.auth_token",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            Timber.e(e)
            // The stored keyset could not be used: drop the key and the stored file, then create them again.
            KeyStore.getInstance("AndroidKeyStore")
                .apply { load(null) }
                .deleteEntry("alias.preferences.auth_token")

            // On API 24 and above the stored file is handled through AuthTokenCleaner; below that,
            // the plain preferences file with the same name is emptied in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AuthTokenCleaner.clearAuthToken(context)
            } else {
                context.getSharedPreferences("preferences.auth_token", Context.MODE_PRIVATE).edit {
                    clear()
                }
            }

            // This second attempt has no catch, so an exception from it reaches whichever caller
            // first touched sharedPrefs.
            EncryptedSharedPreferences.create(
                context,
                "preferences.auth_token",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
    }

    /**
     * Elapsed-realtime millisecond at which the access token lapses. It lives only in memory, so
     * it is 0 after process start and the first refreshToken call takes the refresh path.
     */
    private var tokenExpiry: Long = 0L

    @Synchronized
    fun getAccessToken(): String? {
        return sharedPrefs.getString(KEY_ACCESS_TOKEN, null)
    }

    @Synchronized
    fun saveTokens(accessToken: String, expiresIn: Long, refreshToken: String) {
        // The core-ktx edit block applies asynchronously by default, while clearTokens commits
        // synchronously.
        sharedPrefs.edit {
            putString(KEY_ACCESS_TOKEN, accessToken)
            putString(KEY_REFRESH_TOKEN, refreshToken)
        }
        // expiresIn is in seconds: 3600 puts the expiry 3,600,000 ms past the current elapsed
        // realtime, a clock that keeps counting through deep sleep.
        tokenExpiry = SystemClock.elapsedRealtime() + expiresIn * 1000
    }

    @SuppressLint("ApplySharedPref")
    @Synchronized
    fun clearTokens() {
        // commit blocks until the file is written, so the tokens are gone before any logout
        // broadcast goes out.
        sharedPrefs.edit().clear().commit()
        tokenExpiry = 0L
    }

    fun refreshToken(forceRefresh: Boolean = false, sendLogoutBroadcast: Boolean = false): String? {
        // saveTokens, clearTokens and isTokenExpiring lock this same instance, so calling them
        // here re-enters the lock already held.
        synchronized(this) {
            return if (isTokenExpiring() || forceRefresh) {
                // Expired. let's refresh it
                val refreshToken = sharedPrefs.getString(KEY_REFRESH_TOKEN, null) ?: return null
                // Blocks the calling thread, while it holds the lock, until the attestation
                // payload is ready.
                val attestationHeader = runBlocking {
                    getDeviceAttestationPayloadUseCase.getPayload()
                }
                // execute runs the request synchronously on this thread.
                val res = authApi.get().refreshToken(
                    attestationHeader,
                    RefreshTokenRequestBody(refreshToken),
                ).execute()
                when (res.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // A 200 with no body fails here with IllegalStateException; otherwise the
                        // returned pair replaces both stored tokens and resets the expiry.
                        checkNotNull(res.body()).also {
                            saveTokens(
                                accessToken = it.accessToken,
                                expiresIn = it.expiresIn,
                                refreshToken = it.refreshToken,
                            )
                        }.accessToken
                    }

                    // Only these codes clear the stored tokens; any other status throws and keeps
                    // them.
                    HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> {
                        clearTokens()
                        if (sendLogoutBroadcast) {
                            LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(Intent(BUSINESS_LOGOUT_ACTION))
                        }
                        throw HttpException(res)
                    }

                    else -> throw HttpException(res)
                }
            } else {
                // The token still has more than 65 s left, so the stored one is returned without a
                // network call.
                getAccessToken()
            }
        }
    }

    /**
     * Turns true within 65 seconds of expiry: with tokenExpiry at 1,000,000 it is true once
     * elapsed realtime passes 935,000.
     */
    @Synchronized
    fun isTokenExpiring() = tokenExpiry - 65000 < SystemClock.elapsedRealtime()

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val BUSINESS_LOGOUT_ACTION = "com.tortario.intent.action.LOGOUT"
    }
}
