package com.tortario.qanda.data.account

import roomdb.BaseDatabase

/**
 * Database whose only DAO serves the attestation table.
 */
abstract class AttestationDatabase : BaseDatabase() {

    abstract fun getAttestationDao(): AttestationDao

    companion object {
        @Volatile
        private var instance: AttestationDatabase? = null

    }
}
