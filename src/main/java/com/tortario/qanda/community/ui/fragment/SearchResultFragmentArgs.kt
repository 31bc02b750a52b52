package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The search result screen's one argument: the query the results are searched for.
 */
data class SearchResultFragmentArgs(
  val query: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("query", this.query)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
      bundle.classLoader = SearchResultFragmentArgs::class.java.classLoader
      // "query" is a required argument of the destination.
      val query = requireNotNull(bundle.getString("query")) {
        "Argument \"query\" is missing and does not have an android:defaultValue"
      }
      return SearchResultFragmentArgs(query)
    }
  }
}
