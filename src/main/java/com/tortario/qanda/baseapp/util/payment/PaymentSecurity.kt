package com.tortario.qanda.baseapp.util.payment

import android.text.TextUtils
import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import logging.Logger

object PaymentSecurity {
    fun verifySignature(signedData: String, signature: String?): Boolean {
        // Any empty input fails before the key is parsed, so a null signature never reaches
        // Base64.decode below.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(sBase64EncodedPublicKey) || TextUtils.isEmpty(signature)) {
            Logger.e("Purchase verification failed: missing data.")
            return false
        }

        val key = generatePublicKey(sBase64EncodedPublicKey)
        return verify(key, signedData, signature)
    }

    private const val sBase64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException
     */
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        return try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key.
            keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing RSA algorithm is rethrown unchecked, while a bad key spec becomes
            // IOException for the caller to turn into false.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data. Returns true if the data is correctly signed.
     *
     * @param publicKey  public key to verify with
     * @param signedData signed data
     * @param signature  Base64-encoded signature
     * @return true if the data and signature match
     */
    private fun verify(
        publicKey: PublicKey,
        signedData: String,
        signature: String?
    ): Boolean {
        val signatureBytes: ByteArray = try {
            // Malformed Base64 throws IllegalArgumentException, which is reported as a failed
            // verification rather than thrown.
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Logger.e("Base64 decoding failed.")
            return false
        }
        return try {
            val signature = Signature.getInstance("SHA1withRSA")
            signature.initVerify(publicKey)
            // toByteArray encodes as UTF-8, so signedData must be exactly the text that was
            // signed.
            signature.update(signedData.toByteArray())
            if (!signature.verify(signatureBytes)) {
                Logger.e("Signature verification failed.")
                return false
            }
            true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Logger.e("Invalid key specification.")
            false
        } catch (e: SignatureException) {
            Logger.e("Signature exception.")
            false
        }
    }
}
