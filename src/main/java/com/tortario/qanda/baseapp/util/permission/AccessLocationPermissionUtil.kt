package com.tortario.qanda.baseapp.util.permission

import android.content.Context

/**
 * Location permission helper that takes no follow-up action on permanent denial.
 */
object AccessLocationPermissionUtil : PermissionUtil() {
    override fun handlePermanentDenial(context: Context?) {
        // do nothing
    }
}
