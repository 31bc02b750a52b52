/*
 * Launches ProfileNicknameActivity with the current nickname and turns its result into the new
 * nickname, or null when cancelled.
 */
package com.tortario.qanda.profile.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.profile.ui.ProfileNicknameActivity.Companion.EXTRA_NICKNAME

class ProfileNicknameContract : ActivityResultContract<String, String?>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, ProfileNicknameActivity::class.java).putExtra(EXTRA_NICKNAME, input)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // With RESULT_OK but no extra, an empty string is returned, so it differs from null.
            intent.getStringExtra(EXTRA_NICKNAME) ?: ""
        } else {
            null
        }
}
