/*
 * Bottom sheet for picking a sort mode and a set of universities, showing a live result count and
 * handing the choices back through callbacks. The host must assign the repository, store,
 * university list, filterMode and callbacks before the fragment is created, because onCreate
 * builds the adapter from universities and onCreateDialog binds views that read the rest. Each
 * selection change pushes an unsubscribed search Observable into a subject. After a 500 ms
 * debounce only the latest is subscribed, and a SerialDisposable cancels the previous count
 * request.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import com.tortario.qanda.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.databinding.TeacherFilterBottomSheetBinding
import com.tortario.qanda.domain.teachercontent.model.TeacherContentPage
import com.tortario.qanda.domain.teachercontent.repository.TeacherContentRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class TeacherFilterBottomSheetDialog : BottomSheetDialogFragment() {

    val disposables = CompositeDisposable()

    /**
     * Because it is registered in the composite, disposing disposables also cancels whichever
     * count request is currently active.
     */
    private val resultDisposable = SerialDisposable().also { disposables.add(it) }

    lateinit var teacherContentRepository: TeacherContentRepository

    lateinit var mlocalStore: LocalStore

    private lateinit var binding: TeacherFilterBottomSheetBinding

    /**
     * Pairs of university name and initial checked state; the true entries seed
     * selectedUniversityNames.
     */
    lateinit var universities  : List<Pair<String, Boolean>>

    lateinit var onSubmit: (String?) -> Unit
    lateinit var filterMode : String
    lateinit var onSaveMode: (String) -> Unit
    lateinit var isShown : (Boolean) -> Unit


    private lateinit var mAdapter : UniversityFilterAdapter


    // 콜백 등록(값 변경이 있을떄 마다 콜을 준다)
    private val selectedUniversityNames = mutableListOf<String>()
    /**
     * Carries requests, not results, so debounce can drop superseded requests before any is
     * subscribed. For example, three checks within 500 ms subscribe only the last.
     */
    private val selectionSubject = PublishSubject.create<Observable<TeacherContentPage>>()

    fun subscribeToSelections(view: View) {
        disposables.add(selectionSubject
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribe({ bindResultCount(it) }, { timber.log.Timber.e(it) }))

        // Emits an initial query so the count button fills before the user changes anything. The
        // arguments are evaluated now, so the request reflects the current mode and selection.
        selectionSubject.onNext(
            teacherContentRepository.searchTeachers(filterMode,selectedUniversityNames.joinToString(","), 1)
                .toObservable()
        )
    }
    private fun bindResultCount(result: Observable<TeacherContentPage>) {
        // set disposes the previous subscription, so a slow earlier response cannot overwrite a
        // newer count.
        resultDisposable.set(result.subscribe({ updateResultButton(it) }, { timber.log.Timber.e(it) }))
    }

    private fun updateResultButton(result: TeacherContentPage) {
        binding.btnResult.text = "${(result.count)}개의 결과보기"
    }




    override fun dismiss() {
        // dismiss and onDestroy both report hidden and dispose, so isShown(false) can be called
        // twice for one close.
        isShown(false)
        disposables.dispose()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = TeacherFilterBottomSheetBinding.inflate(inflater, null, false)

        // Relies on mAdapter having been created in onCreate, which the fragment lifecycle runs
        // before this.
        bindViews(binding)
        dialog.setContentView(binding.root)
        return dialog
    }


    fun bindViews(binding: TeacherFilterBottomSheetBinding) {

        universities.forEach {
            if(it.second){ val name = it.first
                selectedUniversityNames += name
            }
        }


        val view = binding.root
        subscribeToSelections(view)

        // 선택된 탭에 따라 하이라이트 설정
        highlightTab(filterMode)

        // 각 클릭 이벤트 설정
        binding.tvRank.setOnClickListener {
            // Tab clicks only change the highlight and filterMode. The count is recomputed with
            // the new mode on the next selection change or reset.
            selectTab(binding.tvRank, binding.tvPopular, binding.tvLast,binding.tvRecommend)
            filterMode = "rank"
        }
        binding.tvPopular.setOnClickListener {
            selectTab(binding.tvPopular, binding.tvRank, binding.tvLast,binding.tvRecommend)
            filterMode = "select_count"
        }
        binding.tvLast.setOnClickListener {
            selectTab(binding.tvLast, binding.tvPopular, binding.tvRank,binding.tvRecommend)
            filterMode = "last_activate_at"
        }
        binding.tvRecommend.setOnClickListener {
            filterMode = "recommend_score"

            selectTab(binding.tvRecommend, binding.tvPopular, binding.tvLast, binding.tvRank)
        }

        binding.btnResult.setOnClickListener {
            onSaveMode(filterMode)

            // An empty selection is submitted as null rather than an empty string.
            if (selectedUniversityNames.size >0){
                onSubmit(selectedUniversityNames.joinToString(","))
            }else{
                onSubmit(null)

            }
        }
        binding.btnReset.setOnClickListener {
            selectDefaultTab()
            // Reset also clears the stored selection and rebuilds the adapter with every name
            // unchecked, while the universities list itself keeps its original flags.
            selectedUniversityNames.clear()

            selectionSubject.onNext(
                teacherContentRepository.searchTeachers(
                    filterMode,
                    selectedUniversityNames.joinToString(","),
                    1
                )
                    .toObservable()
            )

            mAdapter.updateItems(universities.map { (name, _) -> name to false })
            mlocalStore.saveSelectedUniversities( null)
        }


        binding.rvUniversities.apply {
            layoutManager = FlowLayoutManager().setAlignment(FlowLayoutOptions.Alignment.LEFT).also { it.isAutoMeasureEnabled = true }
            adapter = mAdapter
        }
    }


    fun selectDefaultTab() {
        selectTab(binding.tvRecommend, binding.tvPopular, binding.tvLast, binding.tvRank)
        filterMode = "recommend_score"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)

        // 리스너 등록
        mAdapter = UniversityFilterAdapter(universities).apply {
            // Checking appends the name, and unchecking removes one matching entry. Each change
            // sends a fresh request built from the current filterMode and selection.
            setOnCheckChangedListener { name, checked ->
                if(checked) {
                    selectedUniversityNames += name
                }else{
                    selectedUniversityNames -= name
                }
                timber.log.Timber.d(selectedUniversityNames.toString())

                // 서버 데이터 콜
                selectionSubject.onNext(
                    teacherContentRepository.searchTeachers(filterMode,selectedUniversityNames.joinToString(","), 1)
                        .toObservable()
                )
            }
        }
    }

    override fun onDestroy() {
        isShown(false)
        disposables.dispose()
        super.onDestroy()
    }

    fun highlightTab(mode: String) {
        // A mode outside these four leaves the tabs' selected states unchanged.
        when (mode) {
            "rank" -> selectTab(binding.tvRank, binding.tvPopular, binding.tvLast, binding.tvRecommend)
            "select_count" -> selectTab(binding.tvPopular, binding.tvRank, binding.tvLast, binding.tvRecommend)
            "last_activate_at" -> selectTab(binding.tvLast, binding.tvPopular, binding.tvRank, binding.tvRecommend)
            "recommend_score" -> {
                selectTab(binding.tvRecommend, binding.tvPopular, binding.tvLast, binding.tvRank)
            }
        }
    }

    fun selectTab(selectedTab: View, vararg otherTabs: View) {
        selectedTab.isSelected = true
        otherTabs.forEach { it.isSelected = false }
    }

    companion object
}
