package base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/** A dialog on its layout with its view binding (QLearningArchiveDialog), written from its caller. */
abstract class BaseBindingDialog<B : ViewBinding>(layoutResId: Int) : DialogFragment(layoutResId) {
    abstract fun getBinding(): B

    fun showDialog(manager: FragmentManager) = show(manager, javaClass.simpleName)
}
