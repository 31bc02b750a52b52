/*
 * Wraps a TagAlbum in one of three history states, each fixing the isActive and isFinished flags:
 * Live is active and unfinished, Completed is active and finished, and Reverted is inactive and
 * finished.
 */
package com.tortario.qanda.qna.home.model

import com.tortario.qanda.domain.history.model.TagAlbum

sealed class HistoryUiModel(
    val tagAlbum: TagAlbum,
    val isActive: Boolean,
    val isFinished: Boolean
) {
    /**
     * Empty marker that each subclass companion implements, so Live, Completed and Reverted can be
     * passed around as Type values.
     */
    interface Type {

    }

    class Live(
        album: TagAlbum
    ) : HistoryUiModel(album, true, false) {

        companion object : Type {
            const val typeLabel = "live"
        }

    }

    class Completed(
        album: TagAlbum
    ) : HistoryUiModel(album, true, true){
        companion object : Type {
            const val typeLabel = "completed"
        }
    }

    class Reverted(
        album: TagAlbum
    ) : HistoryUiModel(album, false, true){
        companion object : Type {
            const val typeLabel = "reverted"
        }
    }


}
