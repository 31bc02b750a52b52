/*
 * Runs a step-by-step question form in which the user picks a grade, a curriculum (sometimes
 * through nested sub-curriculums) and an option, attaches pictures, and then a server check
 * decides whether the question can be created. The question being built is one mutable
 * QuestionInfo held in info; methods edit that object in place and republish it, and
 * inputImageUri, pageCount and pictureUris are mapped from it. Step progress lives in stepTexts,
 * where a step counts as done when its key is present. selectItem records a choice, adjusts the
 * coin figures, and then uses nextStep and loadStep to push the next step's labels through
 * stepSelection. SelectionState caches the lists behind each step so that a position tapped in the
 * UI maps back to a grade, curriculum or option, and use-case failures are published on error.
 */
package com.tortario.question.presentation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.domain.account.usecase.GetMyCoinUseCase
import com.tortario.domain.chat.model.QuestionMatchingMode
import com.tortario.domain.locale.model.AppLocale
import com.tortario.domain.question.model.QuestionOption
import com.tortario.domain.question.model.QuestionStep
import com.tortario.domain.question.usecase.CheckCreateQuestionUseCase
import com.tortario.domain.question.usecase.CompleteOnboardingUseCase
import com.tortario.domain.question.usecase.GetCurriculumsUseCase
import com.tortario.domain.question.usecase.GetProductInfoUseCase
import com.tortario.domain.question.usecase.GetQuestionTotalCoinUseCase
import com.tortario.domain.question.usecase.HasFreeQuestionUseCase
import com.tortario.domain.question.usecase.IsMembershipProductUseCase
import com.tortario.domain.question.usecase.NeedsOnboardingUseCase
import com.tortario.qanda.baseapp.log.AskQuestionFirebaseLogger
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import encoding.b64Encode
import grade.Grade
import kotlinx.coroutines.launch
import livedata.updateValue
import locale.AppLocaleUseCase
import questioncoin.CheckResult
import questioncoin.SubjectItem
import questioninfo.Curriculum
import questioninfo.QuestionInfo
import questionusecase.GetGradesUseCase
import questionusecase.GetQuestionOptionNameUseCase
import questionusecase.GetQuestionOptionsUseCase

