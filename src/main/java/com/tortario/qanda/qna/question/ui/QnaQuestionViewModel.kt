/*
 * Drives a step-by-step question-creation wizard. updateInfo publishes the question being edited,
 * fetches the pricing flag and coin balance, and can replay the stored answers through
 * setInitialStep. loadStep fetches the choices for a step into currentValue and posts them as
 * currentStatus. selectStep takes a position into that cached list, updates the shared
 * NewQuestion, records the step in completedSteps and moves to the next incomplete step. Because
 * selectStep indexes the list that loadStep last cached for that step, loadStep must finish first.
 * getString must be assigned before the GRADE or OPTION steps run.
 */
package com.tortario.qanda.qna.question.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.log.QnaQuestionFirebaseLogger
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.ui.image.toImageUrl
import com.tortario.qanda.baseapp.util.setLiveData
import com.tortario.qanda.domain.account.usecase.GetMyCoinUseCase
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.chat.model.QuestionMatchingMode
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.qna.model.CurriculumPicker
import com.tortario.qanda.domain.qna.model.NewQuestion
import com.tortario.qanda.domain.qna.model.QuestionCreateCheckResult
import com.tortario.qanda.domain.qna.model.QuestionOptionPreset
import com.tortario.qanda.domain.qna.model.QuestionStep
import com.tortario.qanda.domain.qna.usecase.CheckCreateQuestionUseCase
import com.tortario.qanda.domain.qna.usecase.GetCurriculumsUseCase
import com.tortario.qanda.domain.qna.usecase.GetGradesUseCase
import com.tortario.qanda.domain.qna.usecase.GetProductInfoUseCase
import com.tortario.qanda.domain.qna.usecase.GetQuestionOptionPresetNameUseCase
import com.tortario.qanda.domain.qna.usecase.GetQuestionOptionsUseCase
import com.tortario.qanda.domain.qna.usecase.GetQuestionTotalCoinUseCase
import com.tortario.qanda.domain.qna.usecase.IsDynamicPricingUseCase
import com.tortario.qanda.domain.qna.usecase.IsMembershipProductUseCase
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.QnaInfoScreenName
import com.tortario.qanda.qna.question.model.CurrentStatus
import com.tortario.qanda.qna.question.model.SubmitType
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("DEPRECATION")
class QnaQuestionViewModel(
    private val membershipUseCase: IsMembershipProductUseCase,
    private val appLocaleUseCase: GetAppLocaleUseCase,
    private val checkCreateQuestionUseCase: CheckCreateQuestionUseCase,
    private val gradesUseCase: GetGradesUseCase,
    private val totalCoinUseCase: GetQuestionTotalCoinUseCase,
    private val curriculumsUseCase: GetCurriculumsUseCase,
    private val optionsUseCase: GetQuestionOptionsUseCase,
    private val myCoinUseCase: GetMyCoinUseCase,
    private val productInfoUseCase: GetProductInfoUseCase,
    private val optionPresetNameUseCase: GetQuestionOptionPresetNameUseCase,
    private val dynamicPricingUseCase: IsDynamicPricingUseCase,
    private val firebaseLogger: QnaQuestionFirebaseLogger,
    private val viewLogger: ViewLogger,
) : BaseViewModelV2() {

    // region live-data
    val questionData = MutableLiveData<NewQuestion>()

    /**
     * Picks the first non-blank image source in this order: imageUrl, then imageKey converted
     * through toImageUrl(true), then the external image URL; otherwise it yields an empty string.
     */
    val questionImage = questionData.map {
        if (it.imageUrl.isNotBlank()) {
            it.imageUrl
        } else if (it.imageKey.isNotBlank()) {
            it.imageKey.toImageUrl(true)
        } else if (it.externalImage?.url.isNullOrBlank().not()) {
            it.externalImage?.url.orEmpty()
        } else ""
    }

    /**
     * Parses each stored URI string, keeping the order of imageUris.
     */
    val imageUris = questionData.map { question ->
        question.imageUris.map { Uri.parse(it) }
    }


    /**
     * A coin of -1 is the value clearCoinInfo writes when the price is unknown, so it maps to
     * Default. All three amounts at zero map to Unlimited, and every other case is Paid with coin.
     * For example, coin 0 with baseCoin 2 gives Paid(0).
     */
    val submitType = questionData.map { question ->
        when {
            question.coin == -1 -> SubmitType.Default
            question.coin == 0 && question.extraCoin == 0 && question.baseCoin == 0 -> SubmitType.Unlimited
            question.curriculumId.contains("SE") -> SubmitType.Paid(question.coin)
            else -> SubmitType.Paid(question.coin)
        }
    }

    /**
     * These one-shot events carry navigation to the next step, closing the screen, and camera
     * requests.
     */
    val stepEvent = SingleLiveEvent<QuestionStep>()
    val finishEvent = SingleLiveEvent<Unit>()
    /**
     * The Int is the extra value that openCamera passes through unchanged next to the request.
     */
    val cameraRequestEvent = SingleLiveEvent<Pair<CameraRequest, Int>>()
    // endregion

    // region input-data

    val currentStatus = MutableLiveData<CurrentStatus>()
    /**
     * Maps each answered step to the text shown for its answer. The key set alone drives
     * isStepCompleted and allStepsCompleted.
     */
    val completedSteps = MutableLiveData<Map<QuestionStep, String>>()
    /**
     * True only while the OPTION step has USER_INPUT selected.
     */
    val showUserInput = MutableLiveData<Boolean>()
    // endregion

    // region api

    var isDynamicPricing: Boolean = false
    /**
     * Filled by the background fetch in updateInfo, falling back to 0 on failure. It is read only
     * for logging.
     */
    private var myCoin: Long = 0

    /**
     * Caches the lists loaded for each step. The position argument of selectStep indexes into
     * these lists.
     */
    private var currentValue = CurrentValue()

    val checkResultEvent = SingleLiveEvent<QuestionCreateCheckResult>()
    /**
     * Emits the product list that checkCoinAndMembership loads when a question cannot be paid for.
     */
    val productInfoEvent = SingleLiveEvent<List<*>>()
    val submitEvent = SingleLiveEvent<Unit>()
    // endregion

    // region event

    val loadingState = SingleLiveEvent<Boolean>()
    /**
     * Holds the latest failure from postError. Unlike the single events, it keeps its value for
     * new observers.
     */
    val errorData = MutableLiveData<Throwable>()
    // endregion

    lateinit var getString: (Int) -> String

    /**
     * Throws IllegalStateException when no question has been published. If the fetch fails, the
     * error is posted and an empty list is cached, so the CURRICULUM step shows no entries.
     */
    private suspend fun loadSubjects() {
        val question = questionData.value ?: error("Invalid GradeCategory")
        val gradeId = question.grade

        currentValue.curriculums = curriculumsUseCase(gradeId)
            .onFailure { postError(it) }
            .getOrNull() ?: listOf()
    }

    /**
     * When the step was already answered and a status exists, the existing currentStep is kept and
     * the requested step goes in the last argument. Otherwise the requested step becomes current
     * and the last argument is null.
     */
    private fun postStatus(step: QuestionStep, list: List<String>, stepBack: Boolean) {
        val firstStep = currentStatus.value
        setLiveData(
            currentStatus,
            if (isStepCompleted(step) && firstStep != null) {
                CurrentStatus(firstStep.currentStep, list, stepBack, step)
            } else {
                CurrentStatus(step, list, stepBack, null)
            }
        )
    }

    /**
     * Resets the amounts to the -1 marker only when one of them is positive, then republishes the
     * same object so submitType turns to Default. Questions that are all zero (Unlimited) or
     * already -1 are left alone.
     */
    fun clearCoinInfo() {
        val question = questionData.value ?: return
        if (question.baseCoin > 0 || question.coin > 0 || question.extraCoin > 0) {
            question.baseCoin = -1
            question.coin = -1
            question.extraCoin = -1
            setLiveData(questionData, question)
        }
    }

    /**
     * @return true if a curriculum was chosen, false if the choice opens sub-curriculums
     */
    fun applyChoice(choice: CurriculumPicker.Choice): Boolean {
        // For "cuid", the id and name are written into the current question in place, without
        // republishing it. For "picker", the nested choices are cached for the SUB_CURRICULUM
        // step. Any other type throws IllegalStateException.
        return when (choice.type) {
            "cuid" -> {
                // The result is still true when no question is published.
                questionData.value?.let {
                    it.curriculumId = choice.cuid.orEmpty()
                    it.curriculumName = choice.name.orEmpty()
                }
                true
            }
            "picker" -> {
                currentValue.subCurriculums = choice.subChoices ?: listOf()
                false
            }
            else -> error("Unknown choice type : ${choice.type}")
        }
    }

    /**
     * Returns false while completedSteps has never been set.
     */
    fun isStepCompleted(step: QuestionStep): Boolean {
        return completedSteps.value?.containsKey(step) ?: false
    }

    /**
     * selectStep never records DONE. So the count equals DONE.ordinal exactly when each step
     * ordered before DONE has an entry.
     */
    fun allStepsCompleted(): Boolean {
        return completedSteps.value?.size == QuestionStep.DONE.ordinal
    }

    /**
     * Returns the launched Job. setInitialStep joins it so that the currentValue lists are filled
     * before it calls selectStep.
     */
    fun loadStep(step: QuestionStep, isBackAction: Boolean) = viewModelScope.launch {
        when (step) {
            QuestionStep.START -> {
                postStatus(QuestionStep.START, listOf(), isBackAction)
            }
            QuestionStep.GRADE -> {
                with(currentValue) {
                    // The grade list is returned directly, with no failure handling.
                    grades = gradesUseCase()
                }

                postStatus(QuestionStep.GRADE, currentValue.grades.map { getString(it.nameRes) }, isBackAction)
            }
            QuestionStep.CURRICULUM -> {
                loadSubjects()
                postStatus(
                    QuestionStep.CURRICULUM,
                    currentValue.curriculums.map { it.name ?: "" },
                    isBackAction
                )
            }
            QuestionStep.SUB_CURRICULUM -> {
                postStatus(
                    QuestionStep.SUB_CURRICULUM,
                    currentValue.subCurriculums.map { it.name ?: "" },
                    isBackAction
                )
            }
            QuestionStep.OPTION -> {
                currentValue.options = optionsUseCase()
                postStatus(
                    QuestionStep.OPTION,
                    currentValue.options.map { getPresetName(it) },
                    isBackAction
                )
            }
            // The coin may be the -1 marker here. A missing question logs 0 and false.
            QuestionStep.DONE -> {
                postStatus(QuestionStep.DONE, listOf(), isBackAction)

                val question = questionData.value
                firebaseLogger.logDoneStep(
                    myCoin,
                    question?.coin ?: 0,
                    question?.isPremium ?: false,
                    isDynamicPricing
                )
            }
        }
    }

    /**
     * Advances by ordinal while the step is answered and lies before DONE. minOf keeps the index
     * inside the enum. For example, starting from a completed step whose next step is also
     * completed returns the first unanswered step after them.
     */
    fun skipCompletedSteps(start: QuestionStep): QuestionStep {
        var next = start
        while (next < QuestionStep.DONE && isStepCompleted(next)) {
            next = QuestionStep.values().let { steps -> steps[minOf(next.ordinal + 1, steps.size - 1)] }
        }
        return next
    }

    /**
     * Applies the choice at position for the given step, collects the steps to record or drop,
     * merges them into completedSteps, and then optionally loads the next step to show.
     */
    fun selectStep(step: QuestionStep, position: Int, needSkipCompletedSteps: Boolean) {
        var turnTargetStep = step
        var skipCoinInfo = false
        val newSteps = ArrayList<Pair<QuestionStep, String>>()
        val goneSteps = ArrayList<QuestionStep>()

        when (turnTargetStep) {
            QuestionStep.START -> {
                newSteps.addAll(listOf(QuestionStep.START to ""))
            }
            QuestionStep.GRADE -> {
                // An out-of-range position returns before anything changes.
                val grade = currentValue.grades.getOrNull(position) ?: return
                val question = questionData.value
                // A different grade invalidates the cached curriculum lists, together with the
                // curriculum and sub-curriculum answers given for the old grade.
                if (question == null || question.grade != grade.grade) {
                    currentValue.clearStep(QuestionStep.CURRICULUM)
                    // drop the curriculum steps completed for the previous grade
                    goneSteps.addAll(listOf(QuestionStep.CURRICULUM, QuestionStep.SUB_CURRICULUM))
                }
                // The curriculum id and name are cleared even when the same grade is picked again.
                questionData.value?.let {
                    it.grade = grade.grade
                    it.curriculumId = ""
                    it.curriculumName = ""
                }

                newSteps.add(turnTargetStep to getString(grade.nameRes))
                // The price depends on grade and curriculum, so the coin amounts return to the
                // unknown marker.
                clearCoinInfo()

                firebaseLogger.logGradeSelected(grade.grade)
            }
            QuestionStep.CURRICULUM -> {
                val curriculum = currentValue.curriculums.getOrNull(position) ?: return

                // disable completed sub-curriculums step
                curriculum.name?.let {
                    // Only picking a curriculum with a different name invalidates the
                    // sub-curriculum step; picking the same one again keeps it.
                    if (currentValue.selectedCurriculum != it) {
                        currentValue.selectedCurriculum = it
                        currentValue.clearStep(QuestionStep.SUB_CURRICULUM)
                        goneSteps.add(QuestionStep.SUB_CURRICULUM)
                    }
                }
                // True means a leaf curriculum. SUB_CURRICULUM is then recorded with empty text so
                // that navigation skips it, and the removal queued just above is undone.
                val averageCoin = applyChoice(curriculum)
                if (averageCoin) {
                    newSteps.addAll(listOf(
                        turnTargetStep to (curriculum.name ?: ""),
                        QuestionStep.SUB_CURRICULUM to ""
                    ))
                    goneSteps.remove(QuestionStep.SUB_CURRICULUM)

                    // The price is fetched asynchronously, so completedSteps and the next step are
                    // applied before the coin amounts arrive.
                    viewModelScope.launch {
                        updateCoin()
                    }
                } else {
                    // For a picker, applyChoice has already cached the sub-choices, and the price
                    // stays unknown until a leaf is chosen.
                    newSteps.add(turnTargetStep to (curriculum.name ?: ""))
                    clearCoinInfo()
                }
                firebaseLogger.logCurriculumSelected(curriculum.name.toString())
            }
            QuestionStep.SUB_CURRICULUM -> {
                val subCurriculum = currentValue.subCurriculums.getOrNull(position) ?: return
                val averageCoin = applyChoice(subCurriculum)
                if (averageCoin) {
                    newSteps.add(turnTargetStep to (subCurriculum.name ?: ""))
                    viewModelScope.launch {
                        updateCoin()
                    }
                    firebaseLogger.logSubCurriculumSelected(subCurriculum.name.toString())
                } else {
                    // A nested picker records nothing and leaves the target at SUB_CURRICULUM.
                    // applyChoice has just replaced subCurriculums, so loadStep then shows that
                    // deeper list.
                    skipCoinInfo = true
                    clearCoinInfo()
                }
            }
            QuestionStep.OPTION -> {
                val option = currentValue.options.getOrNull(position) ?: return
                currentValue.selectedOption = option
                // NONE and USER_INPUT leave optionText empty; any other preset stores its display
                // name.
                questionData.value?.apply {
                    this.optionText = when (option) {
                        QuestionOptionPreset.NONE, QuestionOptionPreset.USER_INPUT -> ""
                        else -> getPresetName(option)
                    }
                }

                newSteps.add(turnTargetStep to getPresetName(option))
                setLiveData(showUserInput, option == QuestionOptionPreset.USER_INPUT)
                firebaseLogger.logEvent("question_v2", firebaseLogger.eventParams("extra_select"))
            }
            else -> Unit
        }

        // Additions are applied before removals, so a step listed in both ends up removed. That is
        // why the leaf branch takes SUB_CURRICULUM out of goneSteps.
        if (newSteps.isNotEmpty() || goneSteps.isNotEmpty()) {
            val result = completedSteps.value?.toMutableMap() ?: mutableMapOf()
            newSteps.forEach { (step, text) -> result[step] = text }
            goneSteps.forEach { result.remove(it) }
            setLiveData(completedSteps, result)
        }

        if (!skipCoinInfo) {
            // The chosen step is now answered, so this moves to the next unanswered one. If that
            // reaches DONE while an earlier entry is missing, for example after a new grade
            // dropped the curriculum, the search restarts from START to find the first gap.
            turnTargetStep = skipCompletedSteps(turnTargetStep)

            if (turnTargetStep == QuestionStep.DONE && allStepsCompleted().not()) {
                turnTargetStep = skipCompletedSteps(QuestionStep.START)
            }
        }
        // setInitialStep passes false when it drives loading itself.
        if (needSkipCompletedSteps) {
            loadStep(turnTargetStep, true)
        }
    }

    /**
     * Throws when no question is published. On success, the amounts are written in place and the
     * question is republished, which recomputes submitType.
     */
    private suspend fun updateCoin() {
        val info = questionData.value ?: error("Invalid info")

        totalCoinUseCase(
            info.grade,
            info.curriculumId,
            info.matchingMode,
        )
            .onSuccess { coin ->
                questionData.value?.let { question ->
                    question.baseCoin = coin.baseCoin
                    question.coin = coin.coin
                    question.extraCoin = coin.extraCoin
                    setLiveData(questionData, question)
                }
            }
            .onFailure { postError(it) }
    }

    fun getPresetName(preset: QuestionOptionPreset): String {
        return optionPresetNameUseCase(preset)
    }

    /**
     * Publishes the error to observers and also logs it.
     */
    fun postError(throwable: Throwable) {
        setLiveData(errorData, throwable)
        Timber.e(throwable)
    }

    // region event
    fun openCamera(
        extra: Int,
        needToTake: Boolean
    ) {
        val mode = CameraMode.NORMAL
        // Both requests use CameraMode.NORMAL, the Question entry point and request code 0. Only
        // needToTake adds an explicit take request.
        val request = if (needToTake) {
            CameraRequest(
                take = CameraRequest.TakeRequest(
                    true
                ),
                crop = CameraRequest.CropRequest(null, null),
                paint = CameraRequest.PaintRequest(null, null),
                cameraMode = mode,
                entryPoint = CameraEntryPoint.Question,
                requestCode = 0
            )
        } else {
            CameraRequest.create(
                mode,
                CameraEntryPoint.Question,
                0
            )
        }
        setLiveData(cameraRequestEvent, request to extra)
    }

    fun updateInfo(newQuestion: NewQuestion, isInitialStep: Boolean) {
        // The matching mode is forced before publishing, so every later use case call receives
        // NORMAL_MATCHING_MODE.
        newQuestion.matchingMode = QuestionMatchingMode.NORMAL_MATCHING_MODE
        setLiveData(questionData, newQuestion)

        // The two fetches run concurrently and apart from the replay. Until they finish, the flag
        // and balance keep their previous values.
        viewModelScope.launch {
            val dpDeferred = async { dynamicPricingUseCase() }
            val myCoinDeferred = async { myCoinUseCase() }
            isDynamicPricing = dpDeferred.await().getOrDefault(false)
            myCoin = myCoinDeferred.await().getOrDefault(0L)
        }

        if (isInitialStep) {
            try {
                // A copy is passed because selectStep mutates the published question, for example
                // clearing curriculumId when a grade is chosen. The replay still needs the
                // requested values.
                setInitialStep(newQuestion.copy())
            } catch (e: Throwable) {
                setLiveData(loadingState, false)
                Timber.e(e)
            }
        }
    }

    private fun setInitialStep(newQuestion: NewQuestion) = viewModelScope.launch {
        // A complete question skips the replay and never shows loading.
        if (newQuestion.isComplete) return@launch

        setLiveData(loadingState, true)

        val newSteps = QuestionStep.START

        // START is loaded, then recorded with navigation enabled, which also loads the step that
        // follows it.
        loadStep(newSteps, true).join()
        selectStep(newSteps, 0, true)

        // Replay begins at the step after START. Each branch loads its list, joins, finds the
        // stored value and selects it without navigating. A missing value or an entry that is not
        // found ends the loop.
        var step = QuestionStep.values().let { steps -> steps[minOf(newSteps.ordinal + 1, steps.size - 1)] }
        loop@ while (true) {
            when (step) {
                QuestionStep.GRADE -> {
                    if (newQuestion.grade > 0) {
                        loadStep(QuestionStep.GRADE, false).join()
                        currentValue.grades.indexOfFirst { it.grade == newQuestion.grade }
                            .takeIf { it >= 0 }
                            ?.let {
                                selectStep(QuestionStep.GRADE, it, false)
                                step = QuestionStep.values().let { steps -> steps[minOf(step.ordinal + 1, steps.size - 1)] }
                            } ?: break@loop
                    } else break@loop
                }
                QuestionStep.CURRICULUM -> {
                    if (newQuestion.curriculumId.isNotBlank()) {
                        loadStep(QuestionStep.CURRICULUM, false).join()
                        var index1: Int? = null
                        var index2 = -1
                        // Searches each top-level entry and then its sub-choices. For example, an
                        // id matching sub-choice 2 of entry 5 gives index1 = 5 and index2 = 2.
                        // Selecting entry 5 then caches its sub-choices before sub-choice 2 is
                        // picked.
                        for ((i, curri) in currentValue.curriculums.withIndex()) {
                            if (curri.cuid == newQuestion.curriculumId) {
                                index1 = i
                                break
                            } else {
                                val sub = curri.subChoices?.indexOfFirst { it.cuid == newQuestion.curriculumId } ?: -1
                                if (sub >= 0) {
                                    index1 = i
                                    index2 = sub
                                    break
                                }
                            }
                        }
                        if (index1 == null) break@loop
                        selectStep(QuestionStep.CURRICULUM, index1, false)
                        if (index2 >= 0) {
                            loadStep(QuestionStep.SUB_CURRICULUM, false).join()
                            selectStep(QuestionStep.SUB_CURRICULUM, index2, false)
                        }
                        // the sub-curriculum step is settled together with the curriculum
                        step = QuestionStep.values().let { steps -> steps[minOf(step.ordinal + 1, steps.size - 1)] }
                        // The second advance steps over SUB_CURRICULUM, which was settled above.
                        step = QuestionStep.values().let { steps -> steps[minOf(step.ordinal + 1, steps.size - 1)] }
                    } else break@loop
                }
                QuestionStep.OPTION -> {
                    if (newQuestion.optionPreset != QuestionOptionPreset.NONE) {
                        loadStep(QuestionStep.OPTION, false).join()
                        currentValue.options.indexOfFirst { it == newQuestion.optionPreset }.takeIf { it >= 0 }
                            ?.let {
                                // Navigation is enabled here so that the wizard moves on once the
                                // last replayed answer is selected.
                                selectStep(QuestionStep.OPTION, it, true)
                                step = QuestionStep.values().let { steps -> steps[minOf(step.ordinal + 1, steps.size - 1)] }
                            } ?: break@loop
                    } else break@loop
                }
                else -> break@loop
            }
        }
        // Loading ends on every path out of the loop, including early breaks.
        setLiveData(loadingState, false)
    }

    /**
     * A payable result is emitted through checkResultEvent. Otherwise the product list is loaded.
     * Both outcomes are logged with the payable flag.
     */
    fun checkCreateQuestion() = viewModelScope.launch {
        val curQuestion = questionData.value ?: return@launch
        checkCreateQuestionUseCase(
            curQuestion.grade,
            curQuestion.curriculumId,
            curQuestion.matchingMode
        ).onSuccess {
            if (it.isPayable) {
                setLiveData(checkResultEvent, it)
            } else {
                checkCoinAndMembership()
            }
            firebaseLogger.logSubmit(it.isPayable, myCoin, it.requiredCoin, curQuestion.isPremium, isDynamicPricing)
            viewLogger.sendNonPreviewEvent(
                QnaInfoScreenName,
                "submit",
                "is_payable" to it.isPayable
            )
        }.onFailure {
            postError(it)
        }
    }

    private fun checkCoinAndMembership() = viewModelScope.launch {
        // A failed membership check is treated as membership.
        val isMembership = membershipUseCase().getOrDefault(true)

        productInfoUseCase(isMembership)
            .onSuccess { setLiveData(productInfoEvent, it) }
            .onFailure { postError(it) }
    }

    /**
     * Holds the per-step lists and the current selections. These live only in the view model and
     * are not part of NewQuestion.
     */
    class CurrentValue {
        var grades = listOf<ParentGrade>()
        var curriculums = listOf<CurriculumPicker.Choice>()
        var subCurriculums = listOf<CurriculumPicker.Choice>()
        var selectedCurriculum = ""

        var options = listOf<QuestionOptionPreset>()
        var selectedOption = QuestionOptionPreset.NONE

        /**
         * Clearing cascades forward: GRADE also clears curriculums, which in turn clears
         * sub-curriculums. OPTION is independent, and other steps have nothing to clear.
         */
        fun clearStep(step: QuestionStep) {
            when (step) {
                QuestionStep.GRADE -> {
                    grades = listOf()
                    clearStep(QuestionStep.CURRICULUM)
                }
                QuestionStep.CURRICULUM -> {
                    curriculums = listOf()
                    selectedCurriculum = ""
                    clearStep(QuestionStep.SUB_CURRICULUM)
                }
                QuestionStep.SUB_CURRICULUM -> subCurriculums = listOf()
                QuestionStep.OPTION -> options = listOf()
                else -> Unit
            }
        }
    }
}
