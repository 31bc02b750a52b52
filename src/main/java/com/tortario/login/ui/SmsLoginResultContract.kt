/*
 * Activity result contract that opens LoginSMSActivity without input and returns the uid it sends
 * back. Any result code other than RESULT_OK gives null.
 */
package com.tortario.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.login.presentation.sms.LoginSMSActivity

class SmsLoginResultContract : ActivityResultContract<Unit, String?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, LoginSMSActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result without a "uid" extra throws IllegalArgumentException, which
            // reaches the caller when the result is delivered.
            intent?.getStringExtra("uid") ?: throw IllegalArgumentException("Required value was null.")
        } else {
            null
        }
    }

    companion object
}
