/*
 * Adapts NiceCheckPlusActivity to the Activity Result API, turning its result into a name and
 * phone number pair, or null when verification did not finish.
 */
package com.tortario.terms

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class NiceCheckPlusResultContract : ActivityResultContract<Unit, NiceCheckPlusResultContract.Result?>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, NiceCheckPlusActivity::class.java)
    }

    /**
     * RESULT_OK requires an intent carrying both "name" and "phone_number", the keys
     * CheckPlusCallback writes, and otherwise throws IllegalArgumentException; any other code,
     * such as RESULT_CANCELED after pressing back, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                requireNotNull(intent)
                Result(
                    name = requireNotNull(intent.getStringExtra("name")),
                    phoneNumber = requireNotNull(intent.getStringExtra("phone_number")),
                )
            }

            else -> null
        }
    }

    data class Result(
        val name: String,
        val phoneNumber: String,
    )
}
