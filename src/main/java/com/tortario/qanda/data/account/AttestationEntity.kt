/*
 * One stored attestation token with the time it was saved, keyed by id.
 */
package com.tortario.qanda.data.account

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "attestation")
data class AttestationEntity(
    @PrimaryKey
    val id: Int,
    val token: String,
    val timestamp: Long,
)
