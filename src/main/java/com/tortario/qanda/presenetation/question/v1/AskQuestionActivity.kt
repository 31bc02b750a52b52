package com.tortario.qanda.presenetation.question.v1

import account.Me
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import checkbox.CheckBoxItem
import com.google.android.material.tabs.TabLayout
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.log.AskQuestionFirebaseLogger
import com.tortario.baseapp.popup.BasicImageDialog
import com.tortario.baseapp.tooltip.Tooltip
import com.tortario.baseapp.view.popup.CheckBoxLayout
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.domain.entity.QuestionCreateType
import com.tortario.domain.entity.chat.QuestionMatchingMode
import com.tortario.domain.entity.question.QuestionExtraAddType
import com.tortario.domain.entity.question.QuestionMatchingType
import com.tortario.domain.entity.question.QuestionPaymentPopupType
import com.tortario.domain.entity.shop.CoinShopTypeFlow
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoDto
import com.tortario.qanda.presenetation.chat.ChatActivity
import com.tortario.qanda.presenetation.question.v1.coindetail.QuestionCoinInfoWebActivity
import com.tortario.qanda.presenetation.question.v1.dialog.Search2QuestionDialogFragment
import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import com.tortario.qanda.presenetation.shop.coin.bm.CoinMembershipActivity
import com.tortario.qanda.presenetation.shop.coin.bm.MembershipFirebaseLogger
import com.tortario.qanda.presenetation.zoom.ZoomableImageActivity
import common.Resource
import dagger.hilt.android.AndroidEntryPoint
import databinding.AskQuestionBinding
import dialogs.CheckBoxDialog
import dialogs.ConfirmDialog
import dialogs.ExtraCoinDialog
import dialogs.MembershipDialog
import entity.AskQuestionInfo
import image.loadImage
import imagepicker.ImagePickerResult
import javax.inject.Inject
import kotlin.math.abs
import mapper.toAskQuestionInfo
import mapper.toDto
import popup.QuestionConfirmDialog
import questionmode.AskImageFragmentAdapter
import questionmode.FastQuestionFragment
import questionmode.NormalQuestionFragment
import questionmode.QuestionModeItem
import questionmode.QuestionModePagerAdapter
import questionmode.TeacherQuestionFragment
import questionmodel.Curriculum
import questionmodel.CurriculumsResponse
import questionmodel.QuestionCheckResult
import questionmodel.QuestionCoinInfo
import repository.DataQaLogger
import repository.LocaleRepository
import repository.QuestionAbTestRepository
import repository.ShopRepository
import teachergrade.getGradeColor
import teachergrade.getGradeIcon
import timber.log.Timber
import util.logDataQa
import util.logFirebaseEvent
import util.openDeepLink
import util.showToast
import util.showToastMessage

@AndroidEntryPoint(BaseActivityV3::class)
class AskQuestionActivity : Hilt_AskQuestionActivity() {
    @Inject
    lateinit var dataQaLogger: DataQaLogger

    @Inject
    lateinit var membershipFirebaseLogger: MembershipFirebaseLogger

    @Inject
    lateinit var shopRepository: ShopRepository

    @Inject
    lateinit var questionRepository: QuestionAbTestRepository

    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var firebaseLogger: AskQuestionFirebaseLogger

    private var currentTooltip: Tooltip.TooltipView? = null
    private val viewModel: AskQuestionViewModel by viewModels()
    private val layoutId: Int = R.layout.activity_ask_question
    private lateinit var binding: AskQuestionBinding
    private lateinit var questionAdapter: QuestionModePagerAdapter
    private val askImageFragmentAdapter: AskImageFragmentAdapter by lazy {
        AskImageFragmentAdapter(supportFragmentManager)
    }

    private val printError: (Throwable) -> Unit = { error ->
        error.printStackTrace()
    }

    private fun showFirstQuestionPopup() {
        val dialog = BasicImageDialog(this).apply {
            setImageRes(R.drawable.img_first_question_popup)
            setTitle(getString(R.string.ask_question_coin_first_title))
            setDescription(getString(R.string.ask_question_coin_first_content1) + "\n" + getString(R.string.ask_question_coin_first_content2))
            setBtn1(getString(R.string.btn_ok)) {
                dismiss()
            }
        }

        dialog.show()
        registerDialog(dialog)
    }

    private fun checkFirstQuestionType() {
        if (!localStore.isShown("already_question_type")) {
            localStore.setShown("already_question_type")
            showFirstQuestionPopup()
        }
    }

