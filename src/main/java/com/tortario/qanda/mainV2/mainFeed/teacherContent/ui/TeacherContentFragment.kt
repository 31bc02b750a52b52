package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.data.teachercontent.repository.TeacherContentPagingSource
import com.tortario.qanda.databinding.FragmentTeacherContentBinding
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.mainV2.mainFeed.teacherContent.model.TeacherContentAction
import com.tortario.qanda.teacher.ui.TeacherProfileActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The teacher feed page of the main feed tab: banners and teacher cards, paged from the server.
 * Joined from the older TeacherContentFragment (presenetation/mainV2/subscreen/mainFeed), on the
 * main version's paging source and adapter.
 */
@AndroidEntryPoint(BaseFragment::class)
class TeacherContentFragment : Hilt_TeacherContentFragment<FragmentTeacherContentBinding>(
    FragmentTeacherContentBinding::inflate
) {

    @Inject
    lateinit var pagingSourceProvider: Provider<TeacherContentPagingSource>

    @Inject
    lateinit var likeTeacherUseCase: LikeTeacherUseCase

    /**
     * Pages are 20 items; the next page is fetched when the list gets within 4 items of its end.
     */
    val pagingConfig = PagingConfig(
        pageSize = 20,
        prefetchDistance = 4,
        initialLoadSize = 20,
    )
    var adapter: TeacherContentRecyclerViewAdapter? = null
    private var loading: Job? = null

    fun loadData() {
        // A new paging source is made for every load, as Paging requires, with the saved filter.
        val pager = Pager(pagingConfig) {
            pagingSourceProvider.get().apply {
                ordering = localStore.teacherFilterMode
                university = localStore.selectedUniversities.orEmpty()
            }
        }
        loading?.cancel()
        loading = viewLifecycleScope.launch {
            pager.flow.collectLatest { adapter?.submitData(it) }
        }
    }

    /**
     * Opens the filter sheet over the page: the universities of the teachers shown and of the saved
     * filter (those checked). Applying it saves the order and the universities and reloads the list.
     */
    fun showFilter() {
        val selected = localStore.selectedUniversities?.split(",").orEmpty()
        val shown = adapter?.snapshot()?.items.orEmpty().filterIsInstance<TeacherItem.Content>().map { it.university }
        TeacherFilterBottomSheetDialog().apply {
            teacherContentRepository = pagingSourceProvider.get().teacherRepository
            mlocalStore = localStore
            universities = (selected + shown).filter { it.isNotEmpty() }.distinct().map { it to (it in selected) }
            filterMode = localStore.teacherFilterMode
            onSaveMode = { localStore.teacherFilterMode = it }
            onSubmit = { names ->
                localStore.saveSelectedUniversities(names)
                dismiss()
                loadData()
            }
            isShown = {}
        }.show(childFragmentManager, TeacherFilterBottomSheetDialog::class.java.simpleName)
    }

    companion object {
        const val defaultPosition: Int = 0
    }

    override fun onDestroyView() {
        // The adapter is recreated in onViewCreated, so the fragment drops it here when the view
        // goes away.
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = TeacherContentRecyclerViewAdapter { action ->
            when (action) {
                is TeacherContentAction.Like -> lifecycleScope.launch {
                    likeTeacherUseCase(action.teacherId, action.flag)
                }
                is TeacherContentAction.ShowFullProfile ->
                    startActivity(TeacherProfileActivity.createIntent(requireContext(), action.teacherId))
                // The viewer gets a one-item list opened at position 0.
                is TeacherContentAction.ShowProfileImage -> startActivity(
                    ZoomableImageActivity.createIntentWithPosition(
                        requireContext(),
                        defaultPosition,
                        arrayListOf(ZoomableImage(action.content.profileImageUrl, null))
                    )
                )
            }
        }.apply {
            // Without content (the first load failed or came back empty), only the placeholder
            // is shown.
            addLoadStateListener { states ->
                val refresh = states.refresh
                binding.tvPlaceholder.isVisible = refresh is LoadState.Error ||
                    (refresh is LoadState.NotLoading && itemCount == 0)
                binding.recv.isVisible = !binding.tvPlaceholder.isVisible
            }
        }
        binding.recv.adapter = adapter

        // Loading starts only after the adapter is attached to the list.
        loadData()
    }
}
