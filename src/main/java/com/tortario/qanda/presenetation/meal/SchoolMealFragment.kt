/*
 * Shows one school meal day per page of a view pager, with a date label, back/next buttons and a
 * title for the registered school. When the view is created it calls presenter.confirm(), which
 * answers through setTitle or showSchoolDialog. A school picked in SelectSchoolDialog reaches the
 * presenter through SchoolSelectCallback, and the presenter then calls refresh(). The calendar
 * field holds the date shown in the label, and refresh() resets it to today.
 */
package com.tortario.qanda.presenetation.meal

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.domain.entity.school.SchoolItem
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragSchoolMealBinding
import com.tortario.util.DateFormatter
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SchoolMealFragment : BaseBindingFragment<FragSchoolMealBinding>(FragSchoolMealBinding::inflate),
    SchoolMealView {

    @Inject
    lateinit var presenter: SchoolMealPresenter

    /**
     * Public and mutable, so code outside this class can move the date; updateDateText always
     * reads it.
     */
    var calendar = Calendar.getInstance()

    /**
     * Lazy, so childFragmentManager is first used in onViewCreated, when the pager is given this
     * adapter.
     */
    private val adapter: SchoolMealPagerAdapter by lazy { SchoolMealPagerAdapter(childFragmentManager) }

    /**
     * Page 0 hides only the back button and page 14 hides only the next button; any other page,
     * for example 5, shows both.
     */
    fun updateNavButtons(position: Int) {
        when (position) {
            ZERO -> {
                binding.backButton.isGone = true
                binding.nextButton.isVisible = true
            }
            14 -> {
                binding.backButton.isVisible = true
                binding.nextButton.isGone = true
            }
            else -> {
                binding.backButton.isVisible = true
                binding.nextButton.isVisible = true
            }
        }
    }

    /**
     * Appends the weekday in parentheses to the formatted calendar date, so a Monday ends in
     * "(월)".
     */
    fun updateDateText() {
        binding.dateText.text = DateFormatter.formatDate(activity, calendar.time) +
                when (calendar[Calendar.DAY_OF_WEEK]) {
                    Calendar.SUNDAY -> "(일)"
                    Calendar.MONDAY -> "(월)"
                    Calendar.TUESDAY -> "(화)"
                    Calendar.WEDNESDAY -> "(수)"
                    Calendar.THURSDAY -> "(목)"
                    Calendar.FRIDAY -> "(금)"
                    Calendar.SATURDAY -> "(토)"
                    else -> error("Not DAY_OF_WEEK value.")
                }
    }

    /**
     * Steps run in order: the date resets to now, the label is redrawn, the pager returns to page
     * 0, the buttons match page 0, and the adapter rebuilds its pages.
     */
    override fun refresh() {
        calendar.time = Date()
        updateDateText()
        binding.pager.run {
            currentItem = ZERO
            updateNavButtons(currentItem)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showSchoolDialog() {
        SelectSchoolDialog(requireContext(), SchoolSelectCallback(this)).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.todayButton.setOnClickListener(TodayClickListener(this))

        calendar.time = Date()
        updateDateText()

        binding.nextButton.setOnClickListener(NextClickListener(this))
        binding.backButton.setOnClickListener(BackClickListener(this))

        // The adapter is attached before the buttons are updated, so currentItem is read from a
        // pager that already has its pages.
        binding.pager.run {
            this.adapter = this@SchoolMealFragment.adapter
            updateNavButtons(currentItem)
        }

        binding.pager.addOnPageChangeListener(PageChangeListener(this))

        // Asks whether a school is registered, which leads to setTitle or to the selection dialog.
        presenter.confirm()
    }

    override fun setTitle(title: String) {
        binding.titleText.text = title
    }

    private class SchoolSelectCallback(
        private val fragment: SchoolMealFragment
    ) : SelectSchoolDialog.SchoolSelectionListener {

        /**
         * An available school is registered by its name; otherwise a toast shows the not-found
         * message with the school name put into its format string.
         */
        override fun onSchoolSelected(school: SchoolItem?) {
            if (school?.status?.isAvailable!!) {
                fragment.presenter.registerSchool(school!!.name)
            } else {
                val message = fragment.requireContext().getString(R.string.fragment_school_not_found)
                fragment.showToast(String.format(message, school!!.name))
            }
        }

        /**
         * Dialog searches go through the presenter to the repository.
         */
        override fun search(input: String): Observable<List<SchoolItem>> =
            fragment.presenter.getSchoolList(input)
    }

    companion object {
        private const val ZERO = 0
    }
}
