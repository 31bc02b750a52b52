/*
 * Ends the host activity with RESULT_OK and an intent holding the uid as the "uid" extra; a
 * detached fragment does nothing.
 */
package com.tortario.login.presentation.sms

import android.app.Activity
import android.content.Intent

class FinishWithUidObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(uid: String) {
        val intent = Intent()
        intent.putExtra("uid", uid)

        fragment.activity?.apply {
            setResult(Activity.RESULT_OK, intent)
        }
        fragment.activity?.finish()
    }
}
