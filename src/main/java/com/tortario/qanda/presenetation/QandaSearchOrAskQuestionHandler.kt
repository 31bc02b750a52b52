/*
 * Top-level functions open the camera screen and route its result to one of several follow-up
 * screens: image or OCR search, a text or photo question, or the calculator. For a targeted
 * question, they first check the teacher's acceptance flag, the current user's eligibility and the
 * garnet balance, then open the camera with a separate configuration. Screen results come back as
 * observables from QandaOnActivityResult and are handled on the main thread, so each flow is a
 * chain of callbacks: camera, then question form, then chat. The current user is read from
 * meRepository.me at each step rather than passed along.
 */
package com.tortario.qanda.presenetation

import android.app.Activity
import android.net.Uri
import android.support.design.widget.Snackbar
import android.support.v4.app.FragmentActivity
import android.view.View

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.baseapp.camera.CameraResultData
import com.tortario.domain.entity.user.UserStatistics
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.model.AskQuestionInfo
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl
import com.tortario.qanda.presenetation.camera.CameraActivity
import com.tortario.qanda.presenetation.chat.ChatActivity
import com.tortario.qanda.presenetation.popup.InsufficientGarnetDialog
import com.tortario.qanda.presenetation.popup.PopupUtils
import com.tortario.qanda.presenetation.qalculator.QalculatorActivity
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity
import com.tortario.qanda.presenetation.question.AskQuestionActivity
import com.tortario.qanda.tools.analytics.log

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 카메라 화면을 띄우고 결과에 따라 search 또는 질문등록
 */
fun startSearchOrAskQuestion(
        activity: FragmentActivity,
        localStore: LocalStore,
        meRepository: MeRepositoryImpl
) {
    // The camera is opened only after getCameraInitData emits, because the OCR toggle settings
    // depend on the asynchronous isSearchOwnQuestion result. This subscription sets no schedulers
    // of its own.
    getCameraInitData(
            localStore = localStore,
            meRepository = meRepository
    ).subscribe({ initData ->
        startCameraActivity(
                activity = activity,
                localStore = localStore,
                meRepository = meRepository,
                cameraInitData = initData
        ) {
            it.run {
                // Only the first true branch runs, so the order sets priority: an OCR key beats a
                // text question, which beats the calculator. A result matching no branch opens
                // nothing.
                when {
                    // ocr 검색인 경우
                    ocrKey != null -> moveToSearchChatActivity(activity, ocrKey)

                    // 텍스트 질문인 경우
                    isTextQuestion -> {
                        // A text question starts from an empty AskQuestionInfo, so nothing from
                        // the camera result is carried into the form.
                        val info = AskQuestionInfo()
                        startAskQuestionActivity(activity, info) { askQuestionInfo ->
                            moveToChatActivity(activity, askQuestionInfo)
                        }
                    }

                    // 칼큘레이터
                    isQalculator -> startQalculatorActivity(activity)

                    // ocr 검색을 끈 경우 질문 등록
                    initData.isCanShowOcrOnOffButton && !isOcrSearchOn -> {
                        // This path is taken when the OCR toggle was visible and switched off. The
                        // captured picture then becomes a question to register instead of a
                        // search.
                        val info = AskQuestionInfo()
                        info.ocrKey = ocrKey
                        info.uri = pictureUri
                        startAskQuestionActivity(activity, info) { askQuestionInfo ->
                            moveToChatActivity(activity, askQuestionInfo)
                        }
                    }

                    // 이미지 검색인 경우
                    hasPicture() -> moveToSearchChatActivity(activity, pictureUri)
                }
            }
        }
    }, {
        // On failure the error is only logged and the camera is never opened.
        it.log()
    })
}

/**
 * 타겟 질문 선택. 해당 선생님이 타겟 질문을 거절 했는 지 여부 확인하여 거절 했다면 snackbar 처리.
 */
