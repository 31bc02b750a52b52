/*
 * Receives a pair of camera modes and opens CropActivityV2, passing the first as the Qanda camera
 * mode and the second as the camera mode.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.domain.entity.CameraMode
import com.tortario.qanda.presenetation.cropV2.CropActivityV2

class CropStartObserver(private val fragment: HomeFragment) :
    (Pair<QandaCameraMode, CameraMode>) -> Unit {
    override fun invoke(it: Pair<QandaCameraMode, CameraMode>) {
        val mode = it.first
        val cameraMode = it.second
        // requireContext throws if the fragment is not attached when the pair arrives.
        fragment.startActivity(CropActivityV2.start(fragment.requireContext(), mode, cameraMode))
    }
}
