/*
 * Launches the memo writing screen with the existing memo text and an edit flag, and returns the
 * memo it sends back, or null.
 */
package com.tortario.reviewnote.ui.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.reviewnote.ui.activity.ReviewNoteMemoWriteActivity

internal class ReviewNoteMemoWriteResultContract() :
    ActivityResultContract<Pair<String, Boolean>, String?>() {

    override fun createIntent(context: Context, input: Pair<String, Boolean>): Intent {
        val memo = input.first
        val editMode = input.second
        return Intent(
            context,
            ReviewNoteMemoWriteActivity::class.java
        ).putExtra("memo", memo)
            .putExtra("editMode", editMode)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Null covers three cases: a non-OK result, a missing Intent, and, through getStringExtra,
        // an OK result with no memo extra.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }

        return intent.getStringExtra("memo")
    }
}
