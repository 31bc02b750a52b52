/*
 * Drives the question-composition screen: it rebuilds an AskQuestionInfo from the intent extra,
 * lets the user pick grade, chapter, matching mode, teacher and extra options, and submits through
 * AskQuestionViewModel. The view model's askQuestionInfo LiveData is the shared state. Listeners,
 * pickers and activity results edit that object in place and push it back with setAskQuestionInfo
 * or refreshInfo, and one observer redraws labels and coin counts from it. Setup order matters:
 * onCreate binds the layout and builds both pagers in setupViews, and only after fetchMe delivers
 * the user does setupCompleteButton register the observers and the submit handler. On failure a
 * create result routes to a coin or membership shop; on success a confirm popup returns the info
 * to the caller or opens a chat.
 */
package com.tortario.qanda.question.ui

import account.User
import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import coin.CreateResult
import com.tortario.domain.chat.model.QuestionMatchingMode
import com.tortario.domain.question.model.QuestionExtraAddType
import com.tortario.domain.question.model.QuestionMatchingType
import com.tortario.domain.shop.model.CoinShopTypeFlow
import com.tortario.domain.shop.model.QuestionCreateType
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.log.AskQuestionFirebaseLogger
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.ListDialog
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.data.question.model.AskQuestionInfoDto
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.shop.bm.ui.MembershipFirebaseLogger
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import com.tortario.question.presentation.AskQuestionCallbackViewModel
import com.tortario.question.presentation.AskQuestionOnboardingBottomSheetDialogFragment
import databinding.ActivityAskQuestionBinding
import dialog.ConfirmDialog
import dialog.ListItem
import event.Event
import grade.GradeUtil
import image.ImageLoader
import javax.inject.Inject
import logging.Logger
import mapper.QuestionInfoMapper
import model.AskQuestionInfo
import model.Curriculum
import pager.ImageFragmentPagerAdapter
import pager.PageSolveFragment
import pager.PageSubmitFragment
import pager.PageTeacherFragment
import pager.QuestionPagerAdapter
import popup.AlertDialogBuilder
import question.QuestionRepository
import result.ActivityResultParser
import shop.ShopRepository
import tracker.FirebaseTracker
import util.ToastUtil

class AskQuestionActivity : Hilt_AskQuestionActivity() {

    /**
     * Owns askQuestionInfo, the single AskQuestionInfo that every listener in this class mutates
     * and then hands back, so edits made here are only seen by observers after setAskQuestionInfo,
     * refreshInfo or a direct value assignment.
     */
    val viewModel: AskQuestionViewModel by viewModels()
    /**
     * Used here only for refreshEvent, which makes the main view model reload through refresh().
     */
    val callbackViewModel: AskQuestionCallbackViewModel by viewModels()
    /**
     * Assigned first thing in onCreate; initToolbar and every view listener read it, so none of
     * them may run before that assignment.
     */
    lateinit var binding: ActivityAskQuestionBinding
    /**
     * Assigned in setupViews. updateCoinCount and bindTeacherInfo resolve page fragments through
     * it, so they depend on setupViews having run.
     */
    lateinit var questionAdapter: QuestionPagerAdapter

    /**
     * Created on first access in setupViews. refreshImages clears and refills it, so it always
     * mirrors the current info's images.
     */
    val imageAdapter by lazy { ImageFragmentPagerAdapter(supportFragmentManager) }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var firebaseLogger: AskQuestionFirebaseLogger

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var adjustTracker: FirebaseTracker

    @Inject
    lateinit var membershipLogger: MembershipFirebaseLogger

    @Inject
    lateinit var shopRepository: ShopRepository

    @Inject
    lateinit var questionRepository: QuestionRepository

    /**
     * Passed to DataBindingUtil.setContentView in onCreate.
     */
    override val layoutId: Int = R.layout.activity_ask_question

    /**
     * Holds the bubble currently on screen so the next step can hide or remove it; it stays null
     * until a grade or subject tooltip is built.
     */
    private var tooltip: Tooltip.TooltipView? = null

    /**
     * Only records the "already_question_type" key the first time; once the key is stored, later
     * calls change nothing.
     */
    fun showQuestionTypeTooltip() {
        if (!localStore.isShown("already_question_type")) {
            localStore.setShown("already_question_type")
        }
    }

    /**
     * Walks the onboarding hints in a fixed order (grade, then subject, then question mark),
     * showing only the first one whose key is not yet stored. Callers store a key before calling,
     * so each call advances one step. For example, after a grade is picked,
     * "question_grade_tooltip" is stored and this call shows the subject hint. Once all three keys
     * are stored, it only removes the current bubble.
     */
    fun showNextTooltipStep() {
        tooltip?.remove()
        if (!localStore.isShown("question_grade_tooltip")) {
            showGradeTooltip()
        } else if (!localStore.isShown("question_subject_tooltip")) {
            showSubjectTooltip()
        } else if (!localStore.isShown("question_mark_tooltip")) {
            showQuestionMarkTooltip()
        }
    }

    fun showGradeTooltip() {
        // Hides the previous bubble before the reference is replaced, because after the assignment
        // that view can no longer be reached.
        tooltip?.hide()
        val builder = Tooltip.Builder(425)
        // Anchored left of gradeAnchor, it appears after 1000 ms with an arrow and no shadow, and
        // can be dismissed but not clicked through.
        tooltip = Tooltip.build(
            this,
            builder.anchor(binding.gradeAnchor, Tooltip.Gravity.LEFT).delay(1000L)
                .text(getString(R.string.question_grade_tooltip))
                .style(Tooltip.Style().arrow(true, true).shadow(false, false), 0L)
                .setCancelable(true).setClickable(false).build()
        )
        tooltip?.show()
    }

