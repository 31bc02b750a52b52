/*
 * Lets the user pick English exams from a list, search it by name, and submit the chosen exam ids
 * through the presenter. onCreate reads preselected ids and an update flag from the intent, builds
 * the keyboard watcher and attaches the presenter, which calls back into setupViews. setupViews
 * asks the presenter for exams, and they come back through showExams. Adapter callbacks keep
 * selectedIds, selectedExams and allSelected in step and toggle the next button, and a successful
 * submit ends in navigateToMain.
 */
package com.tortario.qanda.presenetation.englishInfo.exam

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import core.app.common.util.KeyboardWatcher
import core.app.qanda.databinding.EnglishExamSettingBinding
import core.app.qanda.presentation.englishinfo.exam.EnglishExamAdapter
import core.app.qanda.presentation.englishinfo.exam.EnglishExamSettingPresenterApi
import core.app.qanda.presentation.englishinfo.exam.EnglishExamSettingView
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.entity.englishInfo.EnglishExam
import com.tortario.qanda.R
import com.tortario.qanda.mainV2.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivityV3::class)
class EnglishExamSettingActivity : Hilt_EnglishExamSettingActivity(), EnglishExamSettingView {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var presenter: EnglishExamSettingPresenterApi
    /**
     * Created in onCreate before the presenter is attached, so it is already set when setupViews
     * runs.
     */
    private var keyboardWatcher: KeyboardWatcher? = null

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        EnglishExamSettingBinding.inflate(layoutInflater)
    }

    /**
     * Read from the "is_update" extra; when true the progress index stays hidden and the button
     * shows the complete text and starts selected.
     */
    private var isUpdate = false
    private var allSelected = false

    private var initialExams = ArrayList<Int>()
    private val selectedExams = ArrayList<EnglishExam>()
    /**
     * Ids sent on submit, and the record of which exams show as clicked each time the list is
     * rebuilt.
     */
    private val selectedIds = ArrayList<Int>()

    private val adapter by lazy {
        EnglishExamAdapter(this, null).apply {
            // Choosing the all option drops every individual pick, so the button state then
            // depends only on the new check value.
            onAllSelected={ check: Boolean ->
                allSelected = check
                selectedExams.clear()
                selectedIds.clear()
                binding.next.isSelected = selectedExams.size > DEFAULT_VALUE || allSelected
            }
            // Keeps exam objects and their ids in step; removing the object relies on EnglishExam
            // equality to find the stored entry.
            onExamSelected={ exam: EnglishExam, selected: Boolean ->
                if (selected) {
                    selectedExams.add(exam)
                    selectedIds.add(exam.id)
                } else {
                    selectedExams.remove(exam)
                    selectedIds.remove(exam.id)
                }

                binding.next.isSelected = selectedExams.size > DEFAULT_VALUE || allSelected
            }
            // Used while rebuilding the list to restore already chosen exams; it adds only to
            // selectedExams, never to selectedIds, and skips duplicates.
            inputUserEnglishExam={ exam ->
                if (!selectedExams.contains(exam)) {
                    selectedExams.add(exam)
                }
            }

            // True once three or more ids are chosen, e.g. ids [4, 9, 12] give size 3 > 2.
            isMaxSelected={ selectedIds.size > 2}
        }
    }

    /**
     * Runs from presenter.attach inside onCreate, after the intent extras are read, so isUpdate
     * and selectedIds already hold their values here.
     */
    override fun setupViews() {
        binding.layoutIndex.isVisible = !isUpdate
        if (isUpdate) {
            binding.next.text = getString(R.string.english_info_complete)
            binding.next.isSelected = true
        }

        binding.info.setImageResource(R.drawable.img_third_on)
        Glide.with(binding.info)
            .load(R.drawable.img_third_on)
            .into(binding.info)

        binding.layoutHeader.title.text = getString(R.string.english_info_exam_title)
        binding.layoutHeader.content.text = getString(R.string.english_info_exam_content)
        binding.layoutHeader.warning.text = getString(R.string.english_info_warning)
        // The bitwise or adds underlining while keeping the existing paint flags.
        binding.layoutHeader.warning.paintFlags = binding.layoutHeader.warning.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Results arrive later through showExams, not as a return value.
        presenter.loadExams()

        binding.next.setOnClickListener {
            // Clicks go through whatever the button's selected state is; the current id list and
            // all flag are sent as they stand.
            presenter.registerExams(selectedIds, allSelected)
        }

        binding.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke searches with the trimmed text; an empty field matches every exam
                // that has a name.
                presenter.search(binding.et.text?.trim().toString())
            }
        })

        binding.et.setOnClickListener {
        }

        keyboardWatcher?.let {
            // Hides the index while the keyboard is up and restores it on hide, except in update
            // mode, where it stays hidden.
            it.layoutListener.listener = object : KeyboardWatcher.OnKeyboardListener {
                override fun onKeyboardShown() {
                    Handler(Looper.getMainLooper()).post { binding.layoutIndex.isVisible = false }
                }

                override fun onKeyboardHidden() {
                    Handler(Looper.getMainLooper()).post { binding.layoutIndex.isVisible = !isUpdate }
                }
            }
        }
    }

    /**
     * Called with both the full list and search results; exams whose id is already chosen are
     * marked clicked and handed back to the adapter, so picks survive a new search.
     */
    override fun showExams(exams: List<EnglishExam>) {
        val selected = selectedIds.toList()
        // main exams first, then the rest; the first exam of each group is flagged
        val mainExams = exams.filter { it.popular }.mapIndexed { index, exam ->
            if (selected.contains(exam.id)) {
                exam.isClicked = true
                adapter.inputUserEnglishExam(exam)
            }
            // isFirst is counted per group: with popular A, B and others C, D, only A and C are
            // flagged.
            exam.isFirst = index == 0
            exam
        }
        val otherExams = exams.filter { !it.popular }.mapIndexed { index, exam ->
            if (selected.contains(exam.id)) {
                exam.isClicked = true
                adapter.inputUserEnglishExam(exam)
            }
            exam.isFirst = index == 0
            exam
        }
        val items = ArrayList<Any>()
        items.addAll(mainExams)
        items.addAll(otherExams)
        // Inserted at position 0 after both groups are added, so a leading false item precedes
        // every exam the adapter gets.
        items.add(0, false)
        adapter.setItems(items)
    }

    override fun navigateToMain() {
        // CLEAR_TOP removes any activities above an existing MainActivity, and finish also closes
        // this screen.
        startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching binding here inflates it, so views exist before setupViews uses them.
        setContentView(binding.root)

        // A missing extra leaves both lists empty.
        intent.getIntegerArrayListExtra("exams")?.let {
            selectedIds.addAll(it)
            initialExams.addAll(it)
        }
        isUpdate = intent.getBooleanExtra("is_update",false)

        keyboardWatcher = KeyboardWatcher(binding.layoutContainer, getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        setSupportActionBar(binding.toolbar.root)
        // Must come last: attach calls setupViews, which needs the extras, the watcher and the
        // content view set above.
        presenter.attach(this)
    }

    override fun onDestroy() {
        keyboardWatcher?.unRegister()
        // Clears the presenter's view so results arriving later do not reach this destroyed
        // activity.
        presenter.detach()
        super.onDestroy()
    }
}
