package com.tortario.qanda.data.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Reads and writes the one cached attestation row.
 */
@Dao
interface AttestationDao {

    // Replaces any row already stored under the same id
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(attestationEntity: AttestationEntity)

    // Only a single row (id 1) is ever kept
    @Query("SELECT * FROM attestation WHERE id = 1")
    suspend fun getAttestation(): AttestationEntity?
}
