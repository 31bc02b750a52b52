/*
 * Exposes Adjust SDK identifiers through a suspending lookup of the Google advertising ID and a
 * synchronous read of the Adjust device ID.
 */
package com.tortario.qanda.data.app.repository

import android.content.Context

import com.adjust.sdk.Adjust
import com.tortario.qanda.domain.app.repository.AdjustRepository

import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

class AdjustRepositoryImpl @Inject constructor(private val context: Context) : AdjustRepository {

    /**
     * Suspends until the Adjust callback resumes it with the ID, which may be null.
     */
    override suspend fun fetchAdid(): String? = suspendCancellableCoroutine { cont ->
        if (cont.isActive) {
            Adjust.getGoogleAdId(context) { adid ->
                cont.resume(adid)
            }
        }
    }

    override val adid: String?
        get() = Adjust.getAdid()
}
