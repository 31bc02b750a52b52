/*
 * Shows a school's meals one day per ViewPager page, where the page index is the number of days
 * after today. Whenever the page changes, the calendar field is rebuilt as today plus that index,
 * and the date label is redrawn from it. The view model's LiveData is observed before the views
 * are wired, because setup ends by asking the view model to confirm the school. A 204 meal
 * response opens the school picker. Picking a school that offers meal service registers it, and
 * the registration result sets the school name and returns the pager to today.
 */
package com.tortario.qanda.meal.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragSchoolMealBinding
import com.tortario.qanda.meal.ui.SelectSchoolDialog
import com.tortario.qanda.meal.ui.SchoolMealMainViewModel
import dateformat.DateFormatter
import io.reactivex.rxjava3.core.Observable
import mealscreen.BaseBindingFragment
import mealscreen.MealPagerAdapter
import schooldata.SchoolSearchResult
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date

class SchoolMealFragment : BaseBindingFragment<FragSchoolMealBinding>(FragSchoolMealBinding::inflate) {
    private val viewModel: SchoolMealMainViewModel by viewModels()

    private var calendar: Calendar = Calendar.getInstance()
    private val pagerAdapter by lazy { MealPagerAdapter(childFragmentManager) }

    /**
     * Observers must exist before setupViews runs, since setupViews ends with confirmSchool, whose
     * result is delivered through mealResult.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupViews()
    }

    // 뷰모델 관찰 메서드
    private fun observeViewModel() {
        viewModel.registrationResult.observe(viewLifecycleOwner) { result ->
            binding.schoolNameText.text = result.schoolName
            showMessageRes(R.string.fragment_school_register)
            // After a new school is registered, the label, the buttons and the pager adapter all
            // go back to today's page.
            resetToToday()
        }

        viewModel.mealResult.observe(viewLifecycleOwner) { result ->
            when (result.code()) {
                // A 200 response shows the body's school name, or empty text when the body is
                // null.
                HttpURLConnection.HTTP_OK -> binding.schoolNameText.text = result.body()?.schoolName.orEmpty()
                // A 204 response prompts for a school, and any other status code is ignored here.
                HttpURLConnection.HTTP_NO_CONTENT -> showSchoolDialog()
            }
        }
    }

    // 뷰를 설정하는 메서드
    private fun setupViews() {
        binding.schoolButton.setOnClickListener { showSchoolDialog() }
        // The calendar is set to now before the first label is drawn, so the initial text shows
        // today.
        calendar.time = Date()
        updateDateText()

        binding.nextButton.setOnClickListener { moveToNextDay() }
        binding.backButton.setOnClickListener { moveToPreviousDay() }

        with(binding.viewPager) {
            adapter = pagerAdapter
            // Sets the button visibility for the page the pager starts on before any page-change
            // event fires.
            updateNavigationButtons(currentItem)
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateNavigationButtons(binding.viewPager.currentItem)
                // For example, position 3 sets the calendar to three days after today.
                syncCalendarToPage(position)
            }
        })

        viewModel.confirmSchool()
    }

    // 오늘로 리셋하는 메서드
    private fun resetToToday() {
        calendar.time = Date()
        updateDateText()
        with(binding.viewPager) {
            currentItem = 0
            updateNavigationButtons(currentItem)
            adapter?.notifyDataSetChanged()
        }
    }

    // 다음 날로 이동하는 메서드
    private fun moveToNextDay() {
        // ViewPager keeps the index inside the adapter's range, so the sync reads currentItem back
        // instead of reusing the computed value.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        syncCalendarToPage(binding.viewPager.currentItem)
    }

    // 이전 날로 이동하는 메서드
    private fun moveToPreviousDay() {
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        syncCalendarToPage(binding.viewPager.currentItem)
    }

    // 페이지 위치에 맞춰 날짜를 설정하는 메서드
    private fun syncCalendarToPage(position: Int) {
        // Starting from now on each call keeps offsets from adding up. For example, position 2 on
        // a Friday gives Sunday.
        calendar.time = Date()
        calendar.add(Calendar.DATE, position)
        updateDateText()
    }

    // 요일 문자열을 반환하는 메서드
    private fun getDayOfWeekLabel(calendar: Calendar): String {
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, and each value maps to
        // a short bracketed weekday label.
        return when (calendar[Calendar.DAY_OF_WEEK]) {
            1 -> "(일)"
            2 -> "(월)"
            3 -> "(화)"
            4 -> "(수)"
            5 -> "(목)"
            6 -> "(금)"
            7 -> "(토)"
            else -> error("Not DAY_OF_WEEK value.")
        }
    }

    // 네비게이션 버튼 업데이트 메서드
    private fun updateNavigationButtons(position: Int) {
        // Page 0 hides the back button and page 14 hides the next button, so the buttons treat 14
        // as the last page.
        when (position) {
            0 -> {
                binding.backButton.visibility = View.GONE
                binding.nextButton.visibility = View.VISIBLE
            }
            14 -> {
                binding.backButton.visibility = View.VISIBLE
                binding.nextButton.visibility = View.GONE
            }
            else -> {
                binding.backButton.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
            }
        }
    }

    // 학교 선택 다이얼로그 표시 메서드
    private fun showSchoolDialog() {
        SelectSchoolDialog(
            requireContext(),
            object : SelectSchoolDialog.SchoolSearchSource {
                override fun search(input: String): Observable<List<SchoolSearchResult>> =
                    viewModel
                        .searchSchools(input)

                override fun onSchoolSelected(school: SchoolSearchResult?) {
                    // Only a school whose meal service is available is registered by name.
                    // Otherwise a formatted message naming the school is shown.
                    if (school?.mealService?.isAvailable!!) {
                        viewModel.registerSchool(school.schoolName)
                    } else {
                        showMessage(String.format(requireContext().getString(R.string.fragment_school_not_found), school.schoolName))
                    }
                }
            }
        ).show()
    }

    // 날짜 텍스트 업데이트 메서드
    private fun updateDateText() {
        // Produces the formatted date followed by the weekday label, for example the date plus
        // "(월)" on a Monday.
        binding.dateText.text = DateFormatter.formatDate(activity, calendar.time) + getDayOfWeekLabel(
            calendar
        )
    }
}
