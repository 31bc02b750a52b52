/*
 * Reports a gallery image tap to the adapter's click listener with the index shifted down by one,
 * so position 3 reports 2.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.domain.autocrop.model.SelectedImage

class GalleryImageClickListener(
    private val adapter: GalleryImageAdapter,
    private val selectedImage: SelectedImage,
    private val position: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        adapter.clickListener.onImageSelected(selectedImage, position - 1)
    }

}
