/*
 * Declares a Room database that holds only AttestationEntity at schema version 1 and exposes its
 * DAO through an abstract accessor.
 */
package com.tortario.qanda.data.account

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AttestationEntity::class], version = 1, exportSchema = false)
abstract class AttestationDatabase : RoomDatabase() {

    abstract fun getAttestationDao(): AttestationDao

    companion object {
        @Volatile
        private var instance: AttestationDatabase? = null

    }
}