    private fun showMembershipDialog() {
        val dialog = MembershipDialog(this).apply {
            setNegative(getString(R.string.student_btn_back)) {
                Bundle().apply {
                    putString("action", "popup_back")
                    this@AskQuestionActivity.logFirebaseEvent(
                        "CoinNoMembershipPopup",
                        this
                    )
                }
                dismiss()
            }
            setPositive(getString(R.string.continue_text)) {
                Bundle().apply {
                    putString("action", "popup_continue")
                    this@AskQuestionActivity.logFirebaseEvent(
                        "CoinNoMembershipPopup",
                        this
                    )
                }
                membershipFirebaseLogger.logEnteredFrom(MembershipFirebaseLogger.EnteredFrom.COIN_POP)
                if (localStore.isMembershipEnabled()) {
                    startActivity(
                        CoinMembershipActivity.newIntent(
                            this@AskQuestionActivity
                        )
                    )
                } else {
                    startActivity(
                        CoinShopActivity.newIntent(
                            context,
                            CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                            "membership"
                        )
                    )
                }
                this@AskQuestionActivity.logDataQa(
                    "click",
                    this@AskQuestionActivity.dataQaLogger,
                    "type" to "register_question_no_coins_popup_continue_button"
                )
                firebaseLogger.logPaymentPopupClick(QuestionPaymentPopupType.PAYMENT)
            }
        }

        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        if (localStore.isCoinMissionEnabled()) {
            dialog.setSubButton(getString(R.string.coin_mission_title)) {
                if (localStore.isMembershipEnabled()) {
                    openDeepLink("qandadir://bm/membership/coinmission")
                } else {
                    openDeepLink("qandadir://coin/shop/coinmission")
                }
                logDataQa(
                    "click",
                    dataQaLogger,
                    "type" to "register_question_no_coins_popup_coin_mission_button"
                )
                firebaseLogger.logPaymentPopupClick(QuestionPaymentPopupType.MISSION)
            }
        }
        compositeDisposable.add(viewModel.getMembershipProducts()
            .subscribe({ list ->
                dialog.setProducts(list, localeRepository.getLocale())
                dialog.show()
                logDataQa(
                    "view",
                    dataQaLogger,
                    "type" to "register_question_no_coins_popup"
                )
                firebaseLogger.logMembershipProducts(list)
                firebaseLogger.logNoCoinPopupShown()
            }, printError))
        registerDialog(dialog)
    }

    private fun showExtraCoinDialog(coin: Int) {
        subscribeSingle(meRepository.getMyAvailableCoin()) { myCoin ->
            val dialog = ExtraCoinDialog(this)
            dialog.setNegative(getString(R.string.student_btn_back)) {
                dialog.dismiss()
            }
            dialog.setPositive(getString(R.string.continue_text)) {
                if (localStore.isMembershipEnabled()) {
                    startActivity(CoinMembershipActivity.newIntent(this))
                } else {
                    startActivity(
                        CoinShopActivity.newIntent(
                            dialog.context,
                            CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                            "membership"
                        )
                    )
                }
                dialog.dismiss()
            }
            dialog.setCoin(myCoin.toString())
            dialog.setCoinTitle(
                String.format(
                    getString(R.string.membership_popup_coin_title),
                    abs(coin - myCoin)
                )
            )
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            if (localStore.isCoinMissionEnabled()) {
                dialog.setSubButton(getString(R.string.coin_mission_title)) {
                    if (localStore.isMembershipEnabled()) {
                        openDeepLink("qandadir://bm/membership/coinmission")
                    } else {
                        openDeepLink("qandadir://coin/shop/coinmission")
                    }
                }
            }
            viewModel.getCoinProducts().subscribe({ list ->
                try {
                    dialog.setProduct(list[0], localeRepository.getLocale() ?: "")
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                error.printStackTrace()
            })
            registerDialog(dialog)
        }
    }

    private fun showQuestionCreateAlertPopup(result: QuestionCheckResult) {
        if (!result.isAvailable()) {
            subscribeWithError(meRepository.getCoinPopupInfo(), { popupInfo ->
                if (popupInfo.z("title")?.o() == false) {
                    showExtraCoinDialog(result.getRequiredCoin())
                } else {
                    showMembershipDialog()
                }
            }, {
                showMembershipDialog()
            })
        } else {
            val model = viewModel
            val askQuestionInfo = viewModel.askQuestionInfoV2Stream.value?.apply {
                teacherId = this@AskQuestionActivity.getTeacherId(viewModel.askQuestionInfoV2Stream.value) ?: 0
            }
            model.updateAskQuestionInfo(askQuestionInfo)
            val title = when (result.getQuestionCreateType()) {
                QuestionCreateType.COIN -> getString(
                    R.string.confirm_ask_question_credit_title,
                    result.getRequiredCoin()
                )
                QuestionCreateType.QUESTION_CREDIT -> getString(R.string.confirm_ask_question_credit_title_not_coin)
                QuestionCreateType.FREE_QUESTION -> getString(R.string.coin_using_free_question)
                QuestionCreateType.MEMBERSHIP -> getString(R.string.confirm_ask_question_credit_title_not_coin)
                QuestionCreateType.FRANCHISE_WIFI_QUESTION -> getString(R.string.confirm_ask_question_qanda_zone_title)
                QuestionCreateType.FRANCHISE_MEMBERSHIP -> getString(R.string.coin_using_free_question)
                else -> getString(R.string.confirm_ask_question_title)
            }
            val subTitle = if (result.getRemainQuestionCount() > 0) {
                getString(
                    R.string.confirm_ask_question_question_sub_title,
                    result.getRemainQuestionCount()
                )
            } else null
            showQuestionPopup(title, getString(R.string.coin_question_warning), subTitle)
        }

        val type = when (viewModel.askQuestionInfoV2Stream.value?.matchingMode) {
            QuestionMatchingMode.NORMAL_MATCHING_MODE -> QuestionMatchingType.NORMAL
            QuestionMatchingMode.FAST_MATCHING_MODE -> QuestionMatchingType.FAST
            QuestionMatchingMode.TARGET_TEACHER_MODE -> QuestionMatchingType.PICK
            else -> null
        }
        if (type != null) {
            firebaseLogger.logQuestionCheck(
                type,
                result.isAvailable(),
                binding.toolbarIconText.tvCoin.text.toString().toIntOrNull() ?: 0,
                viewModel.askQuestionInfoV2Stream.value?.isFreeQuestion ?: false
            )
        }
    }

    private fun showQuestionPopup(
        header: String,
        body: String,
        subHeader: String? = null
    ) {
        val questionData = viewModel.askQuestionInfoV2Stream.value ?: return
        val dialog = QuestionConfirmDialog(this).apply {
            if (subHeader != null) {
                setSubTitle(subHeader)
            }
            setTitle(header)
            setDescription(body)
            setPositiveButton(getString(R.string.btn_ok)) {
                if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                    startActivity(
                        ChatActivity.newIntent(
                            this@AskQuestionActivity,
                            questionData
                        )
                    )
                    finish()
                } else {
                    dismiss()
                    Timber.d(viewModel.askQuestionInfoV2Stream.value.toString())
                    val data = Intent().apply {
                        putExtra(
                            "result_info",
                            questionData.toDto()
                        )
                    }
                    setResult(RESULT_OK, data)
                    finish()
                }

                val type = when (questionData.matchingMode) {
                    QuestionMatchingMode.NORMAL_MATCHING_MODE -> QuestionMatchingType.NORMAL
                    QuestionMatchingMode.FAST_MATCHING_MODE -> QuestionMatchingType.FAST
                    QuestionMatchingMode.TARGET_TEACHER_MODE -> QuestionMatchingType.PICK
                    else -> null
                }
                type?.let {
                    firebaseLogger.logQuestionCreate(
                        it,
                        binding.toolbarIconText.tvCoin.text.toString().toIntOrNull() ?: 0,
                        questionData.isFreeQuestion
                    )
                }
            }
            setNegativeButton(getString(R.string.btn_cancel)) {
                dismiss()
            }
        }
        dialog.show()
        registerDialog(dialog)
    }

