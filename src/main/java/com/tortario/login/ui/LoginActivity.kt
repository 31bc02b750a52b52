/*
 * The login screen, which saves referral data from incoming dynamic links, records the
 * first-launch time, and schedules or cancels sign-up notifications according to a remote config
 * flag. Both onCreate and onNewIntent pass their intent to handleReferrerIntent, which stores
 * invite, timer-invite or pairing values in localStore. Activity results go on to the fragment
 * tagged "login_fragment", and Back asks for confirmation before closing the task.
 */
package com.tortario.login.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tortario.login.R
import com.tortario.qanda.baseapp.notification.ext.SignUpNotiUtils
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.util.permission.PostNotificationPermissionUtil
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var signUpNotiUtils: SignUpNotiUtils

    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    override val loginEnabled = true

    /**
     * Resolves the link asynchronously, with listeners tied to this activity. Only links on the
     * expected host are used, and the last path segment picks the case: for example,
     * ".../invite?id=42&locale=ko" stores 42 and "ko".
     */
    fun handleReferrerIntent(intent: Intent) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // 파이어베이스 푸쉬 딥링크
                val deepLink: Uri? = pendingDynamicLinkData?.link

                Logger.debug("invite_friend $deepLink")
                Logger.debug("invite_friend ${deepLink?.lastPathSegment}")
                if (deepLink == null ||
                    deepLink.host != "deeplink.app.example"
                ) {
                    Logger.warn("can not find the $deepLink")
                } else if (deepLink.lastPathSegment == "invite") {
                    // Stores only when id parses as an integer and locale is present: "id=abc" or
                    // a missing locale stores nothing.
                    deepLink.getQueryParameter("id")?.toIntOrNull()?.let { uid ->
                        deepLink.getQueryParameter("locale")?.let { ulocale ->
                            localStore.putInt(key = "invite_user_id", value = uid)
                            localStore.putString(key = "invite_user_locale", value = ulocale)
                            Logger.debug("invite_friend referrerUid=$uid referrerULocale=$ulocale}")
                        }
                    }
                } else if (deepLink.lastPathSegment == "timer_invite") {
                    // A missing or non-numeric group_id stores no group. A missing name or locale is
                    // stored as null.
                    val gid = deepLink.getQueryParameter("group_id")?.toIntOrNull()
                    val gname = deepLink.getQueryParameter("name")
                    val glocale = deepLink.getQueryParameter("locale")

                    gid?.let { localStore.putInt(key = "timer_invite_group_id", value = it) }
                    localStore.putString(key = "timer_invite_user_name", value = gname)
                    localStore.putString(key = "timer_invite_locale", value = glocale)
                } else if (deepLink.pathSegments.contains("pairing")) {
                    val pairingUuid = deepLink.getQueryParameter("uuid")
                    localStore.putString(key = "pairing_request_id", value = pairingUuid)
                }
            }.addOnFailureListener(this) { Logger.error(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag starts false on each creation, including when a
        // reused intent arrives.
        intent.putExtra(EXTRA_LOGIN_COMPLEATED, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        PostNotificationPermissionUtil.requestNotificationPermission(this)
        // A stored value of 0 means unset, so the time is written only once and later launches
        // keep the first one.
        if (localStore.getLong(0L, "app_init_time") == 0L) {
            localStore.putLong("app_init_time", System.currentTimeMillis(), false)
        }

        // If reading the flag fails, the error is only logged and notifications are neither
        // scheduled nor cancelled. Both branches pass the same first-launch time.
        lifecycleScope.launchCoroutine {
            runCatching {
                remoteConfigsRepository.getBoolean("signUpPush")
            }.onSuccess { isSignUpPushEnabled ->
                if (isSignUpPushEnabled) {
                    signUpNotiUtils.scheduleNotifications(localStore.getLong(0L, "app_init_time"))
                } else {
                    signUpNotiUtils.cancelNotifications(localStore.getLong(0L, "app_init_time"))
                }
            }.onFailure {
                Logger.error(it)
            }
        }

        // 앱이 새로 띄워졌을때, intent안에 referrer 데이터가 있으면 핸들링 한다.
        handleReferrerIntent(intent)
    }

    // 앱이 이미 실행중인 상태에서 새 intent가 들어오면 referrer 데이터를 핸들링 한다.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleReferrerIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Nothing happens if no fragment has this tag.
        supportFragmentManager.findFragmentByTag("login_fragment")?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * super is not called, so Back never closes the screen directly. OK calls finishAffinity,
     * which finishes every activity in this task, while Cancel only closes the dialog.
     */
    override fun onBackPressed() {
        val dialog = BasicDialog(this).apply {
            setContentText(getString(R.string.app_exit_message))
            setPositiveButton(getString(R.string.ok_button)) {
                dismiss()
                finishAffinity()
            }
            setNegativeButton(getString(R.string.cancel_button)) {
                dismiss()
            }
        }
        dialog.show()
    }

    companion object {
        const val EXTRA_LOGIN_COMPLEATED = "login_compleated"
    }
}
