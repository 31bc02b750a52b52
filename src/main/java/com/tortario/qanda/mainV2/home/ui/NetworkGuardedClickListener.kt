/*
 * Dialog button handler that checks connectivity before selecting a duration and running the
 * callback; when offline it shows a network error toast and does neither.
 */
package com.tortario.qanda.mainV2.home.ui

import android.content.DialogInterface
import android.net.ConnectivityManager
import androidx.core.content.getSystemService
import com.tortario.qanda.R
import com.tortario.qanda.core.context.showToast

class NetworkGuardedClickListener(
    val adapter: MainHomeAdapter,
    val id: Int?,
    val callback: () -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val cm =
            adapter.context.getSystemService<ConnectivityManager>()
        // A missing ConnectivityManager or no active network counts as offline.
        val isOnline: Boolean =
            cm?.activeNetworkInfo?.isConnectedOrConnecting == true
        if (!isOnline) {
            showToast(R.string.network_error_msg, adapter.context)
            return
        }
        adapter.activityViewModel.selectDuration(id!!)
        callback()
    }
}
