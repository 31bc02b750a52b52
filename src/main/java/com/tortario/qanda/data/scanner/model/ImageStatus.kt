package com.tortario.qanda.data.scanner.model

/**
 * States are singleton objects, so they hold no per-image data.
 */
sealed interface ImageStatus {
    object Init : ImageStatus

    /**
     * [Init] 과 [Finished] 사이의 상태
     */
    object Uploading : ImageStatus

    object Finished : ImageStatus
}
