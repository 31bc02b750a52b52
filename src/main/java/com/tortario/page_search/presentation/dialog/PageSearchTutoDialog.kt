/*
 * Shows a tutorial dialog with a fixed image and a confirm button, resized in onResume to 88% of
 * the display width over a transparent window background. Any dismissal that reaches onDismiss
 * runs the callback supplied through newInstance, which is a no-op by default.
 */
package com.tortario.page_search.presentation.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.tortario.page_search.R
import com.tortario.page_search.databinding.DialogPageSearchTutoBinding
import com.tortario.qanda.baseapp.ui.image.loadImageByKey as setImage
import com.tortario.qanda.core.app.viewBinding

class PageSearchTutoDialog : DialogFragment(R.layout.dialog_page_search_tuto) {
    val binding by viewBinding(DialogPageSearchTutoBinding::bind)
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling, both for the confirm button and for
        // other dismissals that reach onDismiss.
        callback()
    }

    override fun onResume() {
        super.onResume()
        // 디바이스 사이즈 가져오기
        val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // 조정한 사이즈로 다이얼로그를 resize
        val lpDialog = dialog?.window?.attributes
        // Example: a 1080 px wide display gives (1080 * 0.88).toInt() = 950 px; only the width is
        // changed, the height keeps its existing value.
        lpDialog?.width = (size.x * 0.88).toInt()
        // Writing the attributes back is what applies the new width to the window.
        dialog?.window?.attributes = lpDialog as WindowManager.LayoutParams
        // background 투명하게 설정
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    var callback: () -> Unit = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the tutorial picture by a fixed image key through the app's image loader.
        binding.tutoImage.setImage("d04010fd-42f2-4008-9cfb-4096edaec467")
        // Ignore repeated taps within two seconds
        var previousClickedTime = 0L
        binding.tutoConfirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - previousClickedTime >= 2000L) {
                // dismiss() leads to onDismiss and so to the callback; the two-second guard keeps
                // a quick double tap from dismissing twice.
                dismiss()
                previousClickedTime = currentTimeMillis
            }
        }
    }

    companion object {
        /**
         * The callback is set as a property instead of a constructor argument, and it is not
         * saved, so a fragment recreated with the no-argument constructor falls back to the empty
         * default.
         */
        fun newInstance(callback: () -> Unit = {}) =
            PageSearchTutoDialog().apply {
                this.callback = callback
            }
    }
}
