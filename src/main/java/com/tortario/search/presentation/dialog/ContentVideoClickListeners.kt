package com.tortario.search.presentation.dialog

import android.view.View

// The video sheet's button listeners, written from ContentVideoDialogFragment's calls: the sheet hands its only
// outcome, the video, to its caller through callback; the thumbnail and the action button both take it (as the
// older recommendation sheet's thumbnail and button both open the video), close only closes.

class VideoCloseClickListener(private val fragment: ContentVideoDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}

class ThumbnailClickListener(private val fragment: ContentVideoDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.callback?.invoke()
        fragment.dismiss()
    }
}

class ButtonClickListener(private val fragment: ContentVideoDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.callback?.invoke()
        fragment.dismiss()
    }
}
