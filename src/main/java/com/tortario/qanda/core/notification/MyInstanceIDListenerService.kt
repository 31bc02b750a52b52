package com.tortario.qanda.core.notification

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.tortario.qanda.di.applicationComponent

class MyInstanceIDListenerService : FirebaseInstanceIdService() {

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is also called
     * when the InstanceID token is initially generated, so this is where
     * you retrieve the token.
     */
    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().token
        // Throws when no token is available yet, so nothing is sent to the server.
        Log.d(TAG, "Refreshed token: " + refreshedToken!!)

        // If the application component is not ready, the token is silently not sent.
        applicationComponent?.meRepository()?.sendRegistrationToServer(refreshedToken)
    }

    companion object {

        private val TAG = "MyInstanceIDLS"
    }

}
