package com.tortario.login.ui

import android.app.Activity
import android.content.Intent
import android.view.View

/** The recovery result's login button: back to the email login, closing the result screen. */
class LoginButtonClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(
            Intent(activity, EmailLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        activity.finish()
    }
}
