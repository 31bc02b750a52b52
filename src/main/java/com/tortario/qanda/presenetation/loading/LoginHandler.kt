/*
 * Routes each login method on the sign-in screen to the same finish. Results from the mega and
 * email login screens and from Google sign-in arrive through handleSignInResult. Facebook results
 * arrive through the callback built by getFaceBookLoginCallback. The Google path gets an OAuth
 * token on a background thread, registers, then logs in with that token. When a login succeeds and
 * meRepository holds a user, control ends in checkNeedTutorial. It reads the tutorial mission log
 * and a LocalStore flag to open either the tutorial or MainActivity.
 */
package com.tortario.qanda.presenetation.loading

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.text.TextUtils
import android.view.View

import com.crashlytics.android.Crashlytics
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.firebase.analytics.FirebaseAnalytics
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl
import com.tortario.qanda.presenetation.MainActivity
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.setRestFirebaseLog
import com.tortario.qanda.tools.utils.showToastMessage
import com.tortario.qanda.tools.utils.showToastMessageString

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.IOException

/**
 * Holds no Activity of its own. Each method gets the calling activity, so one handler can serve
 * whichever screen forwards its results.
 */
class LoginHandler(
        val meRepository: MeRepositoryImpl,
        val questRepository: QuestRepositoryImpl,
        val localStore: LocalStore) {

    /**
     * These codes must match the ones used by the click-listener extensions below. Google sign-in
     * is matched on the literal 5000 instead, so its caller must start with that code.
     */
    val REQUEST_LOGIN_MEGA = 1500
    val REQUEST_LOGIN_EMAIL = 2121

    /**
     * Returns true only when it takes the result: mega or email with RESULT_OK, or a successful
     * Google sign-in. Example: code 2121 with RESULT_CANCELED skips the inner if, leaves the when
     * and returns false.
     */
    fun handleSignInResult(activity: BaseAppCompatActivity, data: Intent?, requestCode: Int, resultCode: Int): Boolean {
        when (requestCode) {
            REQUEST_LOGIN_MEGA -> if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no current user still counts as a failed login. It gets a toast
                // and is still reported as taken.
                if (meRepository.me != null)
                    checkNeedTutorial(activity)
                else
                    activity.showToastMessage(R.string.snack_login_error)
                return true
            }

            REQUEST_LOGIN_EMAIL->{
                if (resultCode == Activity.RESULT_OK) {
                    if (meRepository.me != null)
                        checkNeedTutorial(activity)
                    else
                        activity.showToastMessage(R.string.snack_login_error)
                    return true
                }
            }

            // Google sign-in request
            5000 -> {
                // The null checks below show the result may be null. A null result gets its own
                // log and message branch.
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result != null && result.isSuccess) { // Google Sign In was successful, fetch an access token and register with it
                    activity.showQandaProgressbar()
                    val acct: GoogleSignInAccount? = result.signInAccount

                    // getToken blocks on the network, so it runs on AsyncTask's background
                    // executor. The progress bar shown above stays up until googleLogin or a catch
                    // block hides it.
                    AsyncTask.execute {
                        try {
                            // The token is requested for the email and profile scopes. The raw
                            // string is passed to the server for register and login.
                            val accessToken = GoogleAuthUtil.getToken(
                                    activity.applicationContext,
                                    acct!!.account!!,
                                    "oauth2:email profile",
                                    Bundle())
                            googleRegister(activity, accessToken)

                        } catch (e: IOException) {
                            activity.hideQandaProgressbar()
                            log(e)
                            // Fills the retry message's code slot with the fixed text
                            // "IOException". The Google branch below uses the exception message
                            // instead.
                            val s = String.format(activity.getString(R.string.error_retry_with_code), "IOException")
                            activity.showToastMessageString(s)
                        } catch (e: GoogleAuthException) {
                            activity.hideQandaProgressbar()
                            val s = String.format(activity.getString(R.string.error_retry_with_code), e.message)
                            activity.showToastMessageString(s)
                            log(e)
                        }
                    }

                    return true
                } else if (result != null && result.status.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    activity.showToastMessageString("접속불가, 나중에 다시시도하세요111")
                    log(GoogleSignInStatusCodes.getStatusCodeString(result.status.statusCode))
                    Crashlytics.log("googleSignInProcessError(Code:${result.status.statusCode})")
                }
                else if (result == null) {
                    log("googleSignInProcessError_3")
                    Crashlytics.log("googleSignInProcessError")
                    activity.showToastMessage(R.string.cant_login_user)
                }
            }
        }

        return false
    }

    /**
     * Register errors are logged but don't stop the flow. Success and failure both go on to
     * googleLogin with the same token.
     */
    private fun googleRegister(activity: BaseAppCompatActivity, accessToken: String) {
        meRepository.googleRegister(accessToken).subscribe(
                Action { googleLogin(activity, accessToken) },
                Consumer { e ->
                    setRestFirebaseLog(activity, "googleRegister", e)
                    googleLogin(activity, accessToken)
                })
    }

    /**
     * The repository emits a string. Exactly "success" means logged in. Any other non-empty text
     * is shown as the error, and an empty string falls back to the generic message. Each branch,
     * the error one too, hides the progress bar.
     */
    private fun googleLogin(activity: BaseAppCompatActivity, accessToken: String) {
        meRepository.googleLoginWithErrorMessage(accessToken).subscribe(
                { t ->
                    if (t == "success") {
                        activity.hideQandaProgressbar()
                        FirebaseAnalytics.getInstance(activity).logEvent("GOOGLE_LOGIN_SUCCESS", null)

                        // A successful login also needs a googleEmail on the stored user before
                        // moving on.
                        if (meRepository.me?.googleEmail != null)
                            checkNeedTutorial(activity)
                        else
                            activity.showToastMessage(R.string.cant_login_user)
                    } else {
                        activity.hideQandaProgressbar()

                        FirebaseAnalytics.getInstance(activity).logEvent("GOOGLE_LOGIN_FAIL", null)
                        if (!TextUtils.isEmpty(t))
                            activity.showToastMessageString(t)
                        else
                            activity.showToastMessage(R.string.cant_login_user)
                    }

                }, { e ->
            activity.hideQandaProgressbar()
            setRestFirebaseLog(activity, "googleLogin", e)
            log(e)

            FirebaseAnalytics.getInstance(activity).logEvent("GOOGLE_LOGIN_FAIL", null)
            activity.showToastMessage(R.string.cant_login_user)
        })
    }

    /**
     * The tutorial opens only if five things hold: the response succeeded, its body is non-null,
     * the quest isn't complete, availableShowTutorial is true and the "mission_stamp_tutorial"
     * flag is unset. Every other case, a failed HTTP response too, goes to MainActivity. Only a
     * stream error stops here, with a retry toast.
     */
    fun checkNeedTutorial(activity: BaseAppCompatActivity) {
        questRepository.firstUserTutorialMissionLog.subscribe(Consumer { result->
            if(result.response()!=null && result.response()!!.isSuccessful){
                //has log
                val log = result.response()?.body()
                if(log!=null
                    && !log.isQuestComplete
                    && log.availableShowTutorial){
                    if(!localStore.isTooltipShown("mission_stamp_tutorial")) {
                        //Tutorial
                        moveToTutorialActivity(activity)
                        // The flag is set after launching, so the tutorial opens at most once for
                        // this local store. The login screen isn't finished on this path.
                        localStore.setTooltipShown("mission_stamp_tutorial")
                        return@Consumer
                    }
                }
            }
            // Otherwise go straight to main
            moveToMainActivity(activity)
        }, Consumer { e->
            log(e)
            activity.showToastMessage(R.string.error_retry)
        })
    }

    fun moveToMainActivity(activity: BaseAppCompatActivity) {
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TOP drops activities above an existing MainActivity. finish removes the login
        // screen, so Back doesn't return to it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
        activity.finish()
    }

    fun moveToTutorialActivity(activity: BaseAppCompatActivity){
        val intent = Intent(activity, FirstUserQuestActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    /**
     * These extensions are declared inside the class. Kotlin only lets them be called where a
     * LoginHandler is the dispatch receiver, such as inside with(handler).
     */
    fun View.setMegaStudyLoginClickListener(activity: BaseAppCompatActivity){
        this.setOnClickListener {
            moveToLoginMegaStudyActivity(activity)
        }
    }

    fun View.seEmailLoginClickListener(activity: BaseAppCompatActivity){
        this.setOnClickListener {
            moveToLoginEmailActivity(activity)
        }
    }

    private fun moveToLoginMegaStudyActivity(activity: BaseAppCompatActivity) {
        val intent = Intent(activity, LoginMegaStudyActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_LOGIN_MEGA)
    }

    private fun moveToLoginEmailActivity(activity: BaseAppCompatActivity){
        val intent = Intent(activity, LoginEmailActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_LOGIN_EMAIL)
    }


    /**
     * On success the Facebook token goes to performFacebookLogin. If that is true and a user is
     * set, checkNeedTutorial runs. If it is true with no user, nothing happens. If it is false,
     * the user sees a no-such-account snackbar and a fail event is logged.
     */
    fun getFaceBookLoginCallback(activity: BaseAppCompatActivity, snackBarAnchorView: View): FacebookCallback<LoginResult> {
        return object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                // Asserts the SDK returned an access token; a null here throws inside onSuccess.
                val token = accessToken!!.token
                meRepository.performFacebookLogin(token).subscribe(Consumer { callMe ->
                    if (callMe) {
                        if (meRepository.me!=null)
                            checkNeedTutorial(activity)
                    } else {
                        FirebaseAnalytics.getInstance(activity).logEvent("FACEBOOK_LOGIN_FAIL", null)
                        Snackbar.make(
                                snackBarAnchorView, R.string.not_exist_facebook_account,
                                Snackbar.LENGTH_SHORT).show()
                    }
                }, Consumer { e ->
                    setRestFirebaseLog(activity, "performFacebookLogin", e)
                    log(e)
                })
            }
            /**
             * Cancelling Facebook login is ignored with no message or event.
             */
            override fun onCancel() {
            }

            override fun onError(error: FacebookException?) {
                FirebaseAnalytics.getInstance(activity).logEvent("FACEBOOK_LOGIN_FAIL", null)
                // Logs the underlying cause when there is one, then prints the whole error. The
                // user gets no message here either.
                if (error?.cause != null)log(error.cause!!)
                error?.printStackTrace()
            }

        }
    }
}
