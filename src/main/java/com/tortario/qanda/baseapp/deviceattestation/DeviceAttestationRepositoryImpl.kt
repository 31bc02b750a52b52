/*
 * Requests a Play Integrity token whose nonce is derived from the device id, and returns the
 * outcome as Base64-encoded JSON. The nonce is the device id wrapped in DeviceAttestationNonce,
 * serialized to JSON, then Base64-encoded from its UTF-8 bytes. A received token gives a success
 * payload, and a Play Integrity failure gives a failure payload carrying its error code. Any other
 * failure gives null.
 */
package com.tortario.qanda.baseapp.deviceattestation

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.deviceattestation.DeviceAttestationRepository
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.encodeUtf8

class DeviceAttestationRepositoryImpl @Inject constructor(
    private val context: Context,
    private val deviceRepository: Lazy<DeviceInfoRepository>,
    private val json: Json
) : DeviceAttestationRepository {
    override suspend fun fetchPayload(): String? {
        val integrityManager = IntegrityManagerFactory.create(context)
        val nonce = DeviceAttestationNonce(deviceRepository.get().getDeviceId())
        val nonceString = json.encodeToString(nonce)
            .encodeUtf8().base64()
        val request = IntegrityTokenRequest.builder().setNonce(nonceString).build()
        // runCatching also catches CancellationException, so getOrElse rethrows it to keep
        // coroutine cancellation working.
        return runCatching {
            // If the token does not arrive within 10 seconds, the null result becomes an
            // IllegalStateException, which falls through to null below.
            val integrityToken = withTimeoutOrNull(10000L) {
                integrityManager.requestIntegrityToken(request).await().token()
            } ?: error("time out")
            json.encodeToString(DeviceAttestation(true, integrityToken)).encodeUtf8().base64()
        }.getOrElse { e ->
            if (e is CancellationException) throw e
            // Only Play Integrity failures are reported with their error code
            if (e is IntegrityServiceException) {
                json.encodeToString(DeviceAttestation(success = false, errorCode = e.errorCode))
                    .encodeUtf8().base64()
            } else {
                // Covers the timeout and any other non-integrity error, so callers get no payload
                // at all rather than a failure payload.
                null
            }
        }
    }
}
