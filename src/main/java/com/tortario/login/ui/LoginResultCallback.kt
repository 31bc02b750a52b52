/*
 * Hands a result received in a() to the screen chosen by kind. Kind 0 reads it as a
 * GoogleSignInResult and, on success, passes the account to handleGoogleSignIn inside a launch
 * block. Kind 1 reads it as an Int code and, on RESULT_OK, reloads a ScrapNoteSectionActivity. Any
 * other kind maps Int codes to refresh actions on a ScrapNoteCardListFragment.
 */
package com.tortario.login.ui

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.tortario.qanda.core.coroutines.launch
import com.tortario.scrapnote.ui.activity.ScrapNoteSectionActivity
import com.tortario.scrapnote.ui.fragment.ScrapNoteCardListFragment
import h.a_2
import r5.k_2

/** Handles activity results for several screens, chosen by [kind]. */
class LoginResultCallback(
    val target: Any,
    val kind: Int,
) : a_2<Any?> {
    override fun a(result: Any?) {
        when (kind) {
            0 -> {
                (target as LoginFragment).apply {
                    val auth = result as GoogleSignInResult?
                    if (auth != null && auth.isSuccess) {
                        // A successful result without an account returns from apply, so nothing is
                        // launched.
                        val acc = auth.signInAccount?.account ?: return@apply
                        k_2.a(this).launch { handleGoogleSignIn(acc) }
                    }
                }
            }
            1 -> {
                val activityResult = result as Int?
                (target as ScrapNoteSectionActivity).apply {
                    if (activityResult == Activity.RESULT_OK) {
                        observeData()
                        // After reloading, passes RESULT_OK on to this activity's caller. Other
                        // codes and null change nothing.
                        setResult(Activity.RESULT_OK)
                    }
                }
            }
            else -> {
                val activityResult = result as Int?
                (target as ScrapNoteCardListFragment).apply {
                    // Result codes returned to the card list
                    when (activityResult) {
                        // Code 1014 refreshes at once through the listener, if it is set. Code 517
                        // only sets the flag. Other codes and null do nothing.
                        1014 -> {
                            eventListener?.onRefresh()
                        }
                        517 -> {
                            viewModel.refreshRequested = true
                        }
                    }
                }
            }
        }
    }
}
