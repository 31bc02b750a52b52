/*
 * Opens the V2 crop screen from a (mode, image URI, flag) triple, passing the three values to
 * createIntent in their triple order.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.net.Uri
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.qanda.presenetation.cropV2.CropActivityV2

class CropResultObserver(private val fragment: HomeFragment) :
    (Triple<QandaCameraMode, Uri, Boolean>) -> Unit {
    override fun invoke(triple: Triple<QandaCameraMode, Uri, Boolean>) {
        fragment.startActivity(CropActivityV2.intentFactory.createIntent(fragment.requireContext(), triple.first, triple.second, triple.third))
    }
}
