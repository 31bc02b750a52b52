/*
 * Gets a Google OAuth token for the given account off the main thread and sends it to the
 * fragment's social login. Any failure other than cancellation shows an error toast and stops
 * before login. After login starts, the Google Sign-In client is signed out.
 */
package com.tortario.login.ui

import android.accounts.Account
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.tortario.login.R
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.domain.account.model.AuthSocialType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginFragment.launchGoogleSignInFlow(account: Account) {
    // The scope string asks for email and profile access.
    val scope = "oauth2:email profile"
    val token = try {
        withContext(Dispatchers.IO) {
            GoogleAuthUtil.getToken(requireActivity(), account, scope)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        showToast(R.string.signup_error_google_fail)
        return
    }

    // Runs only after a token was obtained.
    viewModel.loginSocial(AuthSocialType.GOOGLE, token)

    val detailLogoutGso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.server_client_id))
        .requestEmail()
        .build()
    val detailLogoutCli = GoogleSignIn.getClient(requireActivity(), detailLogoutGso)

    // The Task returned by signOut is not awaited, so this function returns before sign-out
    // completes.
    detailLogoutCli.signOut()
}
