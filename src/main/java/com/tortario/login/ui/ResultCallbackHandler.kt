/*
 * Handles two activity results, chosen by kind. Kind 0 passes a non-null string result to the
 * login fragment's view model and ignores null. Any other kind reacts only to an Int result equal
 * to 1014, reloading the scrap-note activity's data and setting its result to RESULT_OK. Any other
 * value, or null, does nothing.
 */
package com.tortario.login.ui

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import com.tortario.scrapnote.ui.activity.ScrapNoteSectionActivity

class ResultCallbackHandler(
    val owner: Any,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val loginFragment = owner as LoginFragment
                val it = result as String?
                if (it != null) {
                    loginFragment.viewModel.onLoginResult(it)
                }
            }
            else -> {
                val activity = owner as ScrapNoteSectionActivity
                val it = result as Int?
                if (it == 1014) {
                    activity.observeData()
                    activity.setResult(Activity.RESULT_OK)
                }
            }
        }
    }
}