    fun showSubjectTooltip() {
        tooltip?.hide()
        val builder = Tooltip.Builder(2425)
        // Built with the same settings as the grade bubble, but anchored to subjectAnchor with the
        // subject text.
        tooltip = Tooltip.build(
            this,
            builder.anchor(binding.subjectAnchor, Tooltip.Gravity.LEFT).delay(1000L)
                .text(getString(R.string.question_subject_tooltip))
                .style(Tooltip.Style().arrow(true, true).shadow(false, false), 0L)
                .setCancelable(true).setClickable(false).build()
        )
        tooltip?.show()
    }

    /**
     * This last step is an in-layout view, not a Tooltip. Its key is stored only when the user
     * taps it, so it reappears on each visit until tapped.
     */
    fun showQuestionMarkTooltip() {
        tooltip?.hide()
        binding.questionMarkLayout.visibility = View.VISIBLE
        binding.questionMarkLayout.setOnClickListener {
            localStore.setShown("question_mark_tooltip")
            binding.questionMarkLayout.visibility = View.GONE
        }
    }

    /**
     * Runs when showOnboardingEvent emits true.
     */
    fun showOnboarding() {
        val dlg = AskQuestionOnboardingBottomSheetDialogFragment.newInstance()
        dlg.show(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val r = DataBindingUtil.setContentView<ActivityAskQuestionBinding>(this, layoutId)
        binding = r
        // A lifecycle owner is needed so LiveData bound in the layout updates the views; the view
        // model is exposed to the layout's expressions.
        r.apply {
            lifecycleOwner = this@AskQuestionActivity
            viewModel = this@AskQuestionActivity.viewModel
        }
        // Reads binding, so it must follow the assignment above.
        initToolbar(binding.toolbarIconText.root)

        // Read as a plain Parcelable and safe-cast, so a missing extra or one of another type
        // gives null. The user then sees a retry toast, and the return stops the rest of onCreate
        // from running on a closing activity.
        val dto = intent.getParcelableExtra<Parcelable>("askQuestionInfo") as? AskQuestionInfoDto
        val askQuestionInfo = dto?.let { QuestionInfoMapper.map(it) } ?: run {
            ToastUtil.showLong(this, R.string.error_retry)
            finish()
            return
        }

        firebaseLogger.logEnter(askQuestionInfo.entryPoint, askQuestionInfo.imageType)

        // Builds the pagers before fetchMe, because observeViewModel (reached through
        // setupCompleteButton) calls updateCoinCount and refreshImages, which need questionAdapter
        // and imageAdapter.
        setupViews(askQuestionInfo)

        val info = askQuestionInfo
        // The observers and the submit click handler are installed only once the current user
        // arrives, since grade handling in observeViewModel depends on the user's grade.
        fetchMe({
            setupCompleteButton(it, info)
        })

        // Sent as a String and parsed with toBoolean, so only "true" (ignoring case) opens the
        // search popup; a missing or other value takes the else branch.
        val isSearch2Question = intent.getStringExtra("isSearch2Question")
        if (isSearch2Question?.toBoolean() == true) {
            firebaseTracker.log(
                "view",
                "type" to "search_result_question_popup",
                "ocr_search_request_id" to intent.getStringExtra("ocr_search_request_id")
            )
            val fragment =
                Search2QuestionDialogFragment.newInstance()
            fragment.show(supportFragmentManager, "Search2QuestionDialogFragment")
        } else {
            // The question-type key is stored only for users who are not first-time users, and
            // only when the search popup is not shown.
            subscribeSafely(meRepository.isFirstUser(), { isFirstUser ->
                if (!isFirstUser) {
                    showQuestionTypeTooltip()
                }
            })
        }

        viewModel.loadInitial()

        // Both observers receive string resource ids, not text.
        viewModel.completeButtonText.observe(
            this
        ) { binding.btnComplete.text = getString(it) }
        viewModel.titleText.observe(
            this
        ) { binding.titleText.text = getString(it) }
        viewModel.showOnboardingEvent.observe(
            this
        ) { if (it) showOnboarding() }
        // Each refreshEvent triggers a full reload in the main view model.
        callbackViewModel.refreshEvent.observe(
            this
        ) { viewModel.refresh() }

        firebaseLogger.logScreen()
    }

    /**
     * The coin counter starts at "0" and is overwritten when getMyAvailableCoin emits.
     * handleCreateResult and the confirm popup later parse this label back into a number for
     * logging, so it must stay a plain integer string.
     */
    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        binding.toolbarIconText.apply {
            viewCoin.text = "0"
            coinIcon.setImageResource(R.drawable.img_coin)
            subscribeSafely(meRepository.getMyAvailableCoin(), { coin ->
                viewCoin.text = coin.toString()
            })
            title.text = getString(R.string.fab_question)
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows the page counter only when the image pager has more than one page. With 3 images
        // and item 0 current, it reads "1" and "3". This runs after onActivityResult has refreshed
        // the images.
        if ((binding.pageViewPager.adapter?.count ?: 0) > 1) {
            binding.pageIndicatorLayout.visibility = View.VISIBLE
            binding.currentPageText.text = (binding.pageViewPager.currentItem + 1).toString()
            binding.totalPageText.text = binding.pageViewPager.adapter?.count.toString()
        } else {
            binding.pageIndicatorLayout.visibility = View.GONE
        }
    }

    fun setupViews(askQuestionInfo: AskQuestionInfo) {
        // A nonzero target teacher id means the screen opens on the teacher page.
        val openTeacherPage = askQuestionInfo.targetTeacherId != 0

        // Keeps the keyboard closed on entry even though the question text field exists.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding.questionText.clearFocus()
        binding.tabLayout.setupWithViewPager(binding.vpQuestionMode)
        // The adapter receives the coin-info and teacher-selection click handlers, so taps inside
        // its pages reach openCoinInfo and openTeacherSelection.
        questionAdapter =
            QuestionPagerAdapter(
                this,
                supportFragmentManager,
                askQuestionInfo,
                View.OnClickListener { openCoinInfo() },
                View.OnClickListener { openTeacherSelection() })
        binding.vpQuestionMode.apply {
            adapter = questionAdapter
            pageMargin = 20
            // Keeps neighbouring pages created, so instantiateItem below can be asked for pages 0
            // to 2 when any page is selected.
            offscreenPageLimit = 3
            // Set before the listener is added, so onPageSelected does not fire for the initial
            // page; the mode for that case is set in observeViewModel instead.
            currentItem = if (openTeacherPage) 2 else 0
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Maps the page to a matching mode: 0 is normal, 1 is fast, 2 is target teacher.
                // Page 2 takes its teacher id from the view model's third teacher page and
                // refreshes only when that id is positive, so the teacher tab without a chosen
                // teacher does not reload. Any other position falls back to normal without a
                // refresh.
                override fun onPageSelected(position: Int) {
                    val info = viewModel.askQuestionInfo.value
                    when (position) {
                        0 -> {
                            info?.setMode(QuestionMatchingMode.NORMAL_MATCHING_MODE)
                            viewModel.refreshInfo()
                        }

                        1 -> {
                            info?.setMode(QuestionMatchingMode.FAST_MATCHING_MODE)
                            viewModel.refreshInfo()
                        }

                        2 -> {
                            info?.setMode(QuestionMatchingMode.TARGET_TEACHER_MODE)
                            info?.setTargetTeacherId(viewModel.getTeacherPages()[2].teacherId ?: 0)
                            if ((info?.targetTeacherId ?: 0) > 0) {
                                viewModel.refreshInfo()
                            }
                        }

                        else -> {
                            info?.setMode(QuestionMatchingMode.NORMAL_MATCHING_MODE)
                        }
                    }
                    // Writes the edited info back, then tells each page whether it is the selected
                    // one, so only the active page is expanded or highlighted.
                    viewModel.setAskQuestionInfo(info)
                    (questionAdapter.instantiateItem(
                        binding.vpQuestionMode,
                        0
                    ) as PageSolveFragment?)?.setExpanded(position == 0)
                    (questionAdapter.instantiateItem(
                        binding.vpQuestionMode,
                        1
                    ) as PageSubmitFragment?)?.setExpanded(1 == position)
                    (questionAdapter.instantiateItem(
                        binding.vpQuestionMode,
                        2
                    ) as PageTeacherFragment?)?.setSelected(2 == position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }

        binding.pageViewPager.apply {
            adapter = imageAdapter
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Keeps the "current / total" labels in step with image swipes; the position is
                // zero-based, so the label adds one.
                override fun onPageSelected(position: Int) {
                    binding.currentPageText.text = (position + 1).toString()
                    binding.totalPageText.text = binding.pageViewPager.adapter?.count.toString()
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }

        binding.questionText.addTextChangedListener(object : TextWatcher {
            // Whitespace-only input is stored as "", while any other text is stored untrimmed. For
            // example, "  " becomes "" and " x " stays " x ", which keeps isNullOrBlank checks in
            // validation and teacher selection consistent.
            override fun afterTextChanged(s: Editable?) {
                val info = viewModel.askQuestionInfo.value
                info?.let {
                    if (s != null && s.trim().isNotEmpty()) {
                        it.setQuestion(s.toString())
                    } else {
                        it.setQuestion("")
                    }
                }
                viewModel.setAskQuestionInfo(info)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Rebuilds the image pager from scratch: the main imageUri comes first, then each option image
     * in order, so pager index 0 is always the main image. It is called after observer setup and
     * after every activity result.
     */
    fun refreshImages() {
        imageAdapter.clear()
        viewModel.askQuestionInfo.value?.let { info ->
            imageAdapter.addImage(info.imageUri.toUri(), true)
            imageAdapter.imageKey = info.imageKey
            info.optionImageUris.forEach { option ->
                imageAdapter.addImage(option.toUri(), true)
            }
        }
    }

    /**
     * A null teacher is ignored. Otherwise page 2 is cast to PageTeacherFragment and filled with
     * the teacher's grade icon, border colour, photo and name. The icon and colour fall back to
     * the "null" grade drawable and a grey colour when there is no satisfaction summary or rank.
     */
    fun bindTeacherInfo(selectedTeacher: TeacherInfo?) {
        selectedTeacher?.let {
            (questionAdapter.instantiateItem(
                binding.vpQuestionMode,
                2
            ) as PageTeacherFragment).binding.apply {
                teacherDefaultContainer.visibility = View.VISIBLE
                teacherDefaultContainer2.visibility = View.GONE
                tvCoinCount.visibility = View.VISIBLE
                teacherGrade.visibility = View.VISIBLE
                teacherGrade.setImageResource(
                    selectedTeacher.satisfactionSummary?.rank?.let { rank ->
                        GradeUtil.getGradeIcon(rank)
                    } ?: R.drawable.punda_user_grade_null
                )
                teacherProfile.visibility = View.VISIBLE
                teacherProfile.borderColor =
                    selectedTeacher.satisfactionSummary?.rank?.let { rank ->
                        GradeUtil.getGradeColor(rank)
                    } ?: R.color.C_C8C8C8
                ImageLoader.load(
                    teacherProfile,
                    selectedTeacher.profile.profileUri
                )
                teacherChangeButton.text = getString(R.string.teacher_change)
                teacherName.text = selectedTeacher.profile.name ?: ""
            }
        }
    }

    /**
     * Resolves the fragment for the given page index and writes the same counter text into
     * whichever of the three page types it is. The text is written only once the fragment's view
     * exists, because the fragment's binding belongs to that view. A fragment of any other type is
     * left unchanged.
     */
    fun updateCoinCount(
        coin: Int,
        freeCount: Int?,
        free: Boolean,
        unlimited: Boolean,
        page: Int
    ) {

        val fragment = questionAdapter
            .instantiateItem(binding.vpQuestionMode, page)

        when (fragment) {
            is PageSolveFragment -> {
                fragment.apply {
                    if (view != null) {
                        binding.tvCoinCount.text =
                            makeQuestionModeText(coin, freeCount, free, unlimited)
                    }
                }
            }

            is PageSubmitFragment -> {
                fragment.apply {
                    if (view != null) {
                        binding.tvCoinCount.text =
                            makeQuestionModeText(coin, freeCount, free, unlimited)
                    }
                }
            }

            is PageTeacherFragment -> {
                fragment.apply {
                    if (view != null) {
                        binding.tvCoinCount.text =
                            makeQuestionModeText(coin, freeCount, free, unlimited)
                    }
                }
            }
        }

        Logger.log("${fragment as? PageSolveFragment} fragment.tv_coin_count.text")
    }

    /**
     * Chooses the counter text with unlimited taking priority over free. Unlimited or paid cases
     * show coin (null as 0). A free question shows freeCount when it is above zero, otherwise "0".
     * For example, free with freeCount 3 gives "3", free with freeCount 0 or null gives "0", and
     * unlimited with coin null gives "0".
     */
    fun makeQuestionModeText(
        coin: Int?,
        freeCount: Int?,
        free: Boolean,
        unlimited: Boolean
    ): String {
        return when {
            unlimited -> {
                Logger.log("makeQuestionModeString 1")
                (coin ?: 0).toString()
            }

            free -> {
                if (freeCount != null && freeCount > 0) {
                    Logger.log("makeQuestionModeString 2 \$$freeCount")
                    freeCount.toString()
                } else {
                    Logger.log("makeQuestionModeString 3")
                    "0"
                }
            }

            else -> {
                Logger.log("makeQuestionModeString 4")
                (coin ?: 0).toString()
            }
        }
    }

    /**
     * Does nothing without current info. When isFreeQuestion has no value, it is treated as true.
     * The result returns under request 1004, where the info is replaced.
     */
    fun startOptionActivity() {
        val askQuestionInfo = viewModel.askQuestionInfo.value ?: return

        startActivityForResult(
            AskQuestionOptionV2Activity.createIntent(
                this,
                askQuestionInfo,
                viewModel.isFreeQuestion.value ?: true
            ),
            1004
        )
    }

    /**
     * Resets view model state, then prepares the incoming info. The mode is target-teacher when
     * the info carries a nonzero teacher id and normal otherwise. The user's grade is copied only
     * when the user has one. The grade hint is stored in every branch, so the tooltip walk that
     * follows starts at the subject hint. A user without a grade who is not targeting a teacher
     * skips refreshInfo.
     */
    fun observeViewModel(
        user: User,
        newAskQuestionInfo: AskQuestionInfo?
    ) {
        with(viewModel) {

            resetState()
            if (user.hasGrade) {
                localStore.setShown("question_grade_tooltip")
                // if target teacher
                if ((newAskQuestionInfo?.targetTeacherId ?: 0) != 0) {
                    newAskQuestionInfo?.setMode(QuestionMatchingMode.TARGET_TEACHER_MODE)
                    newAskQuestionInfo?.setGrade(mapGrade(user.grade))
                    newAskQuestionInfo?.let {
                        it.setTargetTeacherId(it.targetTeacherId)
                        it.setTargetTeacherName(it.targetTeacherName)
                        it.setTargetTeacherProfileUri(it.targetTeacherProfileUri)
                        it.setTargetTeacherRank(it.targetTeacherRank)
                    }
                    setAskQuestionInfo(newAskQuestionInfo)
                    refreshInfo()
                } else {
                    newAskQuestionInfo?.setMode(QuestionMatchingMode.NORMAL_MATCHING_MODE)
                    newAskQuestionInfo?.setGrade(mapGrade(user.grade))
                    setAskQuestionInfo(newAskQuestionInfo)
                    refreshInfo()
                }
            } else {
                localStore.setShown("question_grade_tooltip")
                if ((newAskQuestionInfo?.targetTeacherId ?: 0) != 0) {
                    newAskQuestionInfo?.setMode(QuestionMatchingMode.TARGET_TEACHER_MODE)

                    newAskQuestionInfo?.let {
                        it.setTargetTeacherId(it.targetTeacherId)
                        it.setTargetTeacherName(it.targetTeacherName)
                        it.setTargetTeacherProfileUri(it.targetTeacherProfileUri)
                        it.setTargetTeacherRank(it.targetTeacherRank)
                    }
                    setAskQuestionInfo(newAskQuestionInfo)
                    refreshInfo()
                } else {
                    newAskQuestionInfo?.setMode(QuestionMatchingMode.NORMAL_MATCHING_MODE)
                    setAskQuestionInfo(newAskQuestionInfo)
                }
            }
            // Runs after the info is pushed, so the pager shows the incoming images before any
            // observer fires.
            refreshImages()
            showNextTooltipStep()

            // Turns grades into list rows keyed by grade.id and opens the picker, acting only on
            // non-null content from getContentIfNotHandled.
            gradeList.observe(
                this@AskQuestionActivity,
            ) { event ->
                event?.getContentIfNotHandled()?.let { grades ->
                    showGradePicker(grades.map { grade ->
                        ListItem(grade.id, getString(grade.titleRes ?: 0), "")
                    })
                    firebaseLogger.logGradePickerShown()
                }
            }

            // The picker opens only when the chapter has a choices list; a null title becomes "".
            chapterList.observe(
                this@AskQuestionActivity,
            ) { event ->
                event?.getContentIfNotHandled()?.let { chapter ->
                    chapter.choices?.let { choices ->
                        showChapterPicker(chapter.title ?: "", chapter.subtitle, choices)
                        firebaseLogger.logChapterPickerShown()
                    }
                }
            }

            // Does not unwrap an Event, so every emission opens the option screen.
            optionList.observe(
                this@AskQuestionActivity,
            ) {
                startOptionActivity()
                firebaseLogger.logOptionShown()
            }
            // Opens the zoom viewer at the first image of the emitted list.
            imageList.observe(
                this@AskQuestionActivity,
            ) { event ->
                event?.getContentIfNotHandled()?.let { images ->
                    startActivity(
                        ZoomableImageActivity.createIntent(this@AskQuestionActivity, 0, images)
                    )
                }
            }
            // Central redraw for every info change. When the typed-question area is visible, the
            // option label reflects only the option images (a count, or "select image"). Otherwise
            // it prefers text plus images, then text only, then images only, then the empty label.
            // For example, with the area hidden, 2 option images and question "abc", it shows the
            // text-and-image string with 2.
            askQuestionInfo.observe(
                this@AskQuestionActivity
            ) { info ->
                if (info != null) {
                    info.mode?.let {
                        setTeacherInfo(it.mode, info.curriculumId, info.grade, info.targetTeacherId)
                    }
                }
                if (info != null) {
                    if (binding.layoutQuestionText.visibility == View.VISIBLE) {
                        if (info.optionImageUris.isNotEmpty()) {
                            binding.optionText.text = String.format(
                                getString(R.string.add_question_option_image),
                                info.optionImageUris.size
                            )
                        } else {
                            binding.optionText.text = getString(R.string.select_image)
                        }
                    } else if (info.optionImageUris.isNotEmpty() && info.question.trim().isNotBlank()) {
                        binding.optionText.text = String.format(
                            getString(R.string.add_question_option_text_image),
                            info.optionImageUris.size
                        )
                    } else if (info.question.trim().isNotEmpty()) {
                        binding.optionText.text = getString(R.string.add_question_option_text)
                    } else if (info.optionImageUris.isNotEmpty()) {
                        binding.optionText.text = String.format(
                            getString(R.string.add_question_option_image),
                            info.optionImageUris.size
                        )
                    } else if (info.imageUri.isBlank() && info.imageKey.isBlank()) {
                        binding.optionText.text = getString(R.string.add_question_option_empty)
                    } else {
                        binding.optionText.text = getString(R.string.add_question_option_empty)
                    }
                    // The subject label needs both the id and the name; if either is blank, the
                    // placeholder is shown.
                    if (info.curriculumId.isNotBlank() && info.curriculumName.isNotBlank()) {
                        binding.subjectText.text = info.curriculumName
                    } else {
                        binding.subjectText.text = getString(R.string.select_subject_empty)
                    }
                }
                // Refreshes the counter only for free questions, writing to page mode minus one,
                // so mode numbers 1 to 3 land on pages 0 to 2.
                if (info!!.isFree) {
                    updateCoinCount(
                        info.coinCount,
                        info.freeCount,
                        true,
                        info.isUnlimited,
                        info.mode!!.mode - 1
                    )
                }
            }
            // The selected state mirrors completeEnabled, and confirmCreateQuestion reads the same
            // value to decide between submitting and validating.
            completeEnabled.observe(
                this@AskQuestionActivity
            ) { binding.btnComplete.isSelected = it ?: false }

            gradeEmpty.observe(
                this@AskQuestionActivity
            ) {
                showMessage(getString(R.string.select_grade_empty))
            }
            // Writes to whichever mode page is current, taking the free and unlimited flags from
            // the latest info.
            coinCount.observe(
                this@AskQuestionActivity,
            ) { coinInfo ->
                updateCoinCount(
                    coinInfo.coin,
                    coinInfo.freeCount,
                    askQuestionInfo.value?.isFree ?: false,
                    askQuestionInfo.value?.isUnlimited ?: false,
                    binding.vpQuestionMode.currentItem
                )
            }
            // Explains why submission is blocked by showing the first failing check. With the
            // typed-question area visible, missing text is checked before missing subject. A
            // target-teacher question with teacher id 0 asks for a teacher. If every check passes,
            // no message is shown.
            validate.observe(
                this@AskQuestionActivity
            ) { event ->
                if (event?.getContentIfNotHandled() != null) {
                    if (binding.layoutQuestionText.visibility == View.VISIBLE) {
                        if (askQuestionInfo.value?.question.isNullOrBlank()) {
                            showMessage(getString(R.string.error_write_content))
                        } else if (askQuestionInfo.value?.curriculumId.isNullOrBlank()) {
                            showMessage(getString(R.string.select_grade_subject_empty))
                        } else if (askQuestionInfo.value?.mode == QuestionMatchingMode.TARGET_TEACHER_MODE) {
                            if (askQuestionInfo.value?.targetTeacherId == 0) {
                                showMessage(getString(R.string.select_teacher_empty))
                            }
                        }
                    } else {
                        if (askQuestionInfo.value?.curriculumId.isNullOrBlank()) {
                            showMessage(getString(R.string.select_grade_subject_empty))
                        } else if (askQuestionInfo.value?.mode == QuestionMatchingMode.TARGET_TEACHER_MODE) {
                            if (askQuestionInfo.value?.targetTeacherId == 0) {
                                showMessage(getString(R.string.select_teacher_empty))
                            }
                        }
                    }
                }
            }
            createResult.observe(
                this@AskQuestionActivity
            ) { event ->
                event?.getContentIfNotHandled()?.let { handleCreateResult(it) }
            }
        }
    }

    /**
     * The chosen row position is stored directly as the grade. Curriculum id and name are cleared
     * because chapters are chosen per grade. The assignment goes straight to the LiveData value so
     * the info observer redraws. The grade hint is stored and the walk advances even when no row
     * was chosen.
     */
    fun showGradePicker(list: List<ListItem>) {
        val dialog = ListDialog(this, list)
        dialog.setTitle(getString(R.string.grace_category_picker_title))
        dialog.setNegativeText(getString(R.string.btn_cancel))
        dialog.setListener(object : CheckBoxLayout.Listener {
            override fun onSelected(position: Int?) {
                if (position != null) {
                    val info = viewModel.askQuestionInfo.value
                    info?.apply {
                        setGrade(position)
                        setCurriculumId("")
                        setCurriculumName("")
                    }
                    viewModel.askQuestionInfo.value = info
                    viewModel.refreshInfo()
                    firebaseLogger.logGrade(position)
                }
                localStore.setShown("question_grade_tooltip")
                showNextTooltipStep()
                dialog.dismiss()
            }

            override fun onLayoutReady(layout: CheckBoxLayout?) {
                layout?.reset()
            }

            override fun onItemSelected(position: Int?) = Unit

            // Returning false leaves every row unchecked, so the picker never preselects the
            // current grade.
            override fun onCheck(position: Int?): Boolean {
                return false
            }
        })
        dialog.show()
    }

    /**
     * Picks the membership or coin list stream by the flag. On emission, it opens the membership
     * screen or the coin shop according to the local setting, and the list is passed only to the
     * logger. Errors are only logged. The subscription is kept in compositeDisposable.
     */
    fun subscribeQuestionCreation(isMembershipPlan: Boolean) {
        val request = (if (isMembershipPlan) {
            viewModel.currentMembershipList
        } else {
            viewModel.currentCoinList
        })

        val disposable = request.subscribe({ list ->
            if (localStore.isCoinMembershipEnabled()) {
                startActivity(CoinMembershipActivity.createIntent(this, true))
            } else {
                startActivity(
                    CoinShopActivity.createIntent(
                        this,
                        CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                        "membership",
                        true
                    )
                )
            }
            firebaseLogger.logCoinShopOpen(list)
        }, { Logger.error(it) })
        compositeDisposable.add(disposable)
    }

    fun setupCompleteButton(
        user: User,
        newAskQuestionInfo: AskQuestionInfo?
    ) {

        // The observers are registered here, once per user fetch, before the click handler exists.
        observeViewModel(
            user,
            newAskQuestionInfo
        )
        // Ignores repeated taps within 300 ms
        var lastClickTime = 0L
        binding.btnComplete.setOnClickListener {
            val now = System.currentTimeMillis()
            // The captured lastClickTime starts at 0, so the first tap always passes. For taps at
            // t, t+200 and t+350, the first and third call confirmCreateQuestion.
            if (now - lastClickTime >= 300L) {
                lastClickTime = now
                confirmCreateQuestion()
            }
        }
    }

    fun confirmCreateQuestion() {

        // When submission is enabled, the click is logged under a name that depends on whether the
        // mode number is the target-teacher mode. Otherwise a validate Event is posted so the
        // validate observer names what is missing.
        if (viewModel.completeEnabled.value == true) {
            val mode = viewModel.askQuestionInfo.value?.mode

            if (mode?.mode == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
                firebaseTracker.log(
                    "AskQuestionActivity",
                    "action" to "click_target_teacher_button"
                )
            } else {
                firebaseTracker.log(
                    "AskQuestionActivity",
                    "action" to "click_question_button"
                )
            }

            // Only failures surface here, as a retry toast; success arrives through createResult.
            viewModel.createQuestion {
                ToastUtil.showLong(this@AskQuestionActivity, R.string.error_retry)
                Logger.error(it)
            }
        } else {
            viewModel.validate.value = Event(Unit)
        }
    }

    fun openCoinInfo() {
        // Falls back to an empty key and mode 1 when there is no info.
        startActivity(
            QuestionCoinInfoWebActivity.createIntent(
                this,
                viewModel.askQuestionInfo.value?.coinInfoKey ?: "",
                viewModel.askQuestionInfo.value?.mode?.mode ?: 1
            )
        )
    }

    /**
     * A free question needs only a curriculum before teacher selection opens. A paid one also
     * needs question text. When blocked, a missing curriculum shows the grade/subject message, and
     * a curriculum without text shows the write-content message. Results return under request
     * 1000.
     */
    fun openTeacherSelection() {
        if (viewModel.isFreeQuestion.value == true) {
            if (!viewModel.askQuestionInfo.value?.curriculumId.isNullOrBlank()) {
                startActivityForResult(
                    SelectTeacherActivity.createIntent(
                        this,
                        viewModel.askQuestionInfo.value?.curriculumId,
                        viewModel.askQuestionInfo.value?.targetTeacherId
                    ),
                    1000
                )
            } else {
                ToastUtil.show(
                    this@AskQuestionActivity,
                    getString(R.string.select_grade_subject_empty)
                )
            }
        } else {
            if (!viewModel.askQuestionInfo.value?.curriculumId.isNullOrBlank() &&
                !viewModel.askQuestionInfo.value?.question.isNullOrBlank()
            ) {
                startActivityForResult(
                    SelectTeacherActivity.createIntent(
                        this,
                        viewModel.askQuestionInfo.value?.curriculumId,
                        viewModel.askQuestionInfo.value?.targetTeacherId
                    ),
                    1000
                )
                return
            }
            if (!viewModel.askQuestionInfo.value?.curriculumId.isNullOrBlank()) {
                ToastUtil.show(
                    this@AskQuestionActivity,
                    getString(R.string.error_write_content)
                )
            } else {
                ToastUtil.show(
                    this@AskQuestionActivity,
                    getString(R.string.select_grade_subject_empty)
                )
            }
        }
    }

    /**
     * Back asks for confirmation and finishes only on the positive button; the default back
     * behaviour is not invoked.
     */
    override fun onBackPressed() {
        val dialog = ConfirmDialog(this)
        dialog.setTitle(getString(R.string.cancel_question_configuration_title))
        dialog.setMessage(getString(R.string.cancel_question_configuration_message))
        dialog.setPositiveButton(
            getString(R.string.btn_yes_go_back)
        ) {
            dialog.dismiss()
            finish()
        }
        dialog.setNegativeButton(getString(R.string.btn_no)) {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showChapterPicker(
        title: String, subtitle: String?,
        choices: List<Curriculum>
    ) {
        // Row ids are indices into choices, so onSelected and onCheck index choices by position.
        val items =
            choices.mapIndexed { index, curriculum ->
                ListItem(index, curriculum.name ?: "", null)
            }.toMutableList()
        val listDialog = ListDialog(this, items)
        listDialog.setTitle(getString(R.string.select_chapter))
        if (!subtitle.isNullOrEmpty()) {
            listDialog.setSubtitle(subtitle)
        }
        listDialog.setNegativeText(getString(R.string.btn_cancel))
        listDialog.setListener(object : CheckBoxLayout.Listener {
            // "cuid" rows are final choices: they set the curriculum, refresh, advance the tooltip
            // walk and close. "picker" rows open a nested picker with their children, using the
            // row's title and description, and close this one. Any other type just closes.
            override fun onSelected(position: Int?) {
                position?.let {
                    val item = choices[position]
                    when (item.type) {
                        "cuid" -> {
                            viewModel.setCurriculum(item.id, item.name)
                            viewModel.refreshInfo()
                            localStore.setShown("question_subject_tooltip")
                            showNextTooltipStep()
                            listDialog.dismiss()
                            firebaseLogger.logSubject(item.id ?: "")
                        }
                        "picker" -> {
                            item.children?.let {
                                showChapterPicker(
                                    item.title ?: "", item.description, it
                                )
                            }
                            listDialog.dismiss()
                        }
                        else -> listDialog.dismiss()
                    }
                }
            }

            // Pre-checks only the "cuid" row whose id equals the current curriculum id.
            override fun onCheck(position: Int?): Boolean {
                val selectedId = viewModel.askQuestionInfo.value?.curriculumId
                if (position != null) {
                    if (choices[position].type == "cuid") {
                        return choices[position].id == selectedId
                    }
                }
                return false
            }

            override fun onLayoutReady(layout: CheckBoxLayout?) {
                layout?.reset()
            }

            override fun onItemSelected(position: Int?) = Unit
        })
        listDialog.show()
    }

    fun handleCreateResult(createResult: CreateResult) {
        // On failure, the alert is fetched. A present, non-JSON-null "title" selects the coin list
        // stream, while its absence or a fetch error selects the membership list. In each case
        // subscribeQuestionCreation opens a shop.
        if (!createResult.isSuccess) {
            subscribeSingle(
                meRepository.getAlert(),
                {
                    if (it.get("title")?.isJsonNull == false) {
                        subscribeQuestionCreation(false)
                    } else {
                        subscribeQuestionCreation(true)
                    }
                },
                {
                    subscribeQuestionCreation(true)
                }
            )
        } else {
            // On success, the chosen teacher id is written back before the popup so the returned
            // info carries it.
            val info = viewModel.askQuestionInfo.value
            info?.setTargetTeacherId(viewModel.getSelectedTeacherId())
            viewModel.setAskQuestionInfo(info)
            // The title follows the create type, with COIN embedding coinCount. The warning is
            // always the message. A second subtitle appears only when freeCount is above zero.
            showCreateConfirmPopup(
                when (createResult.type) {
                    QuestionCreateType.COIN -> {
                        getString(R.string.confirm_ask_question_credit_title, createResult.coinCount)
                    }
                    QuestionCreateType.QUESTION_CREDIT -> {
                        getString(R.string.confirm_ask_question_credit_title_not_coin)
                    }
                    QuestionCreateType.FREE_QUESTION -> {
                        getString(R.string.coin_using_free_question)
                    }
                    QuestionCreateType.MEMBERSHIP -> {
                        getString(R.string.confirm_ask_question_credit_title_not_coin)
                    }
                    QuestionCreateType.FRANCHISE_WIFI_QUESTION -> {
                        getString(R.string.confirm_ask_question_qanda_zone_title)
                    }
                    QuestionCreateType.FRANCHISE_MEMBERSHIP -> {
                        getString(R.string.coin_using_free_question)
                    }
                    else -> {
                        getString(R.string.confirm_ask_question_title)
                    }
                },
                getString(R.string.coin_question_warning),
                if (createResult.freeCount > 0)
                    getString(
                        R.string.confirm_ask_question_question_sub_title,
                        createResult.freeCount
                    ) else null
            )
        }
        // Logged for both success and failure. Modes outside the three matching modes are not
        // logged, and a non-numeric coin label counts as 0.
        val type = when (viewModel.askQuestionInfo.value?.mode) {
            QuestionMatchingMode.NORMAL_MATCHING_MODE -> QuestionMatchingType.NORMAL
            QuestionMatchingMode.FAST_MATCHING_MODE -> QuestionMatchingType.FAST
            QuestionMatchingMode.TARGET_TEACHER_MODE -> QuestionMatchingType.PICK
            else -> null
        }
        if (type != null) {
            firebaseLogger.logCreateResult(
                type,
                createResult.isSuccess,
                binding.toolbarIconText.viewCoin.text.toString().toIntOrNull() ?: 0,
                viewModel.askQuestionInfo.value?.isFree ?: false
            )
        }
    }

    fun showCreateConfirmPopup(
        title: String,
        message: String,
        subtitle2: String?
    ) {
        // Captures the info at the time the popup is built, so the OK button returns this object;
        // without current info no popup is shown.
        val askQuestionInfo = viewModel.askQuestionInfo.value ?: return
        val dialog = AlertDialogBuilder(this)
        subtitle2?.let { dialog.setSubTitle(it) }
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setPositiveButton(getString(R.string.btn_ok)) {
            // With the deep-link flag, OK opens the chat for this info. Otherwise OK returns the
            // info to the caller as a DTO under "result_info" with RESULT_OK. Either way the
            // activity finishes.
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                startActivity(
                    ChatActivity.createIntent(
                        this@AskQuestionActivity,
                        askQuestionInfo
                    )
                )
                finish()
            } else {
                dialog.dismiss()
                Logger.log(viewModel.askQuestionInfo.value.toString())
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "result_info",
                    QuestionInfoMapper.unmap(askQuestionInfo)
                )
                setResult(RESULT_OK, returnIntent)
                finish()
            }
            // Still runs after finish(), because finish() only schedules the close; the popup tap
            // is therefore logged in both paths.
            val matchingType = when (askQuestionInfo.mode) {
                QuestionMatchingMode.NORMAL_MATCHING_MODE -> QuestionMatchingType.NORMAL
                QuestionMatchingMode.FAST_MATCHING_MODE -> QuestionMatchingType.FAST
                QuestionMatchingMode.TARGET_TEACHER_MODE -> QuestionMatchingType.PICK
                else -> null
            }
            if (matchingType != null) {
                firebaseLogger.logPopup(
                    matchingType,
                    binding.toolbarIconText.viewCoin.text.toString().toIntOrNull() ?: 0,
                    askQuestionInfo.isFree
                )
            }
        }
        dialog.setNegativeButton(getString(R.string.btn_cancel)) {
            dialog.dismiss()
        }
        dialog.show()
        // Hands the dialog to registerDialog after showing it.
        registerDialog(dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; a null data Intent (such as a cancelled screen) skips each
        // branch.
        when (requestCode) {
            1000 -> { // select teacher
                data?.let {
                    // The teacher is read from "teacher_info" inside "teacher_bundle". Its profile
                    // id (null as 0) becomes the target id, and the teacher page is filled. The
                    // view model gets the mode (default 1), curriculum, grade and id, and the info
                    // reloads only when both grade and teacher id are positive.
                    val teacherBundle = it.getBundleExtra("teacher_bundle")
                    val selectedTeacher =
                        teacherBundle?.getSerializable("teacher_info") as TeacherInfo
                    val askQuestionInfo = viewModel.askQuestionInfo.value
                    askQuestionInfo?.apply {
                        setTargetTeacherId(selectedTeacher.profile.id ?: 0)
                    }
                    bindTeacherInfo(selectedTeacher)
                    viewModel.setTeacherInfo(
                        askQuestionInfo?.mode?.mode ?: 1,
                        askQuestionInfo?.curriculumId,
                        askQuestionInfo?.grade,
                        askQuestionInfo?.targetTeacherId ?: 0
                    )
                    if ((askQuestionInfo?.grade ?: 0) > 0 &&
                        (askQuestionInfo?.targetTeacherId ?: 0) > 0
                    ) {
                        viewModel.refreshInfo()
                    }
                }
            }
            1002 -> {
                data?.let {
                    // Only a successful parsed result updates the coin state in the view model.
                    val extra = ActivityResultParser.parse(it)
                    if (extra.isSuccess) {
                        viewModel.setCoinResult(null, extra.code, extra.count)
                    }
                }
            }
            1004 -> { // add option more

                data?.let { resultIntent ->
                    val bundle = resultIntent.getBundleExtra("bundle")
                    val dto =
                        bundle?.getParcelable<AskQuestionInfoDto>("askQuestionInfo")
                    val newAskQuestionInfo = dto?.let { QuestionInfoMapper.map(it) }
                    newAskQuestionInfo?.let {
                        Logger.log("newAskQuestionInfoV2: $newAskQuestionInfo")
                        // Typed text counts only when the typed-question area is hidden. A cleared
                        // result is DELETE regardless of content; otherwise images and text give
                        // IMAGE, TEXT or BOTH, and neither is not logged. For example, 2 option
                        // images, the area visible and question "abc" give IMAGE.
                        val hasOtherImages = newAskQuestionInfo.optionImageUris.isNotEmpty()
                        val hasQuestionText =
                            binding.layoutQuestionText.visibility != View.VISIBLE &&
                                    newAskQuestionInfo.question.isNotBlank()
                        val extraAddType = when {
                            bundle?.getBoolean("isCleared") == true -> QuestionExtraAddType.DELETE
                            hasOtherImages && !hasQuestionText -> QuestionExtraAddType.IMAGE
                            !hasOtherImages && hasQuestionText -> QuestionExtraAddType.TEXT
                            hasOtherImages && hasQuestionText -> QuestionExtraAddType.BOTH
                            else -> null
                        }
                        extraAddType?.let { firebaseLogger.logExtraAdd(it) }

                        // Replaces the whole info with the one returned from the option screen.
                        viewModel.setAskQuestionInfo(newAskQuestionInfo)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
        // Runs after every result, including ones passed to the superclass, so the image pager
        // matches the latest info.
        refreshImages()
    }

    companion object {
        fun createIntent(
            context: Context,
            askQuestionInfo: AskQuestionInfo,
        ): Intent {
            return Intent(context, AskQuestionActivity::class.java).apply {
                // Stored under "askQuestionInfo" as the mapped DTO, the same key and type that
                // onCreate reads back.
                putExtra("askQuestionInfo", QuestionInfoMapper.unmap(askQuestionInfo))
            }
        }
    }
}
