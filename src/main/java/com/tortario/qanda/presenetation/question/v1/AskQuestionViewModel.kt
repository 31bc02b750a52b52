/*
 * Holds the state of an ask-a-question screen in one mutable AskQuestionInfo. Every change goes
 * back through askQuestionInfo, so the mapped LiveData for askability, grade label, image presence
 * and mode message recompute from it. The three matchingModes slots cache one QuestionCoin per
 * matching mode, and their checked flag marks a slot whose coin must be fetched again.
 * selectMatchingMode sets that flag when subject or grade change; syncModeCoin then either calls
 * requestQuestionCoin or reuses the cache; onQuestionCoinLoaded stores the fetched coin and clears
 * the flag. Image, subject, grade and free-question updates mutate the current info in place and
 * then re-emit it.
 */
package com.tortario.qanda.presenetation.question.v1

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.domain.entity.chat.QuestionMatchingMode
import com.tortario.qanda.R
import dw.AskQuestionInfo
import g00.LocalStore
import hw.InAppProduct
import io.reactivex.rxjava3.core.t_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ju.GradeItem
import l40.MatchingModeItem
import nw.CurriculumRepository
import nw.GradeRepository
import nw.LocaleRepository
import nw.QuestionAbTestRepository
import nw.ShopRepository
import pv.MeRepository
import qv.CurriculumsResponse
import qv.QuestionCheckResult
import qv.QuestionCoin
import re0.Logger
import xs.Event

