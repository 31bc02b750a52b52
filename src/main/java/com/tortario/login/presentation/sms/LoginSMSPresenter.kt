/*
 * Handles SMS phone verification for login. When a code is sent, the callback object stores the
 * verification id and resend token and starts a two-minute countdown that blocks resending. When a
 * credential arrives, it signs in with Firebase. The countdown updates the view every second and
 * re-enables resend when it ends. Every view update goes through a null-safe call, so callbacks
 * that arrive after detachView leave the screen untouched.
 */
package com.tortario.login.presentation.sms

import android.os.CountDownTimer
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.tortario.login.R
import com.tortario.qanda.data.common.source.local.LocalStore
import he.d_2
import java.util.concurrent.TimeUnit
import listeners.SignInFailureListener

class LoginSMSPresenter(
    private var localStore: LocalStore
) : LoginSMSContract.Presenter {

    var view: LoginSMSContract.View? = null

    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    private var verificationId: String? = null
    private var canResend: Boolean = true

    /**
     * Its overrides keep the latest token and id when a code is sent and sign in as soon as a
     * credential arrives. Only invalid credentials or too many requests produce the invalid-number
     * message; any other failure only hides loading.
     */
    private val phoneAuthCallbackListener = object : d_2() {
        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            resendToken = token
            this@LoginSMSPresenter.verificationId = verificationId

            view?.hideLoading()
            view?.showCodeInput()
            canResend = false
            // canResend goes false before the timer starts, and only onFinish sets it back, 120
            // seconds later.
            timer.start()
            super.onCodeSent(verificationId, token)
        }

        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            signInWithCredential(credential)
        }

        override fun onVerificationFailed(e: FirebaseException) {
            view?.hideLoading()
            when (e) {
                is FirebaseAuthInvalidCredentialsException,
                is FirebaseTooManyRequestsException -> {
                    // With no view attached, getString yields null and the elvis return leaves the
                    // callback without showing anything.
                    view?.showMessage(view?.getString(R.string.invalid_phonenumber) ?: return)
                }
            }
        }
    }

    /**
     * Runs 120000 ms with 1000 ms ticks. Example: with 95000 ms left, toMinutes gives 1 and the
     * seconds part is 95 - 60 = 35, so 1 and 35 are passed to the resend_after format string.
     */
    private val timer: CountDownTimer = object : CountDownTimer(1000 * 120, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            view?.apply {
                showTimer(
                    getString(R.string.resend_after).format(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                )
            }
        }

        override fun onFinish() {
            // Falls back to an empty label when no view is attached.
            view?.showTimer(view?.getString(R.string.resend) ?: "")
            view?.showResendEnabled()
            canResend = true
        }
    }

    /**
     * Both listeners receive this presenter, so the outcome of the sign-in task can be passed back
     * to it.
     */
    fun signInWithCredential(credential: PhoneAuthCredential) {
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(SignInCompleteListener(this))
            .addOnFailureListener(SignInFailureListener(this, 1))
    }

    /**
     * Clearing the view turns later timer ticks and auth callbacks into no-ops for the screen, but
     * the timer itself is not cancelled here.
     */
    override fun detachView() {
        view = null
    }
}
