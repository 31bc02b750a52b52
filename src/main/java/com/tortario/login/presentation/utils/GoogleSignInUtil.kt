/*
 * Extension that signs the user out of a Google Sign-In client built with ID-token and email
 * options, then runs the callback.
 */
package com.tortario.login.presentation.utils

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.tortario.login.R

fun FragmentActivity.signOutFromGoogle(block: () -> Unit) {
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.default_web_client_id))
        .requestEmail()
        .build()

    // The callback fires on completion, whether sign-out succeeded or failed.
    GoogleSignIn.getClient(this, gso)
        .signOut()
        .addOnCompleteListener { block.invoke() }
}