    private fun showMarkTooltip() {
        currentTooltip?.hide()
        binding.layoutMarkTooltip.visibility = View.VISIBLE
        binding.layoutMarkTooltip.setOnClickListener {
            localStore.setShown("question_mark_tooltip")
            binding.layoutMarkTooltip.visibility = View.GONE
        }
    }

    private fun showSubjectTooltip() {
        currentTooltip?.hide()
        val config = Tooltip.Builder(2425).anchor(binding.layoutSubject, Tooltip.Gravity.LEFT)
            .activateDelay(1000)
            .text(getString(R.string.question_subject_tooltip))
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(false, false), 0)
            .withArrow(true)
            .withOverlay(false)
            .build()
        currentTooltip = Tooltip.make(this, config)
        currentTooltip?.show()
    }

    private fun showGradeTooltip() {
        currentTooltip?.hide()
        val config = Tooltip.Builder(425).anchor(binding.layoutGrade, Tooltip.Gravity.LEFT)
            .activateDelay(1000)
            .text(getString(R.string.question_grade_tooltip))
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(false, false), 0)
            .withArrow(true)
            .withOverlay(false)
            .build()
        currentTooltip = Tooltip.make(this, config)
        currentTooltip?.show()
    }

    private fun showNextTooltip() {
        currentTooltip?.remove()
        if (!localStore.isShown("question_grade_tooltip")) {
            showGradeTooltip()
        } else if (!localStore.isShown("question_subject_tooltip")) {
            showSubjectTooltip()
        } else if (!localStore.isShown("question_mark_tooltip")) {
            showMarkTooltip()
        }
    }

    private fun openCoinInfo() {
        startActivity(
            QuestionCoinInfoWebActivity.newIntent(
                this, viewModel.askQuestionInfoV2Stream.value?.coinInfoType ?: "",
                viewModel.askQuestionInfoV2Stream.value?.matchingMode?.mode ?: 1
            )
        )
    }

    private fun openTeacherSelect() {
        val isImageMode = viewModel.isImageMode.value == true
        if (isImageMode) {
            if (viewModel.askQuestionInfoV2Stream.value?.subjectId.isNullOrBlank()) {
                showToastMessage(getString(R.string.select_grade_subject_empty))
            } else {
                val intent = SelectTeacherActivity.newIntent(
                    this,
                    viewModel.askQuestionInfoV2Stream.value?.subjectId,
                    viewModel.askQuestionInfoV2Stream.value?.teacherId
                )
                startActivityForResult(intent, REQUEST_TEACHER_PICKER)
            }
        } else {
            if (viewModel.askQuestionInfoV2Stream.value?.subjectId
                    .isNullOrBlank() || viewModel.askQuestionInfoV2Stream.value?.text
                    .isNullOrBlank()
            ) {
                if (viewModel.askQuestionInfoV2Stream.value?.subjectId.isNullOrBlank()) {
                    showToastMessage(getString(R.string.select_grade_subject_empty))
                } else {
                    showToastMessage(getString(R.string.error_write_content))
                }
            } else {
                val intent = SelectTeacherActivity.newIntent(
                    this,
                    viewModel.askQuestionInfoV2Stream.value?.subjectId,
                    viewModel.askQuestionInfoV2Stream.value?.teacherId
                )
                startActivityForResult(intent, REQUEST_TEACHER_PICKER)
            }
        }
    }

    private fun applyMatchingResult(
        me: Me,
        askQuestionInfo: AskQuestionInfo?
    ) {
        viewModel.loadQuestionConfig()
        if (me.hasGrade) {
            localStore.setShown("question_grade_tooltip")
            if ((askQuestionInfo?.teacherId ?: 0) == 0) {
                askQuestionInfo?.matchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE
                askQuestionInfo?.gradeId = viewModel.findGrade(me.grade)
                viewModel.updateAskQuestionInfo(askQuestionInfo)

                viewModel.requestQuestionPrice()
            } else {
                askQuestionInfo?.matchingMode = QuestionMatchingMode.TARGET_TEACHER_MODE
                askQuestionInfo?.gradeId = viewModel.findGrade(me.grade)
                askQuestionInfo?.apply {
                    teacherId = teacherId
                    teacherNickname = teacherNickname
                    teacherProfileUrl = teacherProfileUrl
                    teacherGrade = teacherGrade
                }

                viewModel.updateAskQuestionInfo(askQuestionInfo)

                viewModel.requestQuestionPrice()
            }
        } else {
            localStore.setShown("question_grade_tooltip")
            if ((askQuestionInfo?.teacherId ?: 0) == 0) {
                askQuestionInfo?.matchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE

                viewModel.updateAskQuestionInfo(askQuestionInfo)
            } else {
                askQuestionInfo?.matchingMode = QuestionMatchingMode.TARGET_TEACHER_MODE
                askQuestionInfo?.apply {
                    teacherId = teacherId
                    teacherNickname = teacherNickname
                    teacherProfileUrl = teacherProfileUrl
                    teacherGrade = teacherGrade
                }

                viewModel.updateAskQuestionInfo(askQuestionInfo)

                viewModel.requestQuestionPrice()
            }
        }

        refreshImages()
        showNextTooltip()

        viewModel.showGradePickerEvent.observe(this, ::onGradesLoaded)
        viewModel.showChapterPickerEvent.observe(this, ::onChaptersLoaded)
        viewModel.showOptionEvent.observe(this, ::onOptionsCleared)
        viewModel.showImageEvent.observe(this, ::onImagesLoaded)
        viewModel.askQuestionInfoV2Stream.observe(this, ::updateQuestionInfo)
        viewModel.isCompleteEnabled.observe(this, ::setCompleteSelected)
        viewModel.gradeEmptyEvent.observe(this, ::onGradeEmpty)
        viewModel.questionCoinInfo.observe(this, ::onCoinCountChanged)
        viewModel.validateEvent.observe(this, ::validateInput)
        viewModel.questionCheckEvent.observe(this, ::onCreateResult)
    }

    private fun onGradesLoaded(resource: Resource<List<CheckBoxItem>>?) {
        resource?.getContentIfNotHandled()?.let { grades ->
            val items = grades.map { grade ->
                CheckBoxItem(
                    grade.id,
                    getString(grade.titleRes ?: 0),
                    ""
                )
            }
            showGradePicker(items)
            firebaseLogger.logGradePickerShown()
        }
    }

    private fun onChaptersLoaded(resource: Resource<CurriculumsResponse>?) {
        resource?.getContentIfNotHandled()?.let { chapterList ->
            chapterList.curriculums?.let { curriculums ->
                showChapterPicker(
                    title = chapterList.title.orEmpty(),
                    subject = chapterList.subtitle,
                    choices = curriculums
                )
                firebaseLogger.logChapterPickerShown()
            }
        }
    }

    private fun onOptionsCleared(resource: Resource<Unit>?) {
        openQuestionOptions()
        firebaseLogger.logOptionClicked()
    }

    private fun onImagesLoaded(resource: Resource<List<String>>?) {
        resource?.getContentIfNotHandled()?.let { images ->
            startActivity(ZoomableImageActivity.newIntent(this, 0, images))
        }
    }

    /** Updates the option summary, the subject label and the coin count of the current tab. */
    private fun updateQuestionInfo(askQuestionInfo: AskQuestionInfo?) {
        askQuestionInfo?.matchingMode?.let { mode ->
            viewModel.updateMatchingInfo(
                mode.mode,
                askQuestionInfo.subjectId,
                askQuestionInfo.grade,
                askQuestionInfo.teacherId
            )
        }
        askQuestionInfo?.let {
            val options = it.imageList
            val extraText = it.text

            when {
                binding.layoutQuestionText.visibility == View.VISIBLE -> {
                    if (options.isNotEmpty()) {
                        binding.tvOption.text = String.format(
                            getString(R.string.add_question_option_image),
                            options.size
                        )
                    } else {
                        binding.tvOption.text = getString(R.string.select_image)
                    }
                }

                options.isNotEmpty() && extraText.trim().isNotBlank() -> {
                    binding.tvOption.text = String.format(
                        getString(R.string.add_question_option_text_image),
                        options.size
                    )
                }

                extraText.trim().isNotEmpty() -> {
                    binding.tvOption.text = getString(R.string.add_question_option_text)
                }

                options.isNotEmpty() -> {
                    binding.tvOption.text = String.format(
                        getString(R.string.add_question_option_image),
                        options.size
                    )
                }

                it.imageUri.isBlank() && it.originalImageUri.isBlank() -> {
                    binding.tvOption.text = getString(R.string.add_question_option_empty)
                }

                else -> binding.tvOption.text = getString(R.string.add_question_option_empty)
            }

            if (it.subjectId.isNotBlank() && it.subjectName.isNotBlank()) {
                binding.tvSubject.text = it.subjectName
            } else {
                binding.tvSubject.text = getString(R.string.select_subject_empty)
            }
        }
        if (askQuestionInfo!!.isFreeQuestion) {
            updateTabCoin(
                askQuestionInfo.coin,
                askQuestionInfo.freeQuestionCount,
                true,
                askQuestionInfo.isFreeEvent,
                askQuestionInfo.matchingMode.mode - 1
            )
        }
    }

    private fun setCompleteSelected(selected: Boolean?) {
        binding.btnComplete.isSelected = selected ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<AskQuestionBinding>(this, layoutId).apply {
            lifecycleOwner = this@AskQuestionActivity
            viewModel = this@AskQuestionActivity.viewModel
        }

        val toolbar = binding.toolbarIconText.root
        initToolbar(toolbar)

        val askQuestionInfo =
            (intent.getParcelableExtra<Parcelable>(KEY_QUESTION_INFO) as? AskQuestionInfoDto)?.toAskQuestionInfo()
                ?: run {
                    showToast(R.string.error_retry)
                    finish()
                    return
                }
        firebaseLogger.logEnter(askQuestionInfo.entryPoint, askQuestionInfo.searchRequestId)
        setupViewPagers(askQuestionInfo)
        loadMe { me ->
            bindCompleteButton(me, askQuestionInfo)
        }

        if (intent.getStringExtra("isSearch2Question").toBoolean()) {
            logDataQa(
                "view",
                dataQaLogger,
                "type" to "search_result_question_popup",
                "ocr_search_request_id" to intent.getStringExtra("ocr_search_request_id")
            )
            Search2QuestionDialogFragment.newInstance().show(
                supportFragmentManager,
                "Search2QuestionDialogFragment"
            )
        } else {
            // show popup coin first user
            subscribeSingle(meRepository.isFirstUser()) { isFirstUser ->
                if (!isFirstUser) {
                    checkFirstQuestionType()
                }
            }
        }

        viewModel.completeButtonText.observe(this) {
            binding.btnComplete.text = getString(it)
        }

        viewModel.guideText.observe(this) {
            binding.tvGuide.text = getString(it)
        }

        firebaseLogger.logScreenView()
    }

    override fun onResume() {
        super.onResume()
        if ((binding.vpImage.adapter?.count ?: 0) > 1) {
            binding.layoutImageIndicator.visibility = View.VISIBLE
            binding.tvImageIndex.text = (binding.vpImage.currentItem + 1).toString()
            binding.tvImageCount.text = binding.vpImage.adapter?.count.toString()
        } else {
            binding.layoutImageIndicator.visibility = View.GONE
        }
    }

    fun setupViewPagers(askQuestionInfo: AskQuestionInfo) {
        val isSpecialPage = askQuestionInfo.teacherId != 0

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding.etQuestion.clearFocus()

        val tabLayout: TabLayout = binding.tabQuestionMode
        tabLayout.setupWithViewPager(binding.vpQuestionMode)
        questionAdapter = QuestionModePagerAdapter(
            this@AskQuestionActivity,
            supportFragmentManager,
            askQuestionInfo,
            View.OnClickListener {
                openCoinInfo()
            },
            View.OnClickListener {
                openTeacherSelect()
            }
        )

        binding.vpQuestionMode.apply {
            adapter = questionAdapter
            pageMargin = 20
            offscreenPageLimit = 3
            currentItem = if (isSpecialPage) 2 else 0

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val askQuestionInfo = viewModel.askQuestionInfoV2Stream.value
                    when (position) {
                        0 -> {
                            askQuestionInfo?.matchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE
                            viewModel.requestQuestionPrice()
                        }

                        1 -> {
                            askQuestionInfo?.matchingMode = QuestionMatchingMode.FAST_MATCHING_MODE
                            viewModel.requestQuestionPrice()
                        }

                        2 -> {
                            askQuestionInfo?.matchingMode = QuestionMatchingMode.TARGET_TEACHER_MODE
                            askQuestionInfo?.apply {
                                teacherId = (viewModel.questionModeItems[2] as QuestionModeItem).teacherId ?: 0
                            }
                            if ((askQuestionInfo?.teacherId ?: 0) > 0) {
                                viewModel.requestQuestionPrice()
                            }
                        }

                        else -> {
                            askQuestionInfo?.matchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE
                        }
                    }
                    viewModel.updateAskQuestionInfo(askQuestionInfo)

                    (questionAdapter.instantiateItem(
                        this@apply, 0
                    ) as NormalQuestionFragment?)?.setTabSelected(
                        position == 0
                    )

                    (questionAdapter.instantiateItem(
                        this@apply, 1
                    ) as FastQuestionFragment?)
                        ?.setTabSelected(
                            1 == position
                        )

                    (questionAdapter.instantiateItem(
                        this@apply, 2
                    ) as TeacherQuestionFragment?)
                        ?.setTabSelected(
                            2 == position
                        )
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        binding.vpImage.apply {
            adapter = askImageFragmentAdapter
            offscreenPageLimit = 3

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    binding.tvImageIndex.text = (position + 1).toString()
                    binding.tvImageCount.text = binding.vpImage.adapter?.count.toString()
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        binding.etQuestion.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val askQuestionInfo = viewModel.askQuestionInfoV2Stream.value
                askQuestionInfo?.apply {
                    if (s?.toString()?.trim().isNullOrEmpty()) {
                        text = ""
                    } else {
                        text = s.toString()
                    }
                }
                viewModel.updateAskQuestionInfo(askQuestionInfo)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    private fun updateTabCoin(
        coin: Int,
        questionCount: Int?,
        freeCoinTab: Boolean,
        freeEvent: Boolean,
        selectTabPos: Int
    ) {
        val fragment = questionAdapter.instantiateItem(
            binding.vpQuestionMode,
            selectTabPos
        )
        when (fragment) {
            is NormalQuestionFragment -> {
                if (fragment.view != null)
                    fragment.binding.tvCoinCount.text =
                        makeQuestionModeString(coin, questionCount, freeCoinTab, freeEvent)
            }

            is FastQuestionFragment -> {
                if (fragment.view != null)
                    fragment.binding.tvCoinCount.text =
                        makeQuestionModeString(coin, questionCount, freeCoinTab, freeEvent)
            }

            is TeacherQuestionFragment -> {
                if (fragment.view != null)
                    fragment.binding.tvCoinCount.text =
                        makeQuestionModeString(coin, questionCount, freeCoinTab, freeEvent)
            }
        }
        Timber.d("${fragment as? NormalQuestionFragment} fragment.tv_coin_count.text")
    }

    fun showGradePicker(grades: List<CheckBoxItem>) {
        val gradePopup = CheckBoxDialog(
            this@AskQuestionActivity,
            grades
        ).also {
            it.setTitleText(getString(R.string.grace_category_picker_title))
            it.setCancelText(getString(R.string.btn_cancel))
            it.setCallback(object : CheckBoxLayout.Callback {
                override fun isItemChecked(position: Int?): Boolean = false

                override fun onItemSelected(position: Int?) {
                    position?.let {
                        viewModel.askQuestionInfoV2Stream.value =
                            viewModel.askQuestionInfoV2Stream.value?.apply {
                                gradeId = position
                                subjectId = ""
                                subjectName = ""
                            }
                        viewModel.requestQuestionPrice()
                        firebaseLogger.logGradeSelected(position)
                    }
                    localStore.setShown("question_grade_tooltip")
                    showNextTooltip()
                    it.dismiss()
                }

                override fun onLayoutBound(layout: CheckBoxLayout?) {
                    layout?.initLayout()
                }

                override fun onItemUnselected(position: Int?) {
                }
            })
        }
        gradePopup.show()
    }

    fun showChapterPicker(
        title: String,
        subject: String?,
        choices: List<Curriculum>
    ) {
        CheckBoxDialog(
            this@AskQuestionActivity,
            choices.mapIndexed { index, value ->
                CheckBoxItem(
                    index,
                    value.name ?: "",
                    null
                )
            }.toList()
        ).also {
            it.setTitleText(getString(R.string.select_chapter))
            if (!subject.isNullOrEmpty()) {
                it.setSubTitleText(subject)
            }
            it.setCancelText(getString(R.string.btn_cancel))
            it.setCallback(object : CheckBoxLayout.Callback {
                override fun isItemChecked(position: Int?): Boolean {
                    val selectedSubject = viewModel.askQuestionInfoV2Stream.value?.subjectId
                    position?.let { index ->
                        if (choices[index].type == "cuid") {
                            return choices[index].id == selectedSubject
                        }
                    }
                    return false
                }

                override fun onItemSelected(position: Int?) {
                    position?.let { index ->
                        val choice = choices[index]

                        when (choice.type) {
                            "cuid" -> {
                                viewModel.selectSubject(choice.id, choice.name)
                                viewModel.requestQuestionPrice()
                                localStore.setShown("question_subject_tooltip")
                                showNextTooltip()
                                it.dismiss()
                                firebaseLogger.logChapterSelected(
                                    choice.id ?: ""
                                )
                            }

                            "picker" -> {
                                choice.children
                                    ?.let { categories ->
                                        showChapterPicker(
                                            title = choice.title ?: "",
                                            subject = choice.subtitle,
                                            choices = categories
                                        )
                                    }

                                it.dismiss()
                            }

                            else -> it.dismiss()
                        }
                    }
                }

                override fun onLayoutBound(layout: CheckBoxLayout?) {
                    layout?.initLayout()
                }

                override fun onItemUnselected(position: Int?) {
                }
            })
        }.show()
    }

    private fun refreshImages() {
        askImageFragmentAdapter.clear()

        viewModel.askQuestionInfoV2Stream.value?.let {
            askImageFragmentAdapter.addImage(Uri.parse(it.imageUri), true)
            askImageFragmentAdapter.setOriginalImage(it.originalImageUri)
            it.imageList.forEach { path ->
                askImageFragmentAdapter.addImage(Uri.parse(path), true)
            }
        }
    }

    private fun bindCompleteButton(
        me: Me,
        askQuestionInfo: AskQuestionInfo?
    ) {
        applyMatchingResult(me, askQuestionInfo)
        // Ignores clicks that come within 300 ms of the last handled one.
        var lastClickTime = 0L
        binding.btnComplete.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= 300L) {
                lastClickTime = now
                submitQuestion()
            }
        }
    }

    private fun submitQuestion() {
        if (viewModel.isCompleteEnabled.value == true) {
            val isSpecialMode = viewModel.askQuestionInfoV2Stream.value?.matchingMode?.mode ==
                    QuestionMatchingMode.TARGET_TEACHER_MODE.mode

            if (isSpecialMode) {
                logFirebaseEvent(
                    "AskQuestionActivity", Bundle().apply {
                        putString("action", "click_target_teacher_button")
                    })
            } else {
                logFirebaseEvent(
                    "AskQuestionActivity", Bundle().apply {
                        putString("action", "click_question_button")
                    })
            }

            requestCreateQuestion(viewModel.askQuestionInfoV2Stream.value!!)
        } else {
            viewModel.validateEvent.value = Resource(Unit)
        }
    }

    private fun onCoinCountChanged(coinInfo: QuestionCoinInfo) {
        updateTabCoin(
            coinInfo.coin,
            coinInfo.freeQuestionCount,
            viewModel.askQuestionInfoV2Stream.value?.isFreeQuestion ?: false,
            viewModel.askQuestionInfoV2Stream.value?.isFreeEvent ?: false,
            binding.vpQuestionMode.currentItem
        )
    }

    private fun onGradeEmpty(resource: Resource<Unit>?) {
        viewModel.showMessage(getString(R.string.select_grade_empty))
    }

    private fun onCheckResult(result: QuestionCheckResult) {
        viewModel.questionCheckEvent.value = Resource(result)
    }

    /** Shows the message for the first required field that is still missing. */
    private fun validateInput(resource: Resource<Unit>?) {
        resource?.let {
            it.getContentIfNotHandled()?.let {
                if (binding.layoutQuestionText.visibility == View.VISIBLE) {

                    if (viewModel.askQuestionInfoV2Stream.value?.text.isNullOrBlank()
                    ) {
                        viewModel.showMessage(getString(R.string.error_write_content))
                        return
                    }

                    if (viewModel.askQuestionInfoV2Stream.value?.subjectId.isNullOrBlank()) {
                        viewModel.showMessage(getString(R.string.select_grade_subject_empty))
                        return
                    }

                    if (viewModel.askQuestionInfoV2Stream.value?.matchingMode == QuestionMatchingMode.TARGET_TEACHER_MODE) {
                        if (viewModel.askQuestionInfoV2Stream.value?.teacherId == 0
                        ) {
                            viewModel.showMessage(getString(R.string.select_teacher_empty))
                            return
                        }
                    }
                } else {
                    if (viewModel.askQuestionInfoV2Stream.value?.subjectId.isNullOrBlank()) {
                        viewModel.showMessage(getString(R.string.select_grade_subject_empty))
                        return
                    }

                    if (viewModel.askQuestionInfoV2Stream.value?.matchingMode == QuestionMatchingMode.TARGET_TEACHER_MODE) {
                        if (viewModel.askQuestionInfoV2Stream.value?.teacherId == 0
                        ) {
                            viewModel.showMessage(getString(R.string.select_teacher_empty))
                            return
                        }
                    }
                }
            }
        }
    }

    private fun onCreateResult(resource: Resource<QuestionCheckResult>?) {
        resource?.getContentIfNotHandled()?.let {
            showQuestionCreateAlertPopup(it)
        }
    }

    private fun onCheckError(e: Throwable) {
        Timber.e(e)
        showToast(R.string.error_retry)
    }

    fun openQuestionOptions() {
        val askQuestionInfo = viewModel.askQuestionInfoV2Stream.value ?: return
        startActivityForResult(
            AskQuestionOptionV2Activity.newIntent(
                this,
                askQuestionInfo,
                viewModel.isImageMode.value ?: true
            ), RESULT_ASK_QUESTION_OPTION
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        when (requestCode) {
            REQUEST_TEACHER_PICKER -> {
                intent?.let {
                    val bundle = it.getBundleExtra("teacher_bundle")
                    val teacherInfo =
                        bundle?.getSerializable("teacher_info") as TeacherInfo
                    val askQuestionInfo = viewModel.askQuestionInfoV2Stream.value

                    askQuestionInfo?.let { questionInfo ->
                        questionInfo.teacherId = teacherInfo.user.id ?: 0
                    }

                    applyTeacherInfo(teacherInfo)
                    viewModel.updateMatchingInfo(
                        askQuestionInfo?.matchingMode?.mode ?: 1,
                        askQuestionInfo?.subjectId,
                        askQuestionInfo?.grade,
                        askQuestionInfo?.teacherId ?: 0
                    )
                    if ((askQuestionInfo?.grade
                            ?: 0) > 0 && (askQuestionInfo?.teacherId ?: 0) > 0
                    ) {
                        viewModel.requestQuestionPrice()
                    }
                }
            }

            RC_CHOOSE_GALLERY -> {
                intent?.let {
                    val result = ImagePickerResult.from(it)

                    if (result.isSuccess) {
                        viewModel.addImages(
                            null, result.imageUri, result.imageUris
                        )
                    }
                }
            }

            RESULT_ASK_QUESTION_OPTION -> {
                intent?.let {
                    val bundle = it.getBundleExtra("bundle")
                    val newAskQuestionInfo: AskQuestionInfo? =
                        bundle?.getParcelable<AskQuestionInfoDto>("askQuestionInfo")
                            ?.toAskQuestionInfo()
                    if (newAskQuestionInfo != null) {
                        Timber.d("newAskQuestionInfoV2: $newAskQuestionInfo")
                        var type: QuestionExtraAddType? = null
                        val isImage = newAskQuestionInfo.imageList.isNotEmpty()
                        val isText = binding.layoutQuestionText.visibility != View.VISIBLE &&
                                newAskQuestionInfo.text.isNotBlank()

                        val isCleared = bundle.getBoolean("isCleared")
                        when {
                            isCleared -> {
                                type = QuestionExtraAddType.DELETE
                            }

                            isImage && !isText -> {
                                type = QuestionExtraAddType.IMAGE
                            }

                            !isImage && isText -> {
                                type = QuestionExtraAddType.TEXT
                            }

                            isImage && isText -> {
                                type = QuestionExtraAddType.BOTH
                            }
                        }
                        type?.let { t ->
                            firebaseLogger.logOptionAdded(
                                t
                            )
                        }
                        viewModel.updateAskQuestionInfo(newAskQuestionInfo)
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
        refreshImages()
    }

    override fun onBackPressed() {
        val dialog = ConfirmDialog(this).apply {
            setTitle(getString(R.string.cancel_question_configuration_title))
            setDescription(getString(R.string.cancel_question_configuration_message))
            setNegative(getString(R.string.btn_yes_go_back)) {
                dismiss()
                finish()
            }
            setPositive(getString(R.string.btn_no)) {
                dismiss()
            }
        }
        dialog.show()
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)

        binding.toolbarIconText.apply {
            tvCoin.text = "0"
            ivCoin.setImageResource(R.drawable.img_coin)

            subscribeSingle(meRepository.getMyAvailableCoin()) { coins ->
                tvCoin.text = coins.toString()
            }

            tvTitle.text = getString(R.string.fab_question)
        }
    }

    private fun applyTeacherInfo(teacherInfo: TeacherInfo?) {
        teacherInfo?.let {
            (questionAdapter.instantiateItem(
                binding.vpQuestionMode, 2
            ) as TeacherQuestionFragment).binding.run {
                layoutTeacher.visibility = View.VISIBLE
                layoutEmptyTeacher.visibility = View.GONE
                tvCoinCount.visibility = View.VISIBLE
                ivGrade.apply {
                    visibility = View.VISIBLE
                    setImageResource(
                        (teacherInfo.satisfactionSummary?.grade?.let(::getGradeIcon))
                            ?: R.drawable.punda_user_grade_null
                    )
                }
                ivProfile.apply {
                    visibility = View.VISIBLE
                    setBorderColor(
                        (teacherInfo.satisfactionSummary?.grade?.let(::getGradeColor))
                            ?: R.color.C_C8C8C8
                    )
                    loadImage(teacherInfo.user.profileImageUrl)
                }
                tvChange.text = getString(R.string.teacher_change)
                tvName.text = teacherInfo.user.nickname.orEmpty()
            }
        }
    }

    private fun requestCreateQuestion(askQuestionInfo: AskQuestionInfo) {
        val teacherId = getTeacherId(askQuestionInfo)
        compositeDisposable.add(questionRepository.checkCreateQuestion(
            askQuestionInfo.grade,
            askQuestionInfo.subjectId,
            teacherId,
            askQuestionInfo.matchingMode.mode
        ).subscribe(
            { result -> onCheckResult(result) },
            { error -> onCheckError(error) }
        )
        )
    }

    private fun getTeacherId(askQuestionInfo: AskQuestionInfo?): Int? {
        Timber.d(askQuestionInfo?.matchingMode.toString())
        return if (askQuestionInfo?.matchingMode == QuestionMatchingMode.TARGET_TEACHER_MODE) {
            askQuestionInfo?.teacherId
        } else null
    }

    private fun makeQuestionModeString(
        coin: Int?,
        questionCount: Int?,
        freeCoinTab: Boolean,
        freeEvent: Boolean
    ): String {
        return if (freeEvent) {
            Timber.d("makeQuestionModeString 1")
            (coin ?: 0).toString()
        } else if (freeCoinTab) {
            if ((questionCount ?: 0) > 0){
                Timber.d("makeQuestionModeString 2 $$questionCount")
                (questionCount ?: 0).toString()
            }
            else {
                Timber.d("makeQuestionModeString 3")
                ""
            }
        } else {
            Timber.d("makeQuestionModeString 4")
            (coin ?: 0).toString()
        }
    }

    companion object {
        private const val KEY_QUESTION_INFO = "askQuestionInfo"

        private const val REQUEST_TEACHER_PICKER = 1000

        private const val RC_CHOOSE_GALLERY = 1002

        private const val RESULT_ASK_QUESTION_OPTION = 1004

        fun createIntent(
            context: Context,
            askQuestionInfo: AskQuestionInfo,
        ): Intent {
            return Intent(context, AskQuestionActivity::class.java).apply {
                putExtra(KEY_QUESTION_INFO, askQuestionInfo.toDto())
            }
        }
    }
}
