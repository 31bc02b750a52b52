package com.tortario.scanner.ui.fragment

/**
 * Values for the confirm screen's modifyFrom argument, which defaults to FINISH.
 */
enum class ConfirmFrom {
    ALBUM,
    UPLOAD,
    STEP1_2,
    MULTI_CROP,
    FINISH
}
