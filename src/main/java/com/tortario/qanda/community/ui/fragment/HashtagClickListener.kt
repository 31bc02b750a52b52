/*
 * Puts the tapped hashtag, prefixed with "#", into the fragment view model's search query.
 */
package com.tortario.qanda.community.ui.fragment

import android.view.View

class HashtagClickListener(
    private val fragment: SearchIntroFragment,
    private val query: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.searchQuery.value = "#$query"
    }
}
