/*
 * Takes a String-to-Boolean result map, resolves it with PermissionUtil against the fragment's
 * activity, and passes the single Boolean to the callback.
 */
package com.tortario.qanda.baseapp.util.permission

import androidx.fragment.app.Fragment
import h.a_2

class FragmentPermissionResultListener(
    val onPermissionResult: ((Boolean) -> Unit),
    val permissionUtil: PermissionUtil,
    val fragment: Fragment
) : a_2<Map<String, Boolean>> {
    override fun a(value: Map<String, Boolean>) {
        // Read at callback time, so it is null when the fragment is detached; that null goes
        // straight to resolvePermissionState.
        val activity = fragment.activity
        onPermissionResult(permissionUtil.resolvePermissionState(activity, value))
    }
}
