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
 * Whether the camera's question onboarding sheet, which the camera shows over itself under its
 * class name, is showing now.
 */
fun Fragment.isBottomSheetRequestOnBoarding(): Boolean =
    isAdded && parentFragmentManager.findFragmentByTag(
        com.tortario.qanda.baseapp.camera.QnaQuestionOnboardingBottomSheetDialogFragment::class.java.canonicalName
    ) != null
