/*
 * Wraps the fragment's toLocalHistoryAlbum conversion as a plain function from HistoryInfo to a
 * list of HistoryAlbum.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import com.tortario.qanda.domain.history.model.HistoryAlbum
import com.tortario.qanda.domain.history.model.HistoryInfo

class ToLocalHistoryAlbumFunction(private val fragment: MainMyInfoFragment) :
    (HistoryInfo) -> List<HistoryAlbum> {

    override fun invoke(historyInfo: HistoryInfo): List<HistoryAlbum> {
        return fragment.toLocalHistoryAlbum(historyInfo)
    }
}