class AskQuestionViewModel(
    private val curriculumRepository: CurriculumRepository,
    private val questionRepository: QuestionAbTestRepository,
    private val gradeRepository: GradeRepository,
    private val meRepository: MeRepository,
    private val localeRepository: LocaleRepository,
    private val shopRepository: ShopRepository,
    private val localStore: LocalStore,
) : BaseViewModelV2() {
    val gradeItems = MutableLiveData<Event<List<GradeItem>>>()
    val subjectEvent = MutableLiveData<Event<CurriculumsResponse>>()
    val completeEvent = MutableLiveData<Event<Unit>>()
    val zoomableImages = MutableLiveData<Event<List<ZoomableImage>>>()
    val emptyQuestionEvent = MutableLiveData<Event<Unit>>()
    /**
     * Single source of truth for the form; setters mutate this same object and call setValue again
     * so observers and the mapped LiveData below see the change.
     */
    val askQuestionInfo = MutableLiveData<AskQuestionInfo>()
    val paymentEvent = MutableLiveData<Event<QuestionCheckResult>>()
    val refreshEvent = MutableLiveData<Event<Unit>>()
    val questionCoin = MutableLiveData<QuestionCoin>()

    /**
     * Holds only the coin requests, separate from the base class subscriptions, and is cleared in
     * onCleared.
     */
    private val coinDisposables = CompositeDisposable()

    // Index 0: normal matching, 1: fast matching, 2: target teacher
    var matchingModes = listOf(
        MatchingModeItem(
            QuestionMatchingMode.NORMAL_MATCHING_MODE.mode,
            null,
            null,
            true,
            0,
        ),
        MatchingModeItem(
            QuestionMatchingMode.FAST_MATCHING_MODE.mode,
            null,
            null,
            true,
            0,
        ),
        MatchingModeItem(
            QuestionMatchingMode.TARGET_TEACHER_MODE.mode,
            null,
            null,
            true,
            0,
        )
    )

    /**
     * Ignores the emitted info and reads the current askQuestionInfo through
     * isImpossibleQuestion2.
     */
    val askableLiveData = Transformations.map(askQuestionInfo) {
        isAskable(it)
    }

    val gradeCategoryLiveData = Transformations.map(askQuestionInfo) {
        resolveGradeCategory(it)
    }

    /**
     * Emits true when the main or fallback image URL is non-blank; isImpossibleQuestion2 branches
     * on this value.
     */
    val contentEmptyLiveData = Transformations.map(askQuestionInfo) {
        isContentEmpty(it)
    }

    val modeTitleLiveData = Transformations.map(askQuestionInfo) {
        resolveModeMessage(it)
    }

    /**
     * A getter rather than a stored value, so each read asks the repository for a new stream.
     */
    val inAppProducts: t_2<List<InAppProduct>>
        get() = shopRepository.getInAppProductList()

    val subProducts: t_2<List<InAppProduct>>
        get() = shopRepository.getSubProductList()

    /**
     * Picks the hint string for the current mode. When the question cannot be asked yet, it says
     * what is missing. Otherwise it describes the mode, with the free-question variant only in
     * normal mode. For example, normal mode with both image URLs blank and teacherId null gives
     * error_write_content; the same with a teacherId gives select_grade_subject_empty.
     */
    private fun resolveModeMessage(b: AskQuestionInfo): Int {

        return when (b.mode) {
            QuestionMatchingMode.TARGET_TEACHER_MODE -> {
                if (isImpossibleQuestion2()) {
                    // In target-teacher mode, missing images and teacher ask for content first;
                    // with those present, a non-zero gradeId points at subject or grade, and
                    // gradeId 0 at the teacher selection.
                    if (b.imageUrl.isBlank() && b.fallbackImageUrl.isBlank() && b.teacherId == null) R.string.error_write_content
                    else if (b.gradeId != 0) R.string.select_grade_subject_empty
                    else R.string.select_teacher_empty
                } else {
                    R.string.question_target_teacher_mode
                }
            }
            QuestionMatchingMode.NORMAL_MATCHING_MODE -> {
                if (isImpossibleQuestion2()) {
                    if (b.imageUrl.isBlank() && b.fallbackImageUrl.isBlank()) {
                        if (b.teacherId != null) R.string.select_grade_subject_empty
                        else R.string.error_write_content
                    } else {
                        R.string.select_grade_subject_empty
                    }
                } else {
                    if (b.freeQuestion) {
                        R.string.free_question_normal_mode
                    } else {
                        R.string.question_normal_mode
                    }
                }
            }
            QuestionMatchingMode.FAST_MATCHING_MODE -> {
                if (isImpossibleQuestion2()) {
                    if (b.imageUrl.isBlank() && b.fallbackImageUrl.isBlank()) {
                        if (b.teacherId != null) R.string.select_grade_subject_empty
                        else R.string.error_write_content
                    } else {
                        R.string.select_grade_subject_empty
                    }
                } else {
                    R.string.question_fast_mode
                }
            }
            else -> {
                if (isImpossibleQuestion2()) {
                    if (b.imageUrl.isBlank() && b.fallbackImageUrl.isBlank()) {
                        if (b.teacherId != null) R.string.select_grade_subject_empty
                        else R.string.error_write_content
                    } else {
                        R.string.select_grade_subject_empty
                    }
                } else {
                    R.string.question_normal_mode
                }
            }
        }
    }

    /**
     * Maps schoolLevel 1 to 3 to category labels when the grade-category flag is on, and to the
     * legacy school names otherwise. Level 4 has one label in both cases; 0 and any other value
     * show the select prompt.
     */
    private fun resolveGradeCategory(b: AskQuestionInfo): Int {
        return when (b.schoolLevel) {
                1 -> {
                    if (localStore.isGradeCategoryEnabled())
                        R.string.grade_category_1
                    else R.string.myview_history_elementary_school
                }
                2 -> {
                    if (localStore.isGradeCategoryEnabled())
                        R.string.grade_category_2
                    else R.string.myview_history_middle_school
                }
                3 -> {
                    if (localStore.isGradeCategoryEnabled())
                        R.string.grade_category_3
                    else R.string.myview_history_high_school
                }
                4 -> R.string.myview_history_english_etc_school
                else -> R.string.select_grade_category
            }
        }

    private fun isAskable(b: AskQuestionInfo) = !isImpossibleQuestion2()

    /**
     * True when at least one of the two image URLs is non-blank.
     */
    private fun isContentEmpty(b: AskQuestionInfo): Boolean {
        return !(b.imageUrl.isBlank() && b.fallbackImageUrl.isBlank())
    }

    /**
     * Does nothing without info or before a school level is chosen. Subject, grade and mode are
     * captured at request time. On success the coin is applied only if the current info still
     * matches all four, so a reply for an older selection is dropped. Errors are only printed.
     */
    fun requestQuestionCoin(mode: Int) {
        val b = askQuestionInfo.value ?: return

        if (b.schoolLevel > 0) {
            val schoolLevel = b.schoolLevel
            val subjectName = b.subjectName
            val gradeId = b.gradeId
            coinDisposables.add(questionRepository.getQuestionTotalCoin(
                b.schoolLevel,
                b.subjectName,
                b.gradeId,
                mode,
            )
                .subscribe(
                    {
                        val cur = askQuestionInfo.value
                        if (cur != null && cur.mode?.mode == mode && cur.schoolLevel == schoolLevel &&
                            cur.subjectName == subjectName && cur.gradeId == gradeId
                        ) {
                            onQuestionCoinLoaded(mode, it)
                        }
                    },
                    { logError(it) }
                ))
        }
    }

    override fun onCleared() {
        coinDisposables.clear()
        super.onCleared()
    }

    /**
     * Reads the price from the V2 table when the grade-category flag is on, otherwise from the
     * legacy one.
     */
    fun getGradePrice(mode: Int): Int {
        return if(localStore.isGradeCategoryEnabled()){
            gradeRepository.getPriceV2(mode)
        } else{
            gradeRepository.getPrice(mode)
        }
    }

    /**
     * Requires askQuestionInfo to be non-null; the caller in requestQuestionCoin checks this just
     * before. It copies the coin into the info and publishes it. It then clears the mode's checked
     * flag so syncModeCoin reuses this coin, and caches it in slot 0, 1 or 2. An unknown mode is
     * not cached.
     */
    private fun onQuestionCoinLoaded(mode: Int, coin: QuestionCoin) {
        val b = askQuestionInfo.value!!
        b.freeCoin = coin.freeCoin
        b.paidCoin = coin.paidCoin
        b.totalCoin = coin.totalCoin

        questionCoin.value = coin
        clearModeSelection(mode)
        setQuestionInfo(b)
        if (mode == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
            matchingModes[2].coin = coin
        } else if (mode == QuestionMatchingMode.NORMAL_MATCHING_MODE.mode) {
            matchingModes[0].coin = coin
        } else if (mode == QuestionMatchingMode.FAST_MATCHING_MODE.mode) {
            matchingModes[1].coin = coin
        }
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Returns true while the question is not ready to send. Subject and school level are always
     * required, and target-teacher mode also needs a non-zero gradeId. When contentEmptyLiveData
     * is not true (no image), a teacherId is also required in every mode. With no info at all,
     * subjectName is null and the result is true.
     */
    fun isImpossibleQuestion2(): Boolean {
        return if (contentEmptyLiveData.value == true) {
            when (askQuestionInfo.value?.mode) {
                QuestionMatchingMode.TARGET_TEACHER_MODE -> {
                    askQuestionInfo.value?.subjectName.isNullOrBlank()
                            || (askQuestionInfo.value?.schoolLevel ?: 0) == 0
                            || askQuestionInfo.value?.gradeId == 0
                }
                else -> {
                    askQuestionInfo.value?.subjectName.isNullOrBlank()
                            || (askQuestionInfo.value?.schoolLevel ?: 0) == 0
                }
            }
        } else {
            when (askQuestionInfo.value?.mode) {
                QuestionMatchingMode.TARGET_TEACHER_MODE -> {
                    askQuestionInfo.value?.subjectName.isNullOrBlank()
                            || (askQuestionInfo.value?.schoolLevel ?: 0) == 0
                            || askQuestionInfo.value?.gradeId == 0
                            || askQuestionInfo.value?.teacherId == null
                }
                else -> {
                    askQuestionInfo.value?.subjectName.isNullOrBlank()
                            || (askQuestionInfo.value?.schoolLevel ?: 0) == 0
                            || askQuestionInfo.value?.teacherId == null
                }
            }
        }
    }

    /**
     * Re-emitting the same object is what makes mapped observers recompute after an in-place
     * change.
     */
    fun setQuestionInfo(b: AskQuestionInfo?) = askQuestionInfo.setValue(b)

    /**
     * Position -1 or 0 sets the main image; any other position replaces an extra image at index
     * position - 1, so position 2 writes imageUrls[1]. That index must already exist, or List.set
     * throws.
     */
    fun updateImage(uri: Uri?, path: String?, position: Int) {
        if (position !in (-1..0)) { // 문제 이미지
            val b = askQuestionInfo.value
            val imageNames = b?.imageUrls?.toMutableList()
            // A path is preferred over the URI, and an empty string is stored when both are null.
            imageNames?.set(position - 1, path ?: uri?.toString() ?: "")

            setQuestionInfo(
                b?.apply {
                    imageUrls = imageNames ?: emptyList()
                },
            )
            return
        }

        // For the main image, a null path and null URI leave the info unchanged and emit nothing.
        if (path != null) {
            setQuestionInfo(
                askQuestionInfo.value?.apply {
                    imageUrl = path
                },
            )
        } else if (uri != null) {
            setQuestionInfo(
                askQuestionInfo.value?.apply {
                    imageUrl = uri.toString()
                },
            )
        }
    }

    /**
     * Marks the mode's cached coin as current; an unknown mode changes nothing.
     */
    fun clearModeSelection(mode: Int) {
        if (mode == QuestionMatchingMode.NORMAL_MATCHING_MODE.mode) {
            matchingModes[0].checked = false
        } else if (mode == QuestionMatchingMode.FAST_MATCHING_MODE.mode) {
            matchingModes[1].checked = false
        } else if (mode == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
            matchingModes[2].checked = false
        }
    }

    /**
     * If the mode's slot already has this subject and grade, only a new non-null subjectId is
     * recorded, on the target-teacher slot, which is marked for refetch. Otherwise every slot
     * takes the new subject and grade and is marked for refetch. The target-teacher slot is left
     * unmarked when the current gradeId is 0.
     */
    fun selectMatchingMode(mode: Int, subject: String?, gradeId: Int?, subjectId: Int?) {
        val item = matchingModes.find { it.mode == mode }
        if (item?.subjectName ?: "" == subject && item?.gradeId == gradeId) {
            if (matchingModes[2].subjectId != subjectId) {
                subjectId?.let {
                    matchingModes[2].checked = true
                    matchingModes[2].subjectId = it
                }
            }
        } else {
            matchingModes.forEach {
                it.gradeId = gradeId
                it.subjectName = subject
                it.checked = true
                if (it.mode == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
                    askQuestionInfo.value?.gradeId?.let { gradeId ->
                        if (gradeId == 0) {
                            it.checked = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Null names are stored as empty strings, and the info is re-emitted even if it is null.
     */
    fun setSubjectAndGrade(subject: String?, grade: String?) {
        askQuestionInfo.value?.apply {
            this.subjectName = subject ?: ""
            this.gradeName = grade ?: ""
        }.also { setQuestionInfo(it) }
    }

    /**
     * Builds the zoom list with the main image first, preferring imageUrl over fallbackImageUrl,
     * followed by every extra image. For example, a blank imageUrl, a fallback and two extras give
     * three entries. If both main URLs are blank, nothing is emitted, even when extras exist.
     */
    fun updateZoomableImages() {
        askQuestionInfo.value?.let { b ->
            if (b.imageUrl.isNotBlank()) {
                if (b.imageUrls.isNotEmpty()) {
                    mutableListOf(
                        ZoomableImage(
                            b.imageUrl,
                            null,
                        ),
                    ).apply {
                        b.imageUrls.forEach {
                            add(ZoomableImage(it, null))
                        }
                    }.let {
                        zoomableImages.value = Event(it)
                    }
                } else {
                    zoomableImages.value =
                        Event(listOf(ZoomableImage(b.imageUrl, null)))
                }
            } else if (b.fallbackImageUrl.isNotBlank()) {
                if (b.imageUrls.isNotEmpty()) {
                    mutableListOf(
                        ZoomableImage(
                            b.fallbackImageUrl,
                        ),
                    ).apply {
                        b.imageUrls.forEach {
                            add(ZoomableImage(it, null))
                        }
                    }.let {
                        zoomableImages.value = Event(it)
                    }
                } else {
                    zoomableImages.value =
                        Event(listOf(ZoomableImage(b.fallbackImageUrl)))
                }
            }
        }
    }

    /**
     * Uses the category-based grade groups when the flag is on, else the legacy groups. Each group
     * becomes a GradeItem with empty texts and its price; a null id becomes 1.
     */
    fun loadGradeItems() {
        val gradeGroups = if (localStore.isGradeCategoryEnabled()) {
            gradeRepository.getGradeGroups()
        } else gradeRepository.getGradeGroupsLegacy()

        gradeItems.value = Event(
            gradeGroups.map {
                GradeItem(
                    it.id ?: 1,
                    "",
                    "",
                    it.price,
                )
            }
        )
    }

    fun notifyCompleted() {
        completeEvent.value = Event(Unit)
    }

    /**
     * Curricula depend on the school level, so without one (0 or no info) only emptyQuestionEvent
     * is sent and nothing is fetched.
     */
    fun startSubjectCommand() {
        val schoolLevel = askQuestionInfo.value?.schoolLevel ?: 0
        if (schoolLevel > 0) {
            subscribe(
                single = curriculumRepository.fetchCurriculums(schoolLevel),
                success = { curriculums ->
                    subjectEvent.value = Event(curriculums)
                },
                error = { error ->
                    error.printStackTrace()
                },
            )
        } else {
            emptyQuestionEvent.value = Event(Unit)
        }
    }

    /**
     * For the current mode, a slot marked checked triggers a fresh coin request. Otherwise a
     * cached coin, if there is one, is copied into the info and published as a new QuestionCoin.
     * If nothing is cached, nothing changes. A mode with no matching slot reaches none of the
     * branches.
     */
    fun syncModeCoin() {
        askQuestionInfo.value?.mode?.let { mode ->
            val item = matchingModes.find{
                it.mode == mode.mode
            }
            if (item?.checked == true) {
                Logger.debug("call api")
                requestQuestionCoin(mode.mode)
            } else if (mode.mode == QuestionMatchingMode.TARGET_TEACHER_MODE.mode) {
                if (matchingModes[2].coin != null) {
                    val b = askQuestionInfo.value!!
                    b.freeCoin = matchingModes[2].coin?.freeCoin ?: 0
                    b.totalCoin = matchingModes[2].coin?.totalCoin ?: 0
                    b.paidCoin = matchingModes[2].coin?.paidCoin ?: 0
                    questionCoin.value = QuestionCoin(
                        paidCoin = matchingModes[2].coin?.paidCoin ?: 0,
                        freeCoin = matchingModes[2].coin?.freeCoin ?: 0,
                        totalCoin = matchingModes[2].coin?.totalCoin ?: 0
                    )
                    setQuestionInfo(b)
                }
            } else if (mode.mode == QuestionMatchingMode.NORMAL_MATCHING_MODE.mode) {
                if (matchingModes[0].coin != null) {
                    val b = askQuestionInfo.value!!
                    b.freeCoin = matchingModes[0].coin?.freeCoin ?: 0
                    b.totalCoin = matchingModes[0].coin?.totalCoin ?: 0
                    b.paidCoin = matchingModes[0].coin?.paidCoin ?: 0
                    questionCoin.value = QuestionCoin(
                        paidCoin = matchingModes[0].coin?.paidCoin ?: 0,
                        freeCoin = matchingModes[0].coin?.freeCoin ?: 0,
                        totalCoin = matchingModes[0].coin?.totalCoin ?: 0
                    )
                    setQuestionInfo(b)
                }
            } else if (mode.mode == QuestionMatchingMode.FAST_MATCHING_MODE.mode) {
                if (matchingModes[1].coin != null) {
                    val b = askQuestionInfo.value!!
                    b.freeCoin = matchingModes[1].coin?.freeCoin ?: 0
                    b.totalCoin = matchingModes[1].coin?.totalCoin ?: 0
                    b.paidCoin = matchingModes[1].coin?.paidCoin ?: 0
                    questionCoin.value = QuestionCoin(
                        paidCoin = matchingModes[1].coin?.paidCoin ?: 0,
                        freeCoin = matchingModes[1].coin?.freeCoin ?: 0,
                        totalCoin = matchingModes[1].coin?.totalCoin ?: 0
                    )
                    setQuestionInfo(b)
                }
            }
        }
    }

    /**
     * Copies the fetched free-question state into the info and re-emits it, which changes the
     * normal-mode message in resolveModeMessage. With no info, null is emitted.
     */
    fun updateFreeQuestion() {
        subscribeState(
            meRepository.getFreeQuestionState(),
            success = {
                val b = askQuestionInfo.value
                b?.freeQuestion = it
                setQuestionInfo(b)
            },
            error = {
                it.printStackTrace()
            }
        )
    }
}