fun startAskTargetQuestion(
        activity: FragmentActivity,
        localStore: LocalStore,
        meRepository: MeRepositoryImpl,
        userRepository: UserRepositoryImpl,
        snackBarView: View?,
        targetTeacherId: Int
) {
    // The teacher is fetched fresh from the repository. The decision chain below runs in the
    // subscribe callback, with no scheduler set here.
    userRepository.getTeacherUser(targetTeacherId).subscribe({
        // Positional destructuring keeps only the third and sixth components, used here as the
        // nickname and the teacher profile.
        val (_, _, nickname, _, _, profile) = it
        // A teacher is treated as rejecting only when a profile exists and its flag is false. A
        // missing profile lets the flow continue.
        if (profile != null && !profile.receiveTargetedQuestion) {
            snackBarView?.apply {
                Snackbar.make(this, R.string.reject_target_question, Snackbar.LENGTH_SHORT).show()
            }
        } else {
            if (meRepository.me?.cannotTargetQuestion() == true) {
                snackBarView?.apply {
                    Snackbar.make(this, R.string.target_question_unavailable, Snackbar.LENGTH_SHORT).show()
                }
                // This leaves only the subscribe lambda, skipping the garnet checks and the
                // camera.
                return@subscribe
            }
            // A missing profile counts as a cost of zero garnets.
            val neededGarnet = profile?.curricularGarnet ?: 0
            // Three outcomes follow from the cost. For example, cost 5 with balance 3 shows the
            // insufficient dialog; cost 5 with balance 8 asks for confirmation; cost 0 opens the
            // camera directly.
            if (neededGarnet > meRepository.me!!.totalGarnet) {
                InsufficientGarnetDialog.newInstance(neededGarnet)
                        .show(activity.supportFragmentManager, "InsufficientGarnetDialog")
            } else if (neededGarnet > 0) {
                // The camera launch is attached with doOnSuccess to a Single that is handed to the
                // dialog. It runs only when that Single is subscribed, not when the dialog is
                // built.
                PopupUtils.createTargetQuestionGarnetRequiredDialog(
                        activity,
                        nickname,
                        profile?.curricularGarnet ?: 0,
                        meRepository.me!!.totalGarnet,
                        Single.just(true)
                                .doOnSuccess {
                                    startCameraActivityForTargetAskQuestion(
                                            activity = activity,
                                            localStore = localStore,
                                            meRepository = meRepository,
                                            snackBarView = snackBarView,
                                            targetTeacherId = targetTeacherId,
                                            neededGarnet = neededGarnet
                                    )
                                },
                        "AskTargetQuestDialog"
                )
                        .show()
            } else {
                startCameraActivityForTargetAskQuestion(
                        activity = activity,
                        localStore = localStore,
                        meRepository = meRepository,
                        snackBarView = snackBarView,
                        targetTeacherId = targetTeacherId,
                        neededGarnet = neededGarnet
                )
            }
        }
    }, {
        // Fetch errors are logged only. No snackbar or dialog is shown.
        it.log()
    })
}

/**
 * 타겟 질문 선택. 해당 선생님이 타겟 질문을 거절 했는 지 여부 확인하여 거절 했다면 snackbar 처리.
 */
