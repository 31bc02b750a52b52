package com.tortario.scanner.ui.fragment

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.tortario.crop.data.model.SelectedImageParcel
import com.tortario.qanda.data.scanner.model.ScanData
import com.tortario.scanner.ui.viewModel.CurrentScreen

internal class GalleryResultListener(private val fragment: ProblemInformationFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableArrayListExtra<SelectedImageParcel>("selected_uris")?.forEach { image ->
                fragment.viewModel.problemScans.add(
                    ScanData(
                        originalImageUri = Uri.parse(image.originalUri),
                        cropBitmap = null
                    )
                )
            }
            fragment.viewModel.setCurrentScreen(CurrentScreen.GalleryProblemCrop)
            fragment.findNavController().navigate(ActionOnlyNavDirections(2131361891))
        }
    }
}
