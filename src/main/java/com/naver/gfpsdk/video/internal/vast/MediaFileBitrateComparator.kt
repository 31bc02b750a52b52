/*
 * Orders media files by ascending bitrate; the companion keeps one shared, stateless instance that
 * Java callers can reach statically.
 */
package com.naver.gfpsdk.video.internal.vast

import com.naver.gfpsdk.video.internal.vast.model.MediaFile

import java.util.Comparator

internal class MediaFileBitrateComparator : Comparator<MediaFile> {
    override fun compare(lhs: MediaFile, rhs: MediaFile): Int {
        return lhs.bitrate.compareTo(rhs.bitrate)
    }
    companion object {
        @JvmStatic
        val instance = MediaFileBitrateComparator()
    }
}
