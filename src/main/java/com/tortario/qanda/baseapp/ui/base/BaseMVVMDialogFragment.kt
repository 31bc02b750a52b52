/*
 * Base centered dialog fragment with a data-binding layout. onCreateDialog replaces the window
 * background with a rounded, shadowed MaterialShapeDrawable, dims the backdrop and fixes the
 * width. onCreateView inflates layoutResId and keeps the binding. show returns without doing
 * anything once the fragment manager can no longer commit.
 */
package com.tortario.qanda.baseapp.ui.base

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.baseapp.ui.Shapes
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.screenWidth

abstract class BaseMVVMDialogFragment<Binding : ViewDataBinding, VM : BaseViewModelV2> : AppCompatDialogFragment() {

    lateinit var binding: Binding

    abstract val layoutResId: Int

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // All corners are rounded by 12.dp; the null-safe window calls do nothing if the
                // dialog has no window.
                window?.decorView?.background =
                    MaterialShapeDrawable(
                        Shapes.createShapeBuilder()
                            .apply { setAllCornerSizes(12.dp.toFloat()) }
                            .build()
                    ).apply {
                        fillColor =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(requireContext(), 2131099847)
                            )
                        elevation = 16.0f
                        shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT
                        shadowCompatRotation = 90
                        setShadowColor(Color.BLACK)
                    }
                window?.setDimAmount(0.7f)
                val screenWidth = requireContext().screenWidth
                // The width is the screen width less 40.dp: if screenWidth is 1080 and 40.dp gives
                // 105, the window is 975 wide, while the height follows the content.
                window?.setLayout(screenWidth - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(layoutInflater, layoutResId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        // Committing on a destroyed manager or after state is saved throws IllegalStateException,
        // so the call returns silently and no dialog is shown.
        if (manager.isDestroyed || manager.isStateSaved)
            return

        super.show(manager, tag)
    }
}
