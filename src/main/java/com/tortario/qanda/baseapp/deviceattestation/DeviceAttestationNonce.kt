package com.tortario.qanda.baseapp.deviceattestation

import a3.q_2
import bu.d_2
import kotlinx.serialization.Serializable

/**
 * The default timestamp is computed anew for each instance built without one.
 */
@Serializable
data class DeviceAttestationNonce(
    val uuid: String,
    val timestamp: d_2 = d_2(q_2.d("systemUTC().instant()"))
)
