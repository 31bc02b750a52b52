package com.tortario.camera.ui.activity

import android.app.Activity
import android.net.Uri
import com.tortario.scrapnote.ui.fragment.ScrapNoteCardListFragment
import h.a_2

class CameraUriHandler(private val owner: Any, private val kind: Int) : a_2<Any?> {
    override fun a(result: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as CameraActivity
                val uri = result as Uri?
                if (uri == null) {
                    activity.finish()
                } else {
                    activity.cameraActivityViewModel.postTakenUri(uri, isSample = true)
                }
            }
            else -> {
                val fragment = owner as ScrapNoteCardListFragment

                val flag = result as Int?
                if (flag == Activity.RESULT_OK) {
                    fragment.eventListener?.onRefresh()
                }
            }
        }
    }

}
