package com.tortario.qanda.schoolexam

import com.tortario.qanda.baseapp.util.permission.WriteExternalPermissionUtil

class SchoolExamWebViewFragmentDownloadFileAction(private val schoolExamWebViewFragment: SchoolExamWebViewFragment) :
    () -> Unit {
    /**
     * Only asks for write permission; nothing is downloaded in this call.
     */
    override fun invoke() {
        WriteExternalPermissionUtil
            .launchPermissionRequest(schoolExamWebViewFragment.writeExternalPermission)
    }
}
