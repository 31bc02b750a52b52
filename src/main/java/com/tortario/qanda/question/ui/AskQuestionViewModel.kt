/*
 * Keeps a question draft in one LiveData holder and derives the screen's title, send-enabled state
 * and grade label from it. Most edits change the held AskQuestionInfo in place and set it again,
 * so every derived value recomputes on each change. The three matching-mode entries act as a
 * per-mode cache of coin quotes. A flagged entry makes applyMatchingMode fetch a quote through
 * executeNetwork, and a successful fetch stores the quote and clears the flag. A later change of
 * subject or grade flags the entries again. Region-specific strings and grade lists are picked by
 * localStore.isGlobal().
 */
package com.tortario.qanda.question.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.domain.chat.model.QuestionMatchingMode
import com.tortario.domain.question.usecase.CheckCreateQuestionUseCase
import com.tortario.domain.question.usecase.CompleteOnboardingUseCase
import com.tortario.domain.question.usecase.GetQuestionTotalCoinUseCase
import com.tortario.domain.question.usecase.NeedsOnboardingUseCase
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import io.reactivex.rxjava3.core.t_2
import kotlinx.coroutines.launch
import question.AskQuestionInfo
import question.CurriculumResponse
import curriculum.CurriculumRepository
import grade.GradeRepository
import shop.ShopRepository
import me.MeRepository
import payment.CoinResponse
import payment.ProductResponse
import payment.QuestionCreateResult
import curriculumlist.CurriculumItem
import matchingmode.MatchingModeItem
import event.Event
import fk0.a_2