fun startAskTargetQuestion(
        activity: FragmentActivity,
        localStore: LocalStore,
        meRepository: MeRepositoryImpl,
        snackBarView: View?,
        user: UserStatistics
) {
    // This overload runs the same checks as the one above, but on an already loaded UserStatistics
    // instead of fetching the teacher by id.
    val nickname = user.nickname
    val profile = user.teacherProfile
    // The explicit comparison with false means only a false flag counts as a rejection.
    if (profile != null && profile.receiveTargetedQuestion == false) {
        snackBarView?.apply {
            Snackbar.make(this, R.string.reject_target_question, Snackbar.LENGTH_SHORT).show()
        }
    } else {
        if (meRepository.me?.cannotTargetQuestion() == true) {
            snackBarView?.apply {
                Snackbar.make(this, R.string.target_question_unavailable, Snackbar.LENGTH_SHORT).show()
            }
            // Unlike the return@subscribe above, this returns from the whole function.
            return@startAskTargetQuestion
        }
        val neededGarnet = profile?.curricularGarnet ?: 0
        if (neededGarnet > meRepository.me!!.totalGarnet) {
            InsufficientGarnetDialog.newInstance(neededGarnet)
                    .show(activity.supportFragmentManager, "InsufficientGarnetDialog")
        } else if (neededGarnet > 0) {
            PopupUtils.createTargetQuestionGarnetRequiredDialog(
                    activity,
                    nickname,
                    profile?.curricularGarnet ?: 0,
                    meRepository.me!!.totalGarnet,
                    Single.just(true)
                            .doOnSuccess {
                                // The teacher id comes from the given user object.
                                startCameraActivityForTargetAskQuestion(
                                        activity = activity,
                                        localStore = localStore,
                                        meRepository = meRepository,
                                        snackBarView = snackBarView,
                                        targetTeacherId = user.id,
                                        neededGarnet = neededGarnet
                                )
                            },
                    "AskTargetQuestDialog"
            )
                    .show()
        } else {
            startCameraActivityForTargetAskQuestion(
                    activity = activity,
                    localStore = localStore,
                    meRepository = meRepository,
                    snackBarView = snackBarView,
                    targetTeacherId = user.id,
                    neededGarnet = neededGarnet
            )
        }
    }
}

/**
 * 타겟 지정 질문에 대한 카메라 화면 띄움
 */
fun startCameraActivityForTargetAskQuestion(
        activity: FragmentActivity,
        localStore: LocalStore,
        meRepository: MeRepositoryImpl,
        snackBarView: View?,
        targetTeacherId: Int,
        neededGarnet: Int
) {
    // Target questions use their own fixed camera configuration without the OCR or search
    // settings. A camera result can only become a text or photo question for this teacher.
    startCameraActivity(
            activity = activity,
            localStore = localStore,
            meRepository = meRepository,
            cameraInitData = getTargetAskQuestionCameraInitData()
    ) {
        it.run {
            when {
                // 텍스트 질문인 경우
                isTextQuestion -> {
                    val info = AskQuestionInfo()
                    // The form is prefilled with the target teacher and the garnet cost worked out
                    // by the caller.
                    info.targetTeacher = targetTeacherId
                    info.targetTeacherGarnetCount = neededGarnet
                    startAskQuestionActivity(activity, info) { askQuestionInfo ->
                        info.targetTeacher = askQuestionInfo.targetTeacher
                        info.targetTeacherGarnetCount = askQuestionInfo.targetTeacherGarnetCount
                        moveToChatActivity(activity, askQuestionInfo)
                    }
                }
                // A result that is neither a text question nor a picture is ignored.
                hasPicture() -> {
                    // The photo question is built from the picture URI through the constructor.
                    val info = AskQuestionInfo(pictureUri)
                    info.targetTeacher = targetTeacherId
                    info.targetTeacherGarnetCount = neededGarnet
                    startAskQuestionActivity(activity, info) { askQuestionInfo ->
                        info.targetTeacher = askQuestionInfo.targetTeacher
                        info.targetTeacherGarnetCount = askQuestionInfo.targetTeacherGarnetCount
                        moveToChatActivity(activity, askQuestionInfo)
                    }
                }
            }
        }
    }
}

/**
 * 카메라 화면 정보 얻기
 */
fun getCameraInitData(localStore: LocalStore, meRepository: MeRepositoryImpl): Observable<CameraInitData> = run {
    // These fields are set the same way for every user, before any asynchronous work.
    val initData = CameraInitData()
    initData.useAlbum = true
    initData.useCrop = true
    initData.usePaint = false

    // Only users whose credit info marks them as first users get needBackPressedAction. For
    // everyone else it keeps its default.
    if (meRepository.me?.studentProfile?.nextQuestionCreditInfo?.isFirstUser == true) {
        initData.needBackPressedAction = true
    }

    initData.needCameraLottieGuide = true
    initData.needCropLottieGuide = true
    // Crop frame scale factors of 0.9 for width and 0.4 for height.
    initData.cropFrameScaleWidth = 0.9f
    initData.cropFrameScaleHeight = 0.4f

    // The map mutates and emits the same initData instance on every emission of
    // isSearchOwnQuestion.
    meRepository.isSearchOwnQuestion().map {
        initData.isCanShowOcrOnOffButton = it
        // This is true only when the flag is exactly true. A null user, profile or credit info
        // gives false.
        initData.isCanOffOcrOnOffButton = meRepository.me?.studentProfile?.nextQuestionCreditInfo?.canSettingOcrButtonOff == true

        // Text questions and the calculator are enabled together exactly when the OCR toggle can
        // be shown.
        if (it) {
            initData.useTextQuestion = true
            initData.useQalculator = true
        } else {
            initData.useTextQuestion = false
            initData.useQalculator = false
        }

        return@map initData
    }
}

