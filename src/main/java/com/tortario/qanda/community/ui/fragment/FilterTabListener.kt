/*
 * Passes the chosen filter tab's type, converted to Int, to the view model as the grade type.
 */
package com.tortario.qanda.community.ui.fragment

internal class FilterTabListener(
    private val fragment: FeedListFragment,
) : (Number) -> Unit {

    override fun invoke(tabType: Number) {
        fragment.viewModel.setCurrentTabGradeType(type = tabType.toInt())
    }
}
