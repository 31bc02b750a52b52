/*
 * Produces a PKCE verifier and challenge. codeVerifier is made lazily from random bytes and then
 * kept for the life of the process. createCodeChallenge hashes whatever verifier it is given, so
 * the stored challenge follows the latest call. cachedCodeVerifier records which verifier that
 * challenge came from.
 */
package com.tortario.login.ui.util

import android.util.Base64.NO_PADDING
import android.util.Base64.NO_WRAP
import android.util.Base64.URL_SAFE
import android.util.Base64.encodeToString
import java.security.MessageDigest
import java.security.SecureRandom

object ZaloPKCE {
    private var verifier: String? = null

    // Generated once and reused for the rest of the process
    val codeVerifier: String
        get() = verifier ?: run {
            val sr = SecureRandom()
            // 32 random bytes encode to 43 URL-safe Base64 characters without padding.
            val code = ByteArray(32)
            sr.nextBytes(code)
            encodeToString(code, NO_PADDING or NO_WRAP or URL_SAFE).also { verifier = it }
        }

    var codeChallenge: String? = null
        get() = field

        private set

    // The verifier the cached codeChallenge was made for
    var cachedCodeVerifier: String? = null
        private set

    fun createCodeChallenge(codeVerifier: String): String {
        // Kotlin's toByteArray defaults to UTF-8.
        val data = codeVerifier.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(data, 0, data.size)
        // The SHA-256 digest is 32 bytes, so the encoded challenge is also 43 characters.
        val digest = messageDigest.digest()
        val base64 = encodeToString(digest, NO_PADDING or NO_WRAP or URL_SAFE)
        this.codeChallenge = base64
        this.cachedCodeVerifier = codeVerifier
        return base64
    }
}
