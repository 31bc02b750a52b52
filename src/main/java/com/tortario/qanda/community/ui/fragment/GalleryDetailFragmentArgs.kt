/*
 * Carries the navigation argument index for GalleryDetailFragment; fromBundle reads it from a
 * Bundle and uses 0 when the key is absent.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalleryDetailFragmentArgs(
  val index: Int = 0
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GalleryDetailFragmentArgs {
      bundle.classLoader = GalleryDetailFragmentArgs::class.java.classLoader
      val index : Int
      if (bundle.containsKey("index")) {
        index = bundle.getInt("index")
      } else {
        index = 0
      }
      return GalleryDetailFragmentArgs(index)
    }
  }
}
