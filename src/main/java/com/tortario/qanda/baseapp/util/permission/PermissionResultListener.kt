/*
 * Takes a String-to-Boolean result map, resolves it with PermissionUtil for the stored activity,
 * and reports one Boolean to the callback.
 */
package com.tortario.qanda.baseapp.util.permission

import androidx.appcompat.app.AppCompatActivity
import h.a_2

class PermissionResultListener(
    val onPermissionResult: ((Boolean) -> Unit),
    val permissionUtil: PermissionUtil,
    val activity: AppCompatActivity
) : a_2<Map<String, Boolean>> {
    override fun a(value: Map<String, Boolean>) {
        onPermissionResult(permissionUtil.resolvePermissionState(activity, value))
    }
}