class AskQuestionViewModel(
    private val curriculumRepository: CurriculumRepository,
    private val gradeRepository: GradeRepository,
    private val meRepository: MeRepository,
    private val shopRepository: ShopRepository,
    private val getQuestionTotalCoinUseCase: GetQuestionTotalCoinUseCase,
    private val checkCreateQuestionUseCase: CheckCreateQuestionUseCase,
    private val needsOnboardingUseCase: NeedsOnboardingUseCase,
    private val completeOnboardingUseCase: CompleteOnboardingUseCase,
    private val localStore: LocalStore
) : BaseViewModelV2() {

    /**
     * Several methods below change this object's fields with apply and then hand the same instance
     * to updateQuestionInfo; the derived LiveData only recompute because of that second step.
     */
    private val _questionInfo = MutableLiveData<AskQuestionInfo>()

    // 질문 기본 정보
    val questionInfo: MutableLiveData<AskQuestionInfo> = _questionInfo

    // 파생 LiveData
    val titleText: LiveData<Int> = _questionInfo.map { info -> titleResource(info) }
    /**
     * True when at least one of imageUrl or fileUrl is non-blank. For example, imageUrl "a.png"
     * with an empty fileUrl gives true. isInvalid uses this value to decide whether questionText
     * is required.
     */
    val isEmpty: LiveData<Boolean> = _questionInfo.map { info ->
        !(info.imageUrl.isBlank() && info.fileUrl.isBlank())
    }
    /**
     * Ignores the mapped value and calls isInvalid, which reads questionInfo.value and
     * isEmpty.value directly.
     */
    val isEnabled: LiveData<Boolean> = _questionInfo.map { !isInvalid() }
    /**
     * Categories 1 to 3 pick a global or local label through localStore.isGlobal(), and 4 has a
     * single label. Zero or any other number falls to the prompt to choose a category.
     */
    val gradeCategory: LiveData<Int> = _questionInfo.map { info ->
        when (info.gradeCategory) {
            GRADE_CATEGORY_1 ->
                if (localStore.isGlobal()) R.string.grade_category_1
                else R.string.myview_history_elementary_school

            GRADE_CATEGORY_2 ->
                if (localStore.isGlobal()) R.string.grade_category_2
                else R.string.myview_history_middle_school

            GRADE_CATEGORY_3 ->
                if (localStore.isGlobal()) R.string.grade_category_3
                else R.string.myview_history_high_school

            GRADE_CATEGORY_4 -> R.string.myview_history_english_etc_school

            else -> R.string.select_grade_category
        }
    }

    // 나머지 UI 상태/이벤트 LiveData
    val onboardingNeeded = MutableLiveData<Boolean>()
    val curriculums = MutableLiveData<Event<List<CurriculumItem>>>()
    val curriculum = MutableLiveData<Event<CurriculumResponse>>()
    val refresh = MutableLiveData<Event<Unit>>()
    val zoomableImages = MutableLiveData<Event<List<ZoomableImage>>>()
    val subjectRequired = MutableLiveData<Event<Unit>>()
    val createQuestion = MutableLiveData<Event<QuestionCreateResult>>()
    val onboarding = MutableLiveData<Event<Unit>>()
    val coin = MutableLiveData<CoinResponse>()

    /**
     * The order is fixed: index 0 is normal, 1 is fast and 2 is target teacher. disableMode,
     * updateMatchingModes, applyMatchingMode and executeNetwork all index by this order. An entry
     * with isEnabled true makes applyMatchingMode request a new quote.
     */
    val matchingModes: List<MatchingModeItem> = listOf(
        MatchingModeItem(QuestionMatchingMode.NORMAL_MATCHING_MODE.mode, null, null, true, 0),
        MatchingModeItem(QuestionMatchingMode.FAST_MATCHING_MODE.mode, null, null, true, 0),
        MatchingModeItem(QuestionMatchingMode.TARGET_TEACHER_MODE.mode, null, null, true, 0)
    )

    // 상품 목록 (Rx)
    fun getInAppProductList(): t_2<List<ProductResponse>> =
        shopRepository.getInAppProductList()

    fun getSubProductList(): t_2<List<ProductResponse>> =
        shopRepository.getSubProductList()


    /**
     * Setting the value notifies observers even when the instance is unchanged, which is how
     * in-place edits become visible; a null argument clears the draft.
     */
    fun updateQuestionInfo(item: AskQuestionInfo?) {
        _questionInfo.value = item
    }


    // position 이 -1..0 이면 대표 이미지, 그 외에는 추가 이미지 목록의 (position - 1) 번째
    fun setImage(uri: Uri?, url: String?, position: Int) {
        // Both -1 and 0 write the main content. url is preferred over uri, and if both are null
        // nothing changes.
        if (position in -1..0) {
            if (url != null) {
                updateQuestionInfo(_questionInfo.value?.apply {
                    content = url
                })
            } else if (uri != null) {
                updateQuestionInfo(_questionInfo.value?.apply {
                    content = uri.toString()
                })
            }
        } else {
            // Position n replaces the entry at n - 1; for example, position 2 writes imageUrls[1].
            // The index must already exist in the list. If both url and uri are null, an empty
            // string is stored.
            _questionInfo.value?.imageUrls?.toMutableList()
                ?.also { imgUrls ->
                    imgUrls[position - 1] = url ?: (uri?.toString() ?: "")
                }.let { newUrls ->
                    updateQuestionInfo(_questionInfo.value?.apply {
                        // With no current draft, the apply also yields null, so null is posted.
                        imageUrls = newUrls ?: emptyList()
                    })
                }
        }
    }

    /**
     * Maps a mode value to its list index; a value that matches no mode is ignored.
     */
    fun disableMode(position: Int) {
        if (position == QuestionMatchingMode.NORMAL_MATCHING_MODE.mode) {
            matchingModes[0].isEnabled = false
        } else if (position == QuestionMatchingMode.FAST_MATCHING_MODE.mode) {
            matchingModes[1].isEnabled = false
        } else if (position == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
            matchingModes[2].isEnabled = false
        }
    }

    fun updateMatchingModes(
        position: Int,
        selectedSubject: String?,
        selectedGradeId: Int?,
        selectedTeacherId: Int?,
    ) {
        // The entry for position supplies the previous subject and grade; a missing entry or a
        // null subject counts as "" here.
        val currentSubject =
            matchingModes.find { it.mode == position }?.subject ?: ""

        val currentGradeId = matchingModes.find { it.mode == position }?.gradeId

        // Any change of subject or grade invalidates every cached quote, so all three entries take
        // the new selection and are flagged again. For example, a null selectedSubject still
        // differs from a stored "", so this branch runs.
        if (currentSubject != selectedSubject || currentGradeId != selectedGradeId) {
            matchingModes.onEach {
                it.gradeId = selectedGradeId
                it.subject = selectedSubject
                it.isEnabled = true

                // The target-teacher entry is flagged only while the draft's teacherId is not 0.
                // With no draft, null != 0 holds, so it is flagged too.
                if (it.mode == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
                    it.isEnabled = if (questionInfo.value?.teacherId != 0) {
                        true
                    } else {
                        false
                    }
                }
            }
        } else {
            // If subject and grade are unchanged, only a new non-null teacher flags the
            // target-teacher entry again and records that teacher.
            if (matchingModes[2].teacherId != selectedTeacherId) {
                if (selectedTeacherId != null) {
                    matchingModes[2].isEnabled = true
                    matchingModes[2].teacherId = selectedTeacherId
                }
            }
        }
    }

    /**
     * A null draft stays null, and null names are stored as empty strings.
     */
    fun setNames(subjectName: String?, imageName: String?) {
        if (_questionInfo.value != null) {
            updateQuestionInfo(_questionInfo.value?.apply {
                imageUrl = subjectName ?: ""
                fileUrl = imageName ?: ""
            })
        } else {
            updateQuestionInfo(null)
        }
    }

    /**
     * The main picture comes first, taken from imageUrl if it is non-blank and otherwise from
     * fileUrl, followed by every imageUrls entry. If both are blank, no event is posted.
     */
    fun addImages() {
        val questionInfo = _questionInfo.value ?: return
        if (questionInfo.imageUrl.isNotBlank()) {
            if (questionInfo.imageUrls.isNotEmpty()) {
                mutableListOf(
                    ZoomableImage(questionInfo.imageUrl, null)
                ).apply {
                    addAll(questionInfo.imageUrls.map { ZoomableImage(it, null) })
                }.also {
                    zoomableImages.value = Event(it)
                }
            } else {
                zoomableImages.value = Event(listOf(ZoomableImage(questionInfo.imageUrl, null)))
            }
        } else if (questionInfo.fileUrl.isNotBlank()) {
            if (questionInfo.imageUrls.isNotEmpty()) {
                mutableListOf(
                    ZoomableImage(questionInfo.fileUrl)
                ).apply {
                    addAll(questionInfo.imageUrls.map { ZoomableImage(it, null) })
                }.also {
                    zoomableImages.value = Event(it)
                }
            } else {
                zoomableImages.value = Event(listOf(ZoomableImage(questionInfo.fileUrl)))
            }
        }
    }

    /**
     * Reads grades synchronously; a grade without an id gets id 1, and the two middle fields stay
     * empty.
     */
    fun loadCurriculums() {
        if (localStore.isGlobal()) {
            curriculums.value = Event(gradeRepository.getGlobalGrades().map {
                CurriculumItem(it.id ?: 1, "", "", it.grade)
            })
        } else {
            curriculums.value = Event(gradeRepository.getGrades().map {
                CurriculumItem(it.id ?: 1, "", "", it.grade)
            })
        }
    }

    fun notifyRefresh() {
        refresh.value = Event(Unit)
    }

    fun startSubjectCommand() {
        // The curriculum is requested only for a category above 0; a null or zero category posts
        // subjectRequired instead.
        if ((_questionInfo.value?.gradeCategory ?: 0) > 0) {
            subscribeWithErrorHandling(
                curriculumRepository.getCurriculum(_questionInfo.value?.gradeCategory ?: 0),
                {
                    curriculum.value = Event(it)
                }, {
                    a_2.d(it)
                })
        } else {
            subjectRequired.value = Event(Unit)
        }
    }

    // 선택된 모드가 아직 활성 상태면 코인을 조회하고, 아니면 저장된 코인 정보를 적용
    fun applyMatchingMode() {
        // Nothing happens when there is no draft or no selected mode.
        val mode = questionInfo.value?.matchingMode ?: return
        // A flagged entry skips the cache below and fetches a new quote.
        if (matchingModes.find { it.mode == mode.mode }?.isEnabled == true) {
            a_2.a("call api")
            executeNetwork(mode.mode)
            return
        }
        // Uses the same index order as matchingModes; an unknown mode stops here.
        val index = when (mode.mode) {
            QuestionMatchingMode.TARGET_TEACHER_MODE.mode -> 2
            QuestionMatchingMode.NORMAL_MATCHING_MODE.mode -> 0
            QuestionMatchingMode.FAST_MATCHING_MODE.mode -> 1
            else -> return
        }
        // A cached quote is copied into the draft and posted on coin without a network call, with
        // missing fields set to 0. If nothing is cached, nothing changes.
        if (matchingModes[index].coin != null) {
            // Cannot be null here, because mode was read from this value just above in the same
            // call.
            val info = questionInfo.value!!
            info.gradeId = matchingModes[index].coin?.gradeId ?: 0
            info.requiredCoin = matchingModes[index].coin?.requiredCoin ?: 0
            info.teacherId = matchingModes[index].coin?.teacherId ?: 0
            coin.value = CoinResponse(
                matchingModes[index].coin?.teacherId ?: 0,
                matchingModes[index].coin?.gradeId ?: 0,
                matchingModes[index].coin?.requiredCoin ?: 0
            )
            updateQuestionInfo(info)
        }
    }

    /**
     * Each emitted value overwrites isFree on the current draft and posts the draft again; when
     * the draft is valid, titleText then shows the free normal-mode title.
     */
    fun updateFreeQuestion() {
        subscribeStreamWithErrorHandling(
            meRepository.isFreeQuestionAvailable(),
            {
                updateQuestionInfo(_questionInfo.value?.apply {
                    isFree = it
                })
            }, {
                a_2.d(it)
            })
    }

    fun checkCreateQuestion(onFailure: (Throwable) -> Unit) {
        val info = questionInfo.value ?: return

        // Sends a teacher id only in target-teacher mode, through getRequestTeacherId. Success
        // posts the result on createQuestion, and any failure goes to the caller's onFailure.
        viewModelScope.launch {
            checkCreateQuestionUseCase(
                info.gradeCategory,
                info.content,
                getRequestTeacherId(),
                info.matchingMode
            ).onSuccess { result ->
                createQuestion.value = Event(result)
            }.onFailure { t ->
                onFailure(t)
            }
        }
    }




    fun checkOnboarding() {
        onboardingNeeded.value = needsOnboardingUseCase.needsOnboarding(
            NeedsOnboardingUseCase.Param.QUESTION
        )
    }

    fun completeOnboarding() {
        completeOnboardingUseCase.complete(
            CompleteOnboardingUseCase.Param.QUESTION
        )
    }

    /**
     * position is a mode value, not a list index; a value that matches no mode returns without a
     * request.
     */
    fun executeNetwork(position: Int) {
        val info = questionInfo.value ?: return

        val mode = when (position) {
            QuestionMatchingMode.TARGET_TEACHER_MODE.mode -> QuestionMatchingMode.TARGET_TEACHER_MODE
            QuestionMatchingMode.NORMAL_MATCHING_MODE.mode -> QuestionMatchingMode.NORMAL_MATCHING_MODE
            QuestionMatchingMode.FAST_MATCHING_MODE.mode -> QuestionMatchingMode.FAST_MATCHING_MODE
            else -> null
        } ?: return
        // Copies of the request inputs, compared below with the draft that is current when the
        // reply arrives.
        val requestGradeCategory = info.gradeCategory
        val requestContent = info.content

        viewModelScope.launch {
            getQuestionTotalCoinUseCase(
                info.gradeCategory,
                info.content,
                info.teacherId,
                mode
            ).onSuccess { it: CoinResponse ->
                // A response for a mode, grade or content that is no longer current is dropped.
                val current = questionInfo.value
                // For example, a request sent for category 2 whose reply arrives after the draft
                // moved to category 3 fails this check. The entry keeps its flag, and nothing is
                // posted.
                if (current == null || current.matchingMode != mode || current.gradeCategory != requestGradeCategory ||
                    current.content != requestContent
                ) return@onSuccess
                info.run {
                    // info was captured before launch, so the result is written into that object
                    // and re-posted.
                    gradeId = it.gradeId
                    teacherId = it.teacherId
                    requiredCoin = it.requiredCoin
                }
                // Posts coin first, then unflags the entry so applyMatchingMode uses the cache
                // next time. It then posts the draft and stores the quote on the entry. On failure
                // none of this runs, so the entry stays flagged and is requested again.
                coin.value = it
                disableMode(position)
                updateQuestionInfo(info)

                when (mode) {
                    QuestionMatchingMode.TARGET_TEACHER_MODE -> matchingModes[2].coin = it
                    QuestionMatchingMode.NORMAL_MATCHING_MODE -> matchingModes[0].coin = it
                    QuestionMatchingMode.FAST_MATCHING_MODE -> matchingModes[1].coin = it
                    else -> {}
                }
            }.onFailure { t ->
                a_2.d(t)
            }
        }
    }

    /**
     * Returns the global or local total for the same category, chosen by localStore.isGlobal().
     */
    fun getGradeCategoryTotal(gradeCategory: Int): Int {
        return localStore.isGlobal().let {
            if (it) {
                gradeRepository.getGlobalGradeCategoryTotal(gradeCategory)
            } else {
                gradeRepository.getGradeCategoryTotal(gradeCategory)
            }
        }
    }

    /**
     * 0 stands for no teacher; it is returned when there is no draft and for every mode other than
     * target teacher.
     */
    fun getRequestTeacherId(): Int {
        val info = questionInfo.value ?: return 0

        return if (info.matchingMode == QuestionMatchingMode.TARGET_TEACHER_MODE) {
            info.teacherId
        } else {
            0
        }
    }

    // 이미지가 없으면 질문 내용(questionText)도 필요
    fun isInvalid(): Boolean {
        val info = questionInfo.value
        val mode = info?.matchingMode

        // Content and a category above 0 are always required, and target-teacher mode also needs a
        // non-zero teacherId. When isEmpty.value is not true, including while it is still null,
        // questionText must be non-null too. With no draft, content counts as blank, so the result
        // is true.
        return if (isEmpty.value == true) {
            if (
                mode == QuestionMatchingMode.TARGET_TEACHER_MODE
            ) {
                info?.content.isNullOrBlank() ||
                        (info?.gradeCategory ?: 0) == 0 ||
                        info?.teacherId == 0
            } else {
                info?.content.isNullOrBlank() ||
                        (info?.gradeCategory ?: 0) == 0
            }
        } else {
            if (
                mode == QuestionMatchingMode.TARGET_TEACHER_MODE
            ) {
                info?.content.isNullOrBlank() ||
                        (info?.gradeCategory ?: 0) == 0 ||
                        info?.teacherId == 0 ||
                        info?.questionText == null
            } else {
                info?.content.isNullOrBlank() ||
                        (info?.gradeCategory ?: 0) == 0 ||
                        info?.questionText == null
            }
        }
    }

    /**
     * When the draft is invalid, the title names what is missing. With no picture, file or text,
     * it is the write-content prompt. In target-teacher mode, a set teacher leads to the
     * grade-and-subject prompt and an unset one to the teacher prompt. When the draft is valid,
     * the title names the mode, with a free variant for normal mode when isFree is set.
     */
    private fun titleResource(info: AskQuestionInfo): Int =
        if (isInvalid()) {
            when (info.matchingMode) {
                QuestionMatchingMode.TARGET_TEACHER_MODE ->
                    if (info.imageUrl.isBlank() && info.fileUrl.isBlank() && info.questionText == null)
                        R.string.error_write_content
                    else if (info.teacherId != 0) R.string.select_grade_subject_empty
                    else R.string.select_teacher_empty
                else ->
                    if (info.imageUrl.isBlank() && info.fileUrl.isBlank() && info.questionText == null)
                        R.string.error_write_content
                    else R.string.select_grade_subject_empty
            }
        } else {
            when (info.matchingMode) {
                QuestionMatchingMode.TARGET_TEACHER_MODE ->
                    R.string.question_target_teacher_mode
                QuestionMatchingMode.NORMAL_MATCHING_MODE ->
                    if (info.isFree) R.string.free_question_normal_mode
                    else R.string.question_normal_mode
                QuestionMatchingMode.FAST_MATCHING_MODE ->
                    R.string.question_fast_mode
                else -> R.string.question_normal_mode
            }
        }

    /**
     * Grade category codes for the gradeCategory label. Any other value, including 0, shows the
     * choose-category prompt, and startSubjectCommand treats 0 as not chosen.
     */
    companion object {
        private const val GRADE_CATEGORY_1 = 1
        private const val GRADE_CATEGORY_2 = 2
        private const val GRADE_CATEGORY_3 = 3
        private const val GRADE_CATEGORY_4 = 4
    }
}
