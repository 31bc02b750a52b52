/*
 * Runs SMS phone sign-in with Firebase Auth and reports progress through one-shot event flows plus
 * a user id state. When Firebase sends a code, the callback object stores the verification id and
 * resend token, blocks resending and starts a two-minute countdown whose end allows resending
 * again. A code typed by the user (verifyPhoneCode) or a credential Firebase completes by itself
 * is signed in, and both paths share the same completion handlers. verifyPhoneCode relies on
 * onCodeSent having stored the verification id first.
 */
package com.tortario.login.presentation.sms

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

internal class LoginSMSViewModel : ViewModel() {

    private val userNameState = MutableStateFlow<String?>(null)
    /**
     * Hides the initial null, so collectors get a value only after a successful sign-in: the uid,
     * or an empty string when the result carries no user.
     */
    val nonNullUserName = userNameState.filterNotNull()

    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing collects is
     * dropped.
     */
    private val timerEvents = MutableSharedFlow<TimerState>()
    val timerEventFlow = timerEvents.asSharedFlow()

    private val toastEvents = MutableSharedFlow<LoginSMSToastMessage>()
    val toastEventFlow = toastEvents.asSharedFlow()

    private val codeErrorEvents = MutableSharedFlow<Unit>()
    val codeErrorEventFlow = codeErrorEvents.asSharedFlow()

    private val loadingEvents = MutableSharedFlow<Unit>()
    val loadingEventFlow = loadingEvents.asSharedFlow()

    private val resendEvents = MutableSharedFlow<Unit>()
    val resendEventFlow = resendEvents.asSharedFlow()

    private val timeoutEvents = MutableSharedFlow<Unit>()
    val timeoutEventFlow = timeoutEvents.asSharedFlow()

    val auth = FirebaseAuth.getInstance()
    /**
     * Empty until onCodeSent stores the id Firebase returns; verifyPhoneCode pairs it with the
     * entered code.
     */
    private var verificationId = ""
    /**
     * False from the moment a code is sent until the timer finishes.
     */
    var canResend = true
    var forceResendingToken: PhoneAuthProvider.ForceResendingToken? = null

    var phoneAuthCallbackListener = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onCodeSent(
            _verificationId: String,
            forceResendingToken: PhoneAuthProvider.ForceResendingToken
        ) {
            this@LoginSMSViewModel.forceResendingToken = forceResendingToken
            verificationId = _verificationId

            // Emitting needs a coroutine because the callback is not suspending, so canResend and
            // the timer change before collectors see these events.
            viewModelScope.launchCoroutine {
                loadingEvents.emit(Unit)
                resendEvents.emit(Unit)
            }
            canResend = false
            // The timer is declared below this object, but it is only read here when Firebase
            // calls back, by which point it is initialized.
            timer.start()
            super.onCodeSent(_verificationId, forceResendingToken)
        }

        override
        fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // Firebase supplied a credential without the user typing the code, so it goes straight
            // to sign-in.
            auth.signInWithCredential(credential)
                .addOnCompleteListener { task -> onVerifyTaskComplete(task) }
                .addOnFailureListener { onVerifyTaskFailure(it) }
        }

        override fun onVerificationFailed(e: FirebaseException) {
            viewModelScope.launchCoroutine {
                loadingEvents.emit(Unit)
                // Invalid credentials and too many requests both produce a code error; any other
                // exception only produces the loading event.
                when (e) {
                    is FirebaseAuthInvalidCredentialsException -> {
                        codeErrorEvents.emit(Unit)
                        return@launchCoroutine
                    }
                    is FirebaseTooManyRequestsException -> {
                        codeErrorEvents.emit(Unit)
                        return@launchCoroutine
                    }
                }
            }
        }
    }

    // Two-minute countdown; resending is allowed again once it finishes.
    var timer = object : CountDownTimer(120000, 1000) {
        // Receives the remaining time once a second, starting near 120000 and falling by about
        // 1000 each tick.
        override fun onTick(millisUntilFinished: Long) {
            viewModelScope.launchCoroutine {
                timerEvents.emit(TimerState.Tick(millisUntilFinished))
            }
        }

        override fun onFinish() {
            viewModelScope.launchCoroutine {
                timerEvents.emit(TimerState.Finish)
                timeoutEvents.emit(Unit)
            }
            canResend = true
        }
    }

    override fun onCleared() {
        // Stops the countdown so it does not keep firing after the ViewModel is gone.
        timer.cancel()
        super.onCleared()
    }

    fun verifyPhoneCode(code: String) {
        viewModelScope.launchCoroutine {
            try {
                // Only failures from building the credential reach the catch; sign-in results
                // arrive later through the listeners.
                val credential = PhoneAuthProvider.getCredential(verificationId, code)
                auth.signInWithCredential(credential)
                    .addOnCompleteListener { task -> onVerifyTaskComplete(task) }
                    .addOnFailureListener { onVerifyTaskFailure(it) }
            } catch (
                e: Exception
            ) {
                Timber.d(e)
                toastEvents.emit(LoginSMSToastMessage.Retry)
            }
        }
    }

    /**
     * On a failed task both this handler and onVerifyTaskFailure run, so the loading event is
     * emitted twice.
     */
    internal fun onVerifyTaskComplete(task: Task<AuthResult>) {
        viewModelScope.launchCoroutine {
            loadingEvents.emit(Unit)
            if (task.isSuccessful) {
                userNameState.value = task
                    .result
                    ?.user
                    ?.uid ?: ""
            } else {
                // Only invalid-code failures show a toast; other errors pass silently here.
                if (task.exception is FirebaseAuthInvalidCredentialsException) {
                    toastEvents.emit(LoginSMSToastMessage.InvalidCode)
                }
            }
        }
    }

    /**
     * The failure's message goes to the debug log.
     */
    internal fun onVerifyTaskFailure(e: Exception) {
        // The loading event goes out asynchronously, while the log line below runs immediately.
        viewModelScope.launchCoroutine {
            loadingEvents.emit(Unit)
        }
        Timber.d(e.localizedMessage)
    }
}
