package com.tortario.qanda.advertisement.common.ui

import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import c5.j
import com.tortario.qanda.advertisement.search.ui.Status
import r5.q_2

@SuppressLint("EntryPointDetector")
abstract class BaseAdDialogFragment<Binding: j>(
    @LayoutRes
    layoutId: Int
) : FullSizeDialogFragment<Binding>(layoutId) {
    lateinit var _adViewLoader: ViewGroupAdViewLoader

    val statusEvents: q_2<Status> = q_2<Status>()

    fun showDialog(manager: FragmentManager) {
        // The tag is the canonical class name, which is null for anonymous or local subclasses.
        show(manager, this.javaClass.canonicalName)
    }

    /**
     * Showing after the manager is destroyed or its state is saved would throw on commit, so the
     * call is dropped.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }
}
