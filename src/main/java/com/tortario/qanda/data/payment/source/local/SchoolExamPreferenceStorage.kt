/*
 * Supplies SharedPreferences encrypted on disk in the file preferences.school_exam, built only
 * when preferences is first read.
 */
package com.tortario.qanda.data.payment.source.local

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import javax.inject.Inject

class SchoolExamPreferenceStorage @Inject constructor(private val context: Context) {

    private val preferencesLazy: Lazy<SharedPreferences> =
        lazy(LazyThreadSafetyMode.PUBLICATION) {
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build().let {
                    // Key names use deterministic SIV encryption so lookups by name still match,
                    // while values use GCM.
                    EncryptedSharedPreferences
                        .create(
                            context,
                            "preferences.school_exam",
                            it,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                        )
                }
        }

    /**
     * Every read after the first returns the same cached instance.
     */
    val preferences: SharedPreferences
        get() = preferencesLazy.value
}
