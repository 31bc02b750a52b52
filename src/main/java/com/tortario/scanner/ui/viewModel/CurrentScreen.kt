/*
 * Lists every screen of a capture flow as singleton objects under one sealed type. The flow covers
 * a problem image and a solution image, going through camera, gallery crop, crop, confirm and
 * upload-result steps. A `when` over CurrentScreen can therefore be checked for exhaustiveness.
 */
package com.tortario.scanner.ui.viewModel

/**
 * Being sealed, every subtype is listed here. Adding a screen forces each exhaustive `when` to
 * handle it.
 */
sealed class CurrentScreen {
    object Step1_2: CurrentScreen()
    object InformationProblem: CurrentScreen() // 문제 이미지 정보 확인/제출확인
    object InformationSolution: CurrentScreen() // 풀이 이미지 정보 확인/제출확인

    object CameraTakeProblem: CurrentScreen()
    object CameraModifyProblem: CurrentScreen()
    object CameraTakeSolution: CurrentScreen()
    object CameraModifySolution: CurrentScreen()

    object GalleryProblemCrop: CurrentScreen()
    object GallerySolutionCrop: CurrentScreen()

    object CropProblem: CurrentScreen()
    object CropProblemModify: CurrentScreen()
    object CropReTakeProblemModify: CurrentScreen()
    object CropSolution: CurrentScreen()
    object CropSolutionModify: CurrentScreen()
    object CropReTakeSolutionModify: CurrentScreen()

    object ConfirmProblem: CurrentScreen() // 편집완료된 문제 확인
    object ConfirmSolution: CurrentScreen() // 편집완료된 풀이

    object ReSubmit: CurrentScreen()
    object SuccessUpload: CurrentScreen()   // 질문 업로드 성공
    object FailUpload: CurrentScreen()      // 질문 업로드 실패
}
