/*
 * Holds the required fromText argument of the write screen and rebuilds it from a bundle. A bundle
 * where the key is absent or maps to null is rejected with IllegalArgumentException.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WriteCommunityFragmentArgs(
  val fromText: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WriteCommunityFragmentArgs {
      // The class loader is set before reading, so values in the bundle resolve with this class's
      // loader.
      bundle.setClassLoader(WriteCommunityFragmentArgs::class.java.classLoader)
      val __fromText : String?
      if (bundle.containsKey("fromText")) {
        __fromText = bundle.getString("fromText")
        if (__fromText == null) {
          throw IllegalArgumentException("Argument \"fromText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromText\" is missing and does not have an android:defaultValue")
      }
      return WriteCommunityFragmentArgs(__fromText)
    }
  }
}
