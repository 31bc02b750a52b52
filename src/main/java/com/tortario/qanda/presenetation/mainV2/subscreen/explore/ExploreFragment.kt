/*
 * Shows the explore screen by inflating frag_explore and handing this fragment's view model to the
 * layout's data binding.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.explore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.qanda.R
import common.app.main.databinding.ExploreBinding
import common.app.main.presentation.main.subscreen.explore.ExploreViewModel

class ExploreFragment : BaseMVVMFragment<ExploreBinding, ExploreViewModel>(R.layout.frag_explore) {

    override val viewModel: ExploreViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the layout's binding expressions this view model to read from.
        binding.setViewModel(viewModel)
    }
}
