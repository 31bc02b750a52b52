/*
 * Describes the navigation step from the search intro screen to its result screen, sending the
 * query string under the key "query".
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.qanda.community.R

class SearchIntroFragmentDirections {
    companion object {
        /**
         * Returns it typed as NavDirections, so callers need not name the data class.
         */
        fun actionToSearchResultFragment(query: String): NavDirections =
            ActionSearchIntroFragmentToSearchResultFragment(query)
    }

    data class ActionSearchIntroFragmentToSearchResultFragment(val query: String) : NavDirections {
        override val actionId: Int = R.id.action_searchIntroFragment_to_searchResultFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("query", query)
                return result
            }
    }
}
