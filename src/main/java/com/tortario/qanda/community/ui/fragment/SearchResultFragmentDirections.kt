/*
 * Builds the navigation action that opens another search result screen for a new query, packing
 * the query into the destination's arguments bundle.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R

class SearchResultFragmentDirections private constructor() {
  private data class ActionSearchResultFragmentToSearchResultFragment(
    public val query: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_searchResultFragment_to_searchResultFragment

    /**
     * A fresh bundle is built on each read, holding only the "query" entry.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("query", this.query)
        return result
      }
  }

  public companion object {
    public fun actionToSearchResultFragment(query: String): NavDirections =
        ActionSearchResultFragmentToSearchResultFragment(query)
  }
}
