/*
 * Holds a single link argument and rebuilds it from a Bundle, defaulting to an empty string.
 */
package com.tortario.qanda.schoolexam

import android.os.Bundle
import androidx.navigation.NavArgs

data class SchoolExamWebViewFragmentArgs(
  val link: String = ""
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SchoolExamWebViewFragmentArgs {
      bundle.setClassLoader(SchoolExamWebViewFragmentArgs::class.java.classLoader)
      val __link : String
      if (bundle.containsKey("link")) {
        // A missing key falls back to the empty default, but a key that is present with a null
        // value is rejected with an exception.
        __link = bundle.getString("link") ?: throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
      } else {
        __link = ""
      }
      return SchoolExamWebViewFragmentArgs(__link)
    }
  }
}
