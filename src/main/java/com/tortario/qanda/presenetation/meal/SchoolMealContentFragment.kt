/*
 * A fragment that loads the school meal for the date in its arguments through the presenter's
 * repository. It fills the breakfast, lunch and dinner text, using fallback strings for missing
 * meals. The subscription starts in onViewCreated, and the presenter is detached in onDestroyView.
 */
package com.tortario.qanda.presenetation.meal

import android.os.Bundle
import android.view.View
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.common.DateFormatter
import com.tortario.domain.model.meal.SchoolMeal
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragSchoolMealContentBinding
import com.tortario.qanda.presenter.meal.SchoolMealContentPresenter
import com.tortario.qanda.presenter.meal.SchoolMealContentView
import com.tortario.qanda.presenter.meal.SchoolMealErrorConsumer
import com.tortario.qanda.presenter.meal.SchoolMealLoadedConsumer
import java.util.Date

class SchoolMealContentFragment :
    BaseBindingFragment<FragSchoolMealContentBinding>(FragSchoolMealContentBinding::inflate),
    SchoolMealContentView {

    /**
     * Must be assigned before onViewCreated; otherwise the first access throws.
     */
    lateinit var presenter: SchoolMealContentPresenter

    private lateinit var date: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are required, and DATE holds epoch milliseconds; a missing key reads as 0.
        date = Date(requireArguments().getLong(DATE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.view = this
        // The date is formatted with DateFormatter before the request, and the resulting
        // disposable is stored on the presenter.
        presenter.disposable = presenter.repository.getSchoolMeal(DateFormatter.formatDate(date))
            .subscribe(SchoolMealLoadedConsumer(presenter), SchoolMealErrorConsumer.INSTANCE)
    }

    override fun showSchoolMeal(schoolMeal: SchoolMeal) {
        // Each null meal field is replaced by its own no-meal string.
        binding.textBreakfast.text =
            schoolMeal.breakfast ?: getString(R.string.frag_school_no_meal_breakfast)
        binding.textLunch.text =
            schoolMeal.lunch ?: resources.getString(R.string.frag_school_no_meal_lunch)
        binding.textDinner.text =
            schoolMeal.dinner ?: resources.getString(R.string.frag_school_no_meal_dinner)
    }

    companion object {
        private const val DATE = "date"
    }
}
