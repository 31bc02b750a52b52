/*
 * Receives activity results for two fragments, chosen by kind. Kind 0 turns a login screen's
 * result code into a success or failure call on the fragment's naver callback. Any other kind
 * reads images picked in a selector, queues them as scans on the solution fragment's view model,
 * and moves on to the crop step. The fragment must be the type its kind expects, because both
 * branches cast it.
 */
package com.tortario.login.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.data.scanner.model.ScanData
import com.tortario.scanner.ui.fragment.SolutionInformationFragment
import com.tortario.scanner.ui.viewModel.CurrentScreen

class FragmentResultHandler(
    val fragment: BaseFragment,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val loginFragment = fragment as LoginFragment
                val result = result as ActivityResult
                // Only RESULT_OK and RESULT_CANCELED are handled, so any other result code reports
                // nothing to the callback.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        loginFragment.naverCallback.onSuccess()
                    }

                    Activity.RESULT_CANCELED -> {
                        // A cancellation is reported as a failure with an empty message.
                        loginFragment.naverCallback.onFailure("")
                    }
                }
            }
            else -> {
                val solutionFragment = fragment as SolutionInformationFragment
                val result = result as ActivityResult
                // A result other than OK leaves the scans, the screen and the navigation
                // untouched.
                if (result.resultCode == Activity.RESULT_OK) {
                    val selectedUris =
                        result.data?.getParcelableArrayListExtra<SelectedImageParcel>("selected_uris")
                    // When data or the extra is missing, no scans are added, but the screen still
                    // switches and navigation still happens. Each picked image becomes a ScanData
                    // built from its original URI, with null as the second value.
                    selectedUris?.forEach { uri ->
                        solutionFragment.viewModel.solutionScans.add(
                            ScanData(
                                Uri.parse(uri.originalUri),
                                null,
                            ),
                        )
                    }
                    // The view model's screen is set to GallerySolutionCrop before the navigation
                    // call.
                    solutionFragment.viewModel.setCurrentScreen(CurrentScreen.GallerySolutionCrop)
                    // ActionOnlyNavDirections carries no arguments, so the scans added above
                    // travel only through the view model's list.
                    solutionFragment.findNavController().navigate(
                        ActionOnlyNavDirections(2131361917),
                    )
                }
            }
        }
    }
}
