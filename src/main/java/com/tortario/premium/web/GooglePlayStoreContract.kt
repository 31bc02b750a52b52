/*
 * Activity result contract that opens a Play Store URI built from the input string and the app's
 * package name, and returns the raw result code unchanged.
 */
package com.tortario.premium.web

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.util.payment.PlayStoreUriUtil

class GooglePlayStoreContract : ActivityResultContract<String, Int>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            PlayStoreUriUtil.buildUri(input, context.packageName),
        ).apply {
            // Pins the intent to the Play Store app so no other handler of the view action can
            // take it.
            setPackage("com.android.vending")
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
