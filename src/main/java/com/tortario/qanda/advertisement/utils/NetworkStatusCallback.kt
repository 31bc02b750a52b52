/*
 * A connectivity callback whose onAvailable and onLost each throw NullPointerException when the
 * system invokes them.
 */
package com.tortario.qanda.advertisement.utils

import android.net.ConnectivityManager
import android.net.Network

class NetworkStatusCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        throw NullPointerException()
    }

    override fun onLost(network: Network) {
        throw NullPointerException()
    }
}