class AskQuestionV2ViewModel(
        private val hasFreeQuestionUseCase: HasFreeQuestionUseCase,
        private val isMembershipProductUseCase: IsMembershipProductUseCase,
        private val getAppLocaleUseCase: AppLocaleUseCase,
        private val checkCreateQuestionUseCase: CheckCreateQuestionUseCase,
        private val getGradesUseCase: GetGradesUseCase,
        private val getQuestionTotalCoinUseCase: GetQuestionTotalCoinUseCase,
        private val getCurriculumsUseCase: GetCurriculumsUseCase,
        private val getQuestionOptionsUseCase: GetQuestionOptionsUseCase,
        private val getMyCoinUseCase: GetMyCoinUseCase,
        private val getProductInfoUseCase: GetProductInfoUseCase,
        private val getQuestionOptionNameUseCase: GetQuestionOptionNameUseCase,
        private val needsOnboardingUseCase: NeedsOnboardingUseCase,
        private val completeOnboardingUseCase: CompleteOnboardingUseCase,
        private val logger: AskQuestionFirebaseLogger
) : BaseViewModelV2() {

    /**
     * Resolves a string resource id to text. It must be assigned before the GRADE step is loaded
     * or selected, because both paths call it, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getString: (providerId: Int) -> String

    /**
     * Holds one QuestionInfo object that most methods mutate directly and then republish with
     * updateValue, so every observer sees the same instance.
     */
    val info: LiveData<QuestionInfo> = MutableLiveData()

    /**
     * Prefers the local pictureUri. If that is blank, it uses the b64Encode form of pictureUrl. If
     * both are blank, the result is an empty string.
     */
    val inputImageUri: LiveData<String> = info.map {
        it.pictureUri.takeIf(String::isNotBlank) ?: if (it.pictureUrl.isNotBlank())
            b64Encode(it.pictureUrl)
        else ""
    }

    /**
     * The cases are checked in order, so a totalCoin of 0 always yields -1, even when a free
     * question is available. For example, totalCoin 5 with a free question and freeCoin 0 gives 0,
     * while totalCoin 5 with isCoinFixed gives 5.
     */
    val pageCount: LiveData<Int> = info.map {
        when {
            it.totalCoin == 0 -> -1
            it.isCoinFixed -> it.totalCoin
            it.hasFreeQuestion -> if (it.freeCoin > 0) it.freeCoin else 0
            else -> it.totalCoin
        }
    }

    val pictureUris: LiveData<List<Uri>> = info.map { it.imageUris.map { uri -> Uri.parse(uri) } }
    val zoomableImages: LiveData<List<ZoomableImage>> = MutableLiveData()
    /**
     * Carries the editor setup for an existing picture along with its position in imageUris, or -1
     * for the main question picture.
     */
    val pictureCameraInit: LiveData<Pair<CameraInitData, Int>> = MutableLiveData()

    val cameraInit: LiveData<Pair<CameraInitData, Int>> = MutableLiveData() // first:= init, second:= index

    /**
     * Emits the step, whether that step already has a recorded answer, and the display labels the
     * UI should list for it.
     */
    val stepSelection: LiveData<Triple<QuestionStep, Boolean, List<String>>> = MutableLiveData()
    /**
     * Maps each completed step to the text shown for its answer. An empty string still marks the
     * step as done, which selectItem relies on to skip the sub-curriculum step.
     */
    val stepTexts: LiveData<Map<QuestionStep, String>> = MutableLiveData()

    val isUserInput: LiveData<Boolean> = MutableLiveData()
    /**
     * Published only when the server reports that the question can be created. Otherwise
     * checkCreateQuestion loads product items into subjectItems instead.
     */
    val checkResult: LiveData<CheckResult> = MutableLiveData()

    val subjectItems: LiveData<List<SubjectItem>> = MutableLiveData()

    val previewImage: LiveData<String> = MutableLiveData()

    val needsOnboarding: LiveData<Boolean> = MutableLiveData()

    val error: LiveData<Throwable> = MutableLiveData()

    /**
     * Keeps the lists last emitted for each step. selectItem indexes these lists with the UI
     * position, so they must match what stepSelection showed.
     */
    private var selectionState = SelectionState()

    class SelectionState {
        var grades: List<Grade> = listOf()
        var curriculums: List<Curriculum> = listOf()
        var subCurriculums: List<Curriculum> = listOf()
        var curriculum: String = ""
        var options: List<QuestionOption> = listOf()
        var option = QuestionOption.NONE

        // The reset cascades: GRADE clears the grades and then the curriculum state, and
        // CURRICULUM clears the curriculum lists, the chosen name and the sub-curriculums. OPTION
        // clears only the option list and keeps the selected option.
        fun resetStep(step: QuestionStep) {
            when (step) {
                QuestionStep.GRADE -> {
                    grades = listOf()
                    resetStep(QuestionStep.CURRICULUM)
                }
                QuestionStep.CURRICULUM -> {
                    curriculums = listOf()
                    curriculum = ""
                    resetStep(QuestionStep.SUB_CURRICULUM)
                }
                QuestionStep.SUB_CURRICULUM -> subCurriculums = listOf()
                QuestionStep.OPTION -> options = listOf()
                else -> {
                }
            }
        }
    }

    /**
     * A step that is not done is always skippable. A done SUB_CURRICULUM is also skippable when
     * CURRICULUM is not done and no sub-curriculum list is cached.
     */
    fun isStepSkippable(step: QuestionStep): Boolean {
        return !isStepDone(step) || (step == QuestionStep.SUB_CURRICULUM
                && !isStepDone(QuestionStep.CURRICULUM)
                && selectionState.subCurriculums.isEmpty())
    }

    fun isKoreanLocale() = getAppLocaleUseCase() == AppLocale.KOREAN

    fun isStepDone(step: QuestionStep) = stepTexts.value?.containsKey(step) ?: false
    /**
     * Compares only the count of entries with the ordinal of DONE, so all steps declared before
     * DONE must be present in stepTexts.
     */
    fun isAllStepsDone() = stepTexts.value != null &&
            stepTexts.value?.size == QuestionStep.DONE.ordinal

    /**
     * When the USER_INPUT option is chosen, the question also needs non-blank userInput text.
     */
    fun canCreateQuestion() = isAllStepsDone() &&
            (selectionState.option != QuestionOption.USER_INPUT ||
                    !info.value?.userInput.isNullOrBlank())

    fun loadGrades() {
        selectionState.grades = getGradesUseCase()
    }

    fun loadOptions() {
        selectionState.options = getQuestionOptionsUseCase()
    }

    /**
     * Each branch fills the matching SelectionState list before emitting labels, and the emission
     * happens inside a coroutine, so stepSelection updates after this call returns.
     */
    fun loadStep(step: QuestionStep) = viewModelScope.launch {
        when (step) {
            QuestionStep.START -> emitStepItems(QuestionStep.START, listOf())
            QuestionStep.GRADE -> {
                loadGrades()
                emitStepItems(QuestionStep.GRADE, selectionState.grades.map { getString(it.nameResId) })
            }
            QuestionStep.CURRICULUM -> {
                loadSubjects()
                emitStepItems(QuestionStep.CURRICULUM, selectionState.curriculums.map { it.name.orEmpty() })
            }
            // Nothing is fetched here. The list was filled by updateInfoFromChoice when a "picker"
            // curriculum was chosen.
            QuestionStep.SUB_CURRICULUM -> {
                emitStepItems(QuestionStep.SUB_CURRICULUM, selectionState.subCurriculums.map { it.name.orEmpty() })
            }
            QuestionStep.OPTION -> {
                loadOptions()
                emitStepItems(QuestionStep.OPTION, mapOptionNames(selectionState.options))
            }
            QuestionStep.DONE -> emitStepItems(QuestionStep.DONE, listOf())
            else -> Unit
        }
    }

    /**
     * The map is copied, all additions are applied first, and then the removals. A step present in
     * both lists therefore ends up removed.
     */
    fun updateStepStates(stepsToAdd: List<Pair<QuestionStep, String>>,
                         stepToRemove: List<QuestionStep> = listOf()) {
        stepTexts.updateValue((stepTexts.value?.toMutableMap() ?: mutableMapOf()).apply {
            stepsToAdd.forEach { (key, value) -> put(key, value) }
            stepToRemove.forEach { remove(it) }
        })
    }

    /**
     * Throws when no info is set. If the curriculum fetch fails, the error is published and the
     * step falls back to an empty list.
     */
    private suspend fun loadSubjects() {
        val gradeCategory = info.value
                ?.gradeCategory
                ?: throw IllegalStateException("Invalid GradeCategory")

        selectionState.curriculums = getCurriculumsUseCase(gradeCategory)
                .onFailure { emitError(it) }
                .getOrNull() ?: listOf()
    }

    private fun emitStepItems(step: QuestionStep, items: List<String>) {
        stepSelection.updateValue(Triple(step, isStepDone(step), items))
    }

    private fun emitError(error: Throwable) {
        this.error.updateValue(error)
        fk0.a_2.d(error)
    }

    /**
     * Puts the main input image first, followed by every attached picture. If inputImageUri holds
     * no value, the non-local return leaves zoomableImages unchanged.
     */
    fun buildZoomableImages() {
        zoomableImages.updateValue(listOf(
                ZoomableImage(
                        inputImageUri.value ?: return,
                        null
                )
        ) + (pictureUris.value.orEmpty().map {
            ZoomableImage(
                    it.toString(),
                    null
            )
        }))
    }

    /**
     * A pageIndex of -1 is the default. The camera and album flags come from the caller, while
     * crop and paint are always turned on.
     */
    fun openCamera(pageIndex: Int = -1, useCamera: Boolean = true, useAlbum: Boolean = true) {
        cameraInit.updateValue(CameraInitData().run {
            this.useCamera = useCamera
            this.useAlbum = useAlbum
            this.useCrop = true
            this.usePaint = true
            Pair(this, pageIndex)
        })
    }

    /**
     * Emits nothing when info is unset, not editable, or when index falls outside imageUris,
     * because getOrNull then returns null and the function returns early.
     */
    fun openPicturePreview(index: Int) {
        val currentInfo = info.value ?: return
        if (!currentInfo.isEditable) return

        pictureCameraInit.updateValue(CameraInitData().run {
            this.useCamera = false
            this.useCrop = false
            this.usePaint = true
            this.pictureUri = currentInfo.imageUris.getOrNull(index)?.let(Uri::parse)
                    ?: return
            Pair(this, index)
        })
    }

    /**
     * Opens the main picture in the editor without camera or crop. It uses the local URI string
     * when one exists and otherwise the remote URL, always with index -1.
     */
    fun openCurrentPicture() {
        val info = info.value ?: return
        if (!info.isEditable) return

        pictureCameraInit.updateValue(CameraInitData().run {
            this.useCamera = false
            this.useCrop = false
            this.usePaint = true
            if (info.pictureUri.isNotBlank()) {
                this.pictureUriString = info.pictureUri
            } else {
                this.pictureUrl = info.pictureUrl
            }
            Pair(this, -1)
        })
    }

    /**
     * Starting at the given step, this advances while the current step is done. It returns the
     * first step that is not done, or DONE. If the given step is not done, that same step is
     * returned. For example, if the given step and the step after it are both done, the result is
     * the step two positions later.
     */
    fun nextStep(step: QuestionStep) =
            step.let {
                // keep going until not-done-step or last step.
                var nextStep = it

                do {
                    val done = isStepDone(nextStep)

                    if (done && nextStep.ordinal < QuestionStep.DONE.ordinal) {
                        nextStep = QuestionStep.values().let { values ->
                            // default nextPos of nextStep: +1
                            // extra skip assignments for each step here.
                            val ordinal = nextStep.ordinal + 1 + 0

                            // The index is clamped to the last enum value, so the loop cannot run
                            // past the end of values.
                            values[minOf(ordinal, values.size - 1)]
                        }
                    } else {
                        break
                    }
                } while (true)

                nextStep
            }

    /**
     * Returns true for a "cuid" leaf, whose id and name are written into info without a republish.
     * Returns false for a "picker" node, whose children become the next sub-curriculum list. Any
     * other type throws.
     */
    private fun updateInfoFromChoice(choice: Curriculum): Boolean {
        return when (choice.type) {
            "cuid" -> {
                info.value?.apply {
                    curriculum = choice.curriculumId.orEmpty()
                    curriculumDetail = choice.name.orEmpty()
                }
                true
            }
            "picker" -> {
                selectionState.subCurriculums = choice.children.orEmpty()
                false
            }
            else -> throw IllegalStateException("Unknown choice type : ${choice.type}")
        }
    }

    /**
     * pos must index the list that SelectionState holds for this step, or the list access throws.
     * At the end, the step to load next is chosen: the next undone step, or the first gap counted
     * from START when nextStep reaches DONE too early, or the same step again when a picker was
     * chosen inside SUB_CURRICULUM.
     */
    fun selectItem(step: QuestionStep, pos: Int) {
        var shouldUpdateCoin = true
        val newData = mutableListOf<Pair<QuestionStep, String>>()
        val targetToRemove = mutableListOf<QuestionStep>()

        when (step) {
            QuestionStep.GRADE -> {
                val selectedItem = selectionState.grades[pos]

                // When info is unset, this is true unless the selected grade also has a null
                // category.
                val isCategoryChanged = info.value?.gradeCategory != selectedItem.gradeCategory
                if (isCategoryChanged) {
                    QuestionStep.CURRICULUM.also {
                        selectionState.resetStep(it)

                        targetToRemove.addAll(listOf(it, QuestionStep.SUB_CURRICULUM))
                    }
                }

                info.value?.apply {
                    gradeCategory = selectedItem.gradeCategory ?: 0
                    if (isCategoryChanged) {
                        curriculum = ""
                        curriculumDetail = ""
                    }
                }
                newData.add(step to getString(selectedItem.nameResId))
                // Changing the grade category zeroes the coin figures until a curriculum leaf is chosen.
                if (isCategoryChanged) updateCoin(true)
                logger.logGradeSelected(selectedItem.gradeCategory ?: 0)
            }
            QuestionStep.CURRICULUM -> {
                val selectedItem = selectionState.curriculums[pos]

                // Choosing a different curriculum name drops the stale sub-curriculum list and its
                // recorded answer.
                if (selectedItem.name != null && selectionState.curriculum != selectedItem.name) {
                    selectionState.curriculum = selectedItem.name.orEmpty()
                    // reset sub curriculum step
                    QuestionStep.SUB_CURRICULUM.also {
                        selectionState.resetStep(it)

                        targetToRemove.add(it)
                    }
                }

                // For a leaf, SUB_CURRICULUM is recorded with an empty string so that nextStep
                // passes over it. Its pending removal is then cancelled, and a coin quote is
                // fetched. For a picker, the sub-curriculum step stays undone, so nextStep stops
                // on it and the coin figures are zeroed.
                if (updateInfoFromChoice(selectedItem)) {
                    QuestionStep.SUB_CURRICULUM.let {
                        newData += listOf(
                                step to selectedItem.name.orEmpty(),
                                it to ""
                        )
                        targetToRemove.remove(it)

                        updateCoin(false)
                    }
                } else {
                    newData.add(step to (selectedItem.name ?: ""))
                    updateCoin(true)
                }
                logger.logCurriculumSelected(selectedItem.name.toString())
            }
            QuestionStep.SUB_CURRICULUM -> {
                val selectedItem = selectionState.subCurriculums[pos]

                // A nested picker refills subCurriculums with its children, and the same step is
                // reloaded to show them instead of advancing.
                if (updateInfoFromChoice(selectedItem)) {
                    newData.add(step to (selectedItem.name ?: ""))
                    updateCoin(false)
                    logger.logSubCurriculumSelected(selectedItem.name.toString())
                } else {
                    updateCoin(true)
                    shouldUpdateCoin = false
                }
            }
            QuestionStep.OPTION -> {
                val selectedItem = selectionState.options[pos]
                selectionState.option = selectedItem

                // Named options place their name into userInput as the question text. NONE and
                // USER_INPUT clear it, and USER_INPUT leaves the user to type the text.
                info.value?.userInput = when (selectedItem) {
                    QuestionOption.NONE, QuestionOption.USER_INPUT -> ""
                    else -> getQuestionOptionNameUseCase(selectedItem)
                }
                newData.add(step to getQuestionOptionNameUseCase(selectedItem))

                isUserInput.updateValue(selectedItem == QuestionOption.USER_INPUT)
                logger.logOptionSelected()
            }
            else -> Unit
        }

        // Skipping the update when both lists are empty avoids republishing an unchanged
        // stepTexts.
        if (newData.isNotEmpty() || targetToRemove.isNotEmpty())
            updateStepStates(newData, targetToRemove)

        if (shouldUpdateCoin) {
            nextStep(step).let { next ->
                if (next == QuestionStep.DONE && !isAllStepsDone()) nextStep(QuestionStep.START) else next
            }
        } else {
            step
        }.also { loadStep(it) }
    }

    /**
     * With isInitialValue set, the three coin fields are zeroed and republished only if one of
     * them is positive, so an info already at zero is not emitted again. Otherwise a quote is
     * fetched asynchronously for the current grade, curriculum and matching mode.
     */
    private fun updateCoin(isInitialValue: Boolean = false) {
        if (isInitialValue) {
            info.value?.also {
                if (it.questionCoin > 0 || it.totalCoin > 0 || it.freeCoin > 0) {
                    it.questionCoin = 0
                    it.totalCoin = 0
                    it.freeCoin = 0

                    info.updateValue(it)
                }
            }
            return
        }

        viewModelScope.launch {
            // Throws inside the coroutine when no info is set.
            val currentInfo = info.value
                    ?: throw IllegalStateException("Invalid info")
            val gradeCategory = currentInfo.gradeCategory
            val curriculum = currentInfo.curriculum
            val option = currentInfo.matchingMode

            getQuestionTotalCoinUseCase(
                    gradeCategory,
                    curriculum,
                    0,
                    option
            ).onSuccess { coinInfo ->
                info.value?.also {
                    // The quote is written onto whatever info holds when the result arrives, and
                    // then republished so that pageCount recomputes.
                    it.questionCoin = coinInfo.questionCoin
                    it.totalCoin = coinInfo.totalCoin
                    it.freeCoin = coinInfo.freeCoin
                    info.updateValue(it)
                }
            }.onFailure { e ->
                emitError(e)
            }
        }
    }

    /**
     * If the step after START has no answer, START is recorded with an empty text and that next
     * step is loaded. If every step is already answered, the creation check runs instead. A partly
     * filled form triggers neither branch.
     */
    fun startQuestion() {
        QuestionStep.START.also { step ->
            if (!isStepDone(QuestionStep.values().let { it[minOf(step.ordinal + 1, it.size - 1)] })) {
                updateStepStates(listOf(step to ""))
                // start loading next step
                QuestionStep.values().let { it[minOf(step.ordinal + 1, it.size - 1)] }.also {
                    loadStep(it)
                }
                logger.logQuestionStarted()
            } else if (isAllStepsDone()) {
                checkCreateQuestion()
            }
        }
    }

    fun getOptionName(option: QuestionOption) = getQuestionOptionNameUseCase(option)
    private fun mapOptionNames(options: List<QuestionOption>) = options.map(::getOptionName)

    fun updateInfo(info: QuestionInfo) {
        // Every new info is forced to normal matching mode before it is published.
        info.matchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE
        this.info.updateValue(info)

        viewModelScope.launch {
            // 무료 질문 사용 가능 여부
            val isFreeEnable = hasFreeQuestionUseCase()
                    .onFailure { error -> emitError(error) }
                    .getOrDefault(false)

            // The flag is written onto the passed object after it has already been published,
            // without a fresh updateValue, so mapped values such as pageCount see it at the next
            // publish. A failed lookup emits an error and counts as false.
            info.hasFreeQuestion = isFreeEnable
        }
    }

    fun updatePictureUri(uri: String) {
        if (uri.isEmpty()) return

        info.value?.also {
            it.pictureUri = uri
            info.updateValue(it)
        }
    }

    fun updateUserInput(input: String) {
        info.value?.also {
            it.userInput = input
            info.updateValue(it)
        }
    }

    /**
     * Empty URIs are ignored. The list is copied before the append and assigned back.
     */
    fun addImageUri(uri: String) {
        if (uri.isEmpty()) return

        info.value?.also {
            it.imageUris = it.imageUris.toMutableList().apply { add(uri) }
            info.updateValue(it)
        }
    }

    /**
     * position must be a valid index into imageUris, or the list update throws.
     */
    fun replaceImageUri(uri: String, position: Int) {
        if (uri.isEmpty()) return

        info.value?.also { current ->
            current.imageUris.toMutableList().also { list ->
                list[position] = uri
                current.imageUris = list
                info.updateValue(current)
            }
        }
    }

    fun checkCoinAndMembership() = viewModelScope.launch {
        // If the membership lookup fails, this falls back to true.
        val isMembership = isMembershipProductUseCase().getOrDefault(true)

        getProductInfoUseCase(isMembership)
                .onSuccess { subjectItems.updateValue(it) }
                .onFailure { e -> emitError(e) }
    }

    /**
     * Does nothing when info is unset. On success, a separate coroutine logs the outcome with the
     * user's coin balance, using 0 if that lookup fails. A failed check only publishes the error.
     */
    fun checkCreateQuestion() = viewModelScope.launch {
        info.value?.also { info ->
            checkCreateQuestionUseCase(
                    info.gradeCategory,
                    info.curriculum,
                    0,
                    info.matchingMode
            ).onSuccess { checkResult ->
                if (checkResult.canCreate) {
                    this@AskQuestionV2ViewModel.checkResult.updateValue(checkResult)
                } else {
                    checkCoinAndMembership()
                }

                viewModelScope.launch {
                    val myCoin = getMyCoinUseCase().getOrDefault(0L)

                    logger.logCheckCreateQuestion(
                            checkResult.canCreate,
                            myCoin,
                            checkResult.requiredCoin,
                            this@AskQuestionV2ViewModel.info.value?.hasFreeQuestion ?: false
                    )
                }
            }.onFailure { error ->
                emitError(error)
            }
        }
    }

    fun checkNeedsOnboarding() {
        needsOnboarding.updateValue(needsOnboardingUseCase(NeedsOnboardingUseCase.Param.QUESTION))
    }

    fun completeOnboarding() {
        completeOnboardingUseCase(CompleteOnboardingUseCase.Param.QUESTION)
    }

    /**
     * position must be a valid index into imageUris, or removeAt throws. The shortened copy is set
     * on the current info, which is then republished.
     */
    fun removeImageAt(position: Int) {
        val _info = info.value ?: return
        val images = info.value?.imageUris ?: return

        images.toMutableList().also { list ->
            list.removeAt(position)
            val info = _info.apply {
                imageUris = list
            }

            this@AskQuestionV2ViewModel.info.updateValue(info)
        }
    }
}
