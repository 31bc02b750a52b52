/*
 * Full-size dialog base that carries an optional ad loader and a status stream, and shows itself
 * only while the fragment manager can still commit.
 */
package com.tortario.qanda.advertisement.common.ui

import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.advertisement.search.ui.Status

@SuppressLint("EntryPointDetector")
abstract class BaseAdDialogFragment<Binding: ViewDataBinding>(
    @LayoutRes
    layoutId: Int
) : FullSizeDialogFragment<Binding>(layoutId) {
    var adViewLoader: ViewGroupAdViewLoader? = null

    /**
     * Holds no value until a status is posted.
     */
    val statusEvents: MutableLiveData<Status> = MutableLiveData<Status>()

    fun showDialog(manager: FragmentManager) {
        show(manager, this.javaClass.canonicalName)
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        // Showing after the state is saved would throw IllegalStateException; here the call is
        // dropped without any signal to the caller.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }
}
