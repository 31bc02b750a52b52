/*
 * Launches ProfilePhoneActivity with the current number as an extra and reads back the number it
 * returns under the same key.
 */
package com.tortario.qanda.profile.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ProfilePhoneContract : ActivityResultContract<String, String>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, ProfilePhoneActivity::class.java)
            .putExtra(EXTRA_PHONE_KEY_NAME, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        // resultCode is not checked. A missing intent or extra, as after leaving without saving,
        // yields an empty string.
        return intent?.getStringExtra(EXTRA_PHONE_KEY_NAME) ?: ""
    }

    companion object {
        const val EXTRA_PHONE_KEY_NAME = "phone_key"
    }
}
