/*
 * Activity result contract for Google sign-in. It builds a sign-in intent that requests the email
 * and an ID token for the app's server client id. It turns the returned intent into a
 * GoogleSignInResult.
 */
package com.tortario.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.tortario.login.R

class GoogleSignInResult: ActivityResultContract<Unit, com.google.android.gms.auth.api.signin.GoogleSignInResult?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.google_sign_in_server_client_id))
            .requestEmail().build()
        return GoogleSignIn.getClient(
            context,
            gso
        ).signInIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): com.google.android.gms.auth.api.signin.GoogleSignInResult? {
        // Returns null when the user cancels, the result code is otherwise not OK, or no data came
        // back, so callers must handle null.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
        } else {
            null
        }
    }
}
