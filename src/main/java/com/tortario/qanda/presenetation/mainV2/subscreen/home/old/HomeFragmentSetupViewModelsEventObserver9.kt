/*
 * Observer for a pair of camera modes that starts the crop activity, passing the first and second
 * values to createIntent in order; requireContext throws if the fragment is detached when invoked.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.domain.entity.CameraMode
import com.tortario.qanda.presenetation.cropV2.CropActivityV2

internal class HomeFragmentSetupViewModelsEventObserver9(
    private val fragment: HomeFragment,
) : (Pair<QandaCameraMode, CameraMode>) -> Unit {
    override fun invoke(it: Pair<QandaCameraMode, CameraMode>) {
        fragment.startActivity(
            CropActivityV2.createIntent(
                fragment.requireContext(),
                it.first,
                it.second,
            ),
        )
    }
}
