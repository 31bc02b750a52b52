package com.tortario.qanda.baseapp.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog whose content is the given layout (none when 0). Subclasses adjust the
 * sheet's behavior in configureBehavior, which runs each time the sheet starts.
 */
abstract class BaseBottomSheetDialogFragment(
    @LayoutRes private val contentLayoutId: Int = 0,
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = if (contentLayoutId != 0) {
        inflater.inflate(contentLayoutId, container, false)
    } else {
        super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.let(::configureBehavior)
    }

    open fun configureBehavior(behavior: BottomSheetBehavior<FrameLayout>) {
    }

    // Shown under its class name, which is also the tag callers look it up by.
    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, this::class.java.canonicalName)
    }
}
