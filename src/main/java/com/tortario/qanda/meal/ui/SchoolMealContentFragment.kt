/*
 * Shows one day's breakfast, lunch and dinner. The day travels as epoch milliseconds in the
 * arguments: newInstance stores it, onCreate restores it into date, and onViewCreated subscribes
 * to the view model before requesting that day's meal, whose result fills the three text views.
 */
package com.tortario.qanda.meal.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragSchoolMealContentBinding
import i80.SchoolMeal
import java.util.Date
import oa0.BaseBindingFragment

class SchoolMealContentFragment :
    BaseBindingFragment<FragSchoolMealContentBinding>(FragSchoolMealContentBinding::inflate) {

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var date: Date

    private val viewModel by viewModels<SchoolMealContentViewModel>()

    private fun observeViewModel() {
        viewModel.apply {
            // Tied to the view lifecycle, so no binding is touched after the view is destroyed.
            meal.observe(viewLifecycleOwner) {
                bindMeals(it)
            }
        }
    }

    private fun bindMeals(meal: SchoolMeal) {
        binding.apply {
            // A null slot shows its own placeholder string.
            breakfast.text = meal.breakfast ?: getString(R.string.frag_school_no_meal_breakfast)
            lunch.text = meal.lunch ?: resources.getString(R.string.frag_school_no_meal_lunch)
            dinner.text = meal.dinner ?: resources.getString(R.string.frag_school_no_meal_dinner)
        }
    }


    // Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the key were absent, getLong would return 0, which gives the epoch start rather than
        // an error.
        date = Date(requireArguments().getLong("date"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        viewModel.getSchoolMeal(date)
    }

    companion object {
        fun newInstance(date: Date): Fragment {
            return SchoolMealContentFragment().apply {
                arguments = bundleOf(
                    "date" to date.time
                )
            }
        }
    }
}
