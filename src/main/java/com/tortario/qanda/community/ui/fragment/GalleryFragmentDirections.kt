/*
 * Describes the navigation step from the gallery to its detail screen, passing one Int as "index".
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R

class GalleryFragmentDirections {
    companion object

    data class ActionGalleryFragmentToGalleryDetailFragment(val index: Int = 0) : NavDirections {
        override val actionId: Int = R.id.action_galleryFragment_to_galleryDetailFragment

        override val arguments: Bundle
            get() {
                // Built anew on each read; with no index given, 0 is sent.
                val result = Bundle()
                result.putInt("index", index)
                return result
            }
    }
}
