/*
 * Opens the crop screen for each crop request. The triple is unpacked into camera mode, image URI
 * and album flag, which go into the intent as extras under fixed keys. The fragment then starts
 * the activity itself, not through the view model.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.content.Intent
import android.net.Uri

import app.base.common.util.putExtraPairs

import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.qanda.presenetation.cropV2.CropActivityV2

class CropRequestObserver(private val fragment: HomeFragment) :
    Function1<Triple<QandaCameraMode, Uri, Boolean>, Unit> {
    override fun invoke(triple: Triple<QandaCameraMode, Uri, Boolean>) {
        val (cameraMode, uri, isAlbum) = triple
        val intent = Intent(fragment.requireContext(), CropActivityV2::class.java)
        intent.putExtraPairs(
            Pair("cameraMode", cameraMode),
            Pair("uri", uri),
            Pair("isAlbum", isAlbum)
        )
        fragment.startActivity(intent)
    }
}
