package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent

import android.os.Bundle
import android.view.View
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.core.base.ui.BaseBindingFragment
import app.core.base.util.ActivityUtils
import app.core.domain.helper.TeacherRepositoryHelper
import app.core.domain.repository.ConstantRepository
import app.core.domain.repository.TeacherRepository
import app.core.main.presentation.home.feed.teacher.content.DataObserver
import app.core.main.presentation.home.feed.teacher.content.PagedListConsumer
import app.core.main.presentation.home.feed.teacher.content.TeacherContentAdapter
import app.core.main.presentation.home.feed.teacher.content.TeacherContentItem
import app.core.main.presentation.status.SelectStatusPresenter
import com.tortario.baseapp.R
import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.qanda.databinding.FragmentTeacherContentBinding
import com.tortario.qanda.presenetation.teacher.presentation.ViewTeacherProfileActivity
import com.tortario.qanda.presenetation.zoom.ZoomableImageActivity

class TeacherContentFragment : BaseBindingFragment<FragmentTeacherContentBinding>(
    FragmentTeacherContentBinding::inflate
) {

    lateinit var viewModelHelper: TeacherRepositoryHelper

    lateinit var teacherRepositoryImpl: TeacherRepository

    lateinit var teacherSelectStatusPresenter: SelectStatusPresenter

    lateinit var contentLoader: ConstantRepository

    /**
     * Pages are 20 items and the first load asks for 20. The next page is fetched when the list
     * gets within 4 items of its end. Placeholders keep the full item count known, and a max size
     * of Int.MAX_VALUE means loaded pages are never dropped.
     */
    val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(true)
        .setPrefetchDistance(4)
        .setPageSize(20)
        .setInitialLoadSizeHint(20)
        .setMaxSize(Int.MAX_VALUE)
        .build()
    var dataSource: TeacherContentDataSource? = null
    var adapter: TeacherContentAdapter? = null

    fun loadData() {
        // A new data source is built from the filter mode, universities and option currently in
        // localStore, so each call reflects the latest filter settings.
        dataSource = TeacherContentDataSource(
            teacherRepositoryImpl,
            localStore.teacherFilterMode,
            localStore.teacherFilterUniversities,
            localStore.teacherFilterOption
        )
        val builder = RxPagedListBuilder(
            object : DataSource.Factory<Int, TeacherContentItem>() {
                // This returns the instance stored in dataSource rather than a new one, so the
                // field must be non-null whenever paging calls create().
                override fun create(): DataSource<Int, TeacherContentItem> {
                    return dataSource!!
                }
            },
            pagedListConfig
        ).buildObservable()
        builder.subscribe(PagedListConsumer(this))

        // Observing with viewLifecycleOwner stops updates when the view is destroyed. It also
        // means loadData must only run while a view exists.
        dataSource?.loadingState
            ?.observe(
                viewLifecycleOwner,
                DataObserver(this)
            )
    }

    companion object {
        const val defaultPosition : Int = 0
    }

    override fun onDestroyView() {
        // The adapter is recreated in onViewCreated, so the fragment drops it here when the view
        // goes away.
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // Without content, only the placeholder is shown, and no adapter is set and no loading
        // starts.
        if (!ActivityUtils.isContentAvailable(context)) {
            R.style.hide(binding.recv)
            R.style.show(binding.tvPlaceholder)
            return
        }

        adapter = TeacherContentAdapter(teacherRepositoryImpl, localStore, teacherSelectStatusPresenter)
            .apply {
            // A null teacher id is passed on as -1.
            onTeacherClick = {
                val intent = ViewTeacherProfileActivity.newIntent(requireContext(), it ?: -1)
                startActivity(intent)
            }
            // The viewer gets a one-item list opened at position 0. Both URLs are null when the
            // clicked image is null.
            onImageClick = { image ->
                val images = image?.thumbnail
                val imageList = arrayListOf<ZoomableImage>()
                imageList.add(
                    ZoomableImage(
                        image?.original,
                        images
                    )
                )
                val intent = ZoomableImageActivity.newIntent(
                    this@TeacherContentFragment.context,
                    defaultPosition,
                    imageList,
                    false,
                    false
                )
                startActivity(intent)
            }
        }
        binding.recv.adapter = adapter

        // Loading starts only after the adapter is attached to the list.
        loadData()
    }
}
