package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.material.chip.Chip
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragSearchIntroBinding
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.viewmodel.SearchViewModel
import com.tortario.qanda.core.coroutines.launchCoroutine

class SearchIntroFragment :
    BaseMVVMFragment<FragSearchIntroBinding, SearchViewModel>(R.layout.frag_search_intro) {

    override val viewModel: SearchViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recent chips are built once per view creation. Later changes to the recent list show
        // only after the view is recreated.
        val query = viewModel.recentSearches.getAll()
        if (query.isEmpty()) {
            binding.recentGroup.visibility = View.GONE
        } else {
            query.forEach {
                val chip = layoutInflater.inflate(R.layout.item_chip, null) as Chip
                // Only the label is shortened, with a limit of 10. A click still searches for
                // the full query.
                chip.text = viewModel.ellipsize(10, it)
                chip.isCloseIconVisible = false
                // `it` here is still the search string, because this click lambda names its own
                // parameter `view`. The query is searched as a typed one (SearchActivity writes
                // it in the search box and opens its result).
                chip.setOnClickListener { view ->
                    viewModel.searchQuery.value = it
                }
                binding.recentChipGroup.addView(chip)
            }
        }

        viewLifecycleScope.launchCoroutine {
            try {
                viewModel.getTrendingHashTags().forEach { tag ->
                    (layoutInflater.inflate(R.layout.item_chip, null) as Chip).also { chip ->
                        chip.text = viewModel.ellipsize(10, "#$tag")
                        chip.isCloseIconVisible = false
                        chip.setOnClickListener(HashtagClickListener(this@SearchIntroFragment, tag))
                        binding.hashtagChipGroup.addView(chip)
                    }
                }
            } catch (e: Exception) {
                // Context is null once the fragment is detached, so failures arriving then are
                // dropped instead of reported.
                context?.let { ExceptionHandler.handleException(it, e) }
            }
        }

        binding.recentSwitch.setOnClickListener {
            viewModel.toggleRecentSearchEnabled()
            // Recent searches cleared (turned off) hide their group.
            if (viewModel.recentSearches.getAll().isEmpty()) binding.recentGroup.visibility = View.GONE
        }
    }
}