/**
 * 타겟 질문용 카메라 화면 정보 얻기
 */
fun getTargetAskQuestionCameraInitData(): CameraInitData {
    // Unlike the normal search camera, painting is enabled and the calculator is off. The OCR
    // toggle, crop frame and lottie guides keep their defaults.
    val initData = CameraInitData()
    initData.useAlbum = true
    initData.useTextQuestion = true
    initData.useQalculator = false
    initData.useCrop = true
    initData.usePaint = true
    return initData
}

/**
 * 카메라 화면 띄우고
 */
fun startCameraActivity(
        activity: FragmentActivity,
        localStore: LocalStore,
        meRepository: MeRepositoryImpl,
        cameraInitData: CameraInitData,
        doOnResultOk: (result: CameraResultData) -> Unit
) {
    // Passing 0 for both animation resources asks for no transition animation.
    activity.overridePendingTransition(0, 0)
    // The result arrives as an observable, and observeOn moves the callback to the main thread.
    // That is needed because the callback starts activities and shows UI.
    QandaOnActivityResult.with(activity)
            .startActivityForResult(
                    CameraActivity.getStartIntent(activity, cameraInitData)
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Cancelled results and results without an intent are dropped silently, so
                // doOnResultOk runs only for a successful capture.
                if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                    val result = CameraResultData.getCameraResultData(it.data)
                    doOnResultOk(result)
                }
            }, {
                it.log()
            })
}

/**
 * 질문 등록화면 띄우고
 */
fun startAskQuestionActivity(
        activity: FragmentActivity,
        askQuestionInfo: AskQuestionInfo?,
        doOnResultOk: (resultInfo: AskQuestionInfo) -> Unit
) {
    QandaOnActivityResult.with(activity)
            .startActivityForResult(
                    AskQuestionActivity.getStartIntent(activity, askQuestionInfo)
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                    // The callback runs only when the result intent carries a non-null
                    // "ask_question_info" parcelable. The extra is read once to check it and once
                    // to use it.
                    if (it.data.getParcelableExtra<AskQuestionInfo>("ask_question_info") != null) {
                        val resultInfo: AskQuestionInfo = it.data.getParcelableExtra("ask_question_info")
                        doOnResultOk(resultInfo)
                    }
                }
            }, {
                it.log()
            })
}

/**
 * 검색 결과 화면 띄우고
 */
fun moveToSearchChatActivity(activity: FragmentActivity, imageKey: String) {
    // This overload passes an OCR key string to the search chat screen. The next one passes an
    // image URI.
    activity.startActivity(QandaChatActivity.getStartIntentWithImage(activity, imageKey))
}

/**
 * 검색 결과 화면 띄우고
 */
fun moveToSearchChatActivity(activity: FragmentActivity, imageUri: Uri) {
    activity.startActivity(QandaChatActivity.getStartIntentWithImage(activity, imageUri))
}

/**
 * Opens the question chat screen with the completed question info, without waiting for a result.
 */
fun moveToChatActivity(activity: FragmentActivity, info: AskQuestionInfo) {
    activity.startActivity(ChatActivity.getStartIntent(activity, info))
}

/**
 * Starts the calculator screen directly. The camera result carries nothing into it.
 */
fun startQalculatorActivity(activity: FragmentActivity) {
    activity.startActivity(QalculatorActivity.getStartIntent(activity))
}
