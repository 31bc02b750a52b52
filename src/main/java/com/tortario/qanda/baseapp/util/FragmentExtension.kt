package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment

/**
 * Returns true if [this] is not added, or if its activity is
 * destroyed or finishing.
 */
inline val Fragment.isInactive: Boolean
    get() =
        !isAdded || activity?.isDestroyed == true || activity?.isFinishing == true

/**
 * Function form of [isInactive]; Java sees it as FragmentExtensionKt.isFragmentInactive(fragment).
 */
fun Fragment.isFragmentInactive(): Boolean = isInactive

/**
 * Whether the media read permission is denied for good: it was asked for before (this answers false the first time and
 * notes the request that follows), it is not granted, and the system offers no rationale for it any more.
 */
fun Fragment.isPermanentlyDenied(): Boolean {
    val activity = requireActivity()
    val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        android.Manifest.permission.READ_MEDIA_IMAGES
    } else {
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    }
    val requests = activity.getSharedPreferences("permission_requests", android.content.Context.MODE_PRIVATE)
    val denied = requests.getBoolean(permission, false) &&
        !com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil.hasPermission(activity) &&
        !shouldShowRequestPermissionRationale(permission)
    if (!denied) requests.edit().putBoolean(permission, true).apply()
    return denied
}

/**
 * Whether the camera's question onboarding sheet, which the camera shows over itself under its
 * class name, is showing now.
 */
fun Fragment.isBottomSheetRequestOnBoarding(): Boolean =
    isAdded && parentFragmentManager.findFragmentByTag(
        com.tortario.qanda.baseapp.camera.QnaQuestionOnboardingBottomSheetDialogFragment::class.java.canonicalName
    ) != null
