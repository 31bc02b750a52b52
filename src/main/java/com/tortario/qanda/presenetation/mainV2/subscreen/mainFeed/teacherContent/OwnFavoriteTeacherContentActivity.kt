/*
 * Lists FavoriteTeacher items in a paged RecyclerView, and opens a zoom viewer or a teacher
 * profile from an item. onCreate builds the adapter with its click handlers, sets the toolbar and
 * then calls setupPaging. setupPaging makes a fresh OwnFavoriteTeacherDataSource, feeds it to an
 * RxPagedListBuilder and observes its liveData and status. The paged-list subscription is shared
 * state: setupPaging disposes the previous one before replacing it, and onDestroy disposes the
 * last one. setupPaging reads teacherContentListAdapter, so it must run after the adapter is
 * built.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.domain.entity.teacher.FavoriteTeacher
import com.tortario.domain.repository.TeacherRepository
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivityTeacherContentDetailBinding
import com.tortario.qanda.presenetation.common.SelectStatusPresenter
import com.tortario.qanda.presenetation.teacher.presentation.ViewTeacherProfileActivity
import com.tortario.qanda.presenetation.zoom.ZoomableImageActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class OwnFavoriteTeacherContentActivity : BaseActivityV3() {
    @Inject
    lateinit var teacherContentRepository: TeacherRepository

    @Inject
    lateinit var selectStatusPresenter: SelectStatusPresenter

    lateinit var teacherContentListAdapter: TeacherContentListAdapter
    var dataSource: OwnFavoriteTeacherDataSource? = null
    private var pagedListDisposable: Disposable? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must first be read from a single
     * thread, as onCreate does.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTeacherContentDetailBinding.inflate(layoutInflater)
    }
    /**
     * Ten items per page and for the first load, with prefetching two items from the end; the
     * Int.MAX_VALUE maximum means loaded pages are never dropped.
     */
    val pagingConfig = PagedList.Config.Builder()
        .setPageSize(10)
        .setPrefetchDistance(2)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(10)
        .setMaxSize(Int.MAX_VALUE)
        .build()

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.teacher_content_like)
    }
    fun setupPaging() {

        dataSource = OwnFavoriteTeacherDataSource(teacherContentRepository)

        binding.recv.apply {
            layoutManager = LinearLayoutManager(this@OwnFavoriteTeacherContentActivity)

            adapter = teacherContentListAdapter
        }

        pagedListDisposable?.dispose()
        // The factory returns whatever dataSource holds when create runs, so each setupPaging call
        // must assign dataSource before building this.
        pagedListDisposable = RxPagedListBuilder(object : DataSource.Factory<Int, FavoriteTeacher>() {
            override fun create(): DataSource<Int, FavoriteTeacher> {
                return dataSource!!
            }
        }, pagingConfig)
            .buildObservable().subscribe(FavoritePagedListConsumer(this))


        // Both observers are bound to this activity's lifecycle and target the data source just
        // created.
        dataSource?.liveData?.observe(this, FavoriteDataObserver(this))
        dataSource?.status?.observe(this, FavoriteStatusObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the code used when opening a teacher profile; reload the list on return
        if (requestCode == 100) {
            setupPaging()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        teacherContentListAdapter = TeacherContentListAdapter().apply {
            this.selectStatusPresenter = this@OwnFavoriteTeacherContentActivity.selectStatusPresenter
            // content may be null, in which case a null image url and time go into the
            // single-image list opened at index 0.
            onContentImageClicked = { content ->
                val registeredAt = content?.registeredAt
                ZoomableImageActivity.createIntent(
                    this@OwnFavoriteTeacherContentActivity,
                    0,
                    arrayListOf(ZoomableImage(content?.imageUrl, registeredAt)),
                    false,
                    false
                )
                    .run { startActivity(this) }
            }
            // A null teacherId is sent as -1; CLEAR_TOP reuses a profile activity already in the
            // task rather than stacking a new one.
            onTeacherClicked = { teacherId ->
                val intent = Intent(this@OwnFavoriteTeacherContentActivity, ViewTeacherProfileActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("teacherId", teacherId ?: -1)
                startActivityForResult(intent, 100)
            }
        }
        setupToolbar(binding.toolbar.toolbar as Toolbar)
        setupPaging()
        binding.btnBack.setOnClickListener(BackClickListener(this))
    }

    override fun onDestroy() {
        // Disposing stops the last paged-list subscription so its consumer no longer reaches this
        // activity.
        pagedListDisposable?.dispose()
        super.onDestroy()
    }
}
