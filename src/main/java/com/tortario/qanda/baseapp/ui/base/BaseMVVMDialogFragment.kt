package com.tortario.qanda.baseapp.ui.base

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import c5.j
import com.tortario.qanda.baseapp.ui.Shapes
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.getScreenWidth
import contentutil.b_2
import if_.g_2
import if_.k_2

/**
 * Dialog drawn as a shaded card sized to the screen width, with content inflated from the
 * subclass's layoutResId.
 */
abstract class BaseMVVMDialogFragment<Binding : j, VM : BaseViewModelV2> : AppCompatDialogFragment() {

    lateinit var binding: Binding

    abstract val layoutResId: Int

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // Replacing the window background before show means this shape is drawn instead of
                // the theme's default background.
                window?.decorView?.background =
                    g_2(
                        k_2(
                            Shapes.createShapeBuilder()
                                .apply { c(12.dp) }
                        )
                    ).apply {
                        m(
                            ColorStateList.valueOf(
                                b_2.getColor(requireContext(), 2131099847)
                            )
                        )
                        l(16.0f)
                        q(0)
                        p(90)
                        o(Color.BLACK)
                    }
                // The content behind the dialog is dimmed by 70%.
                window?.setDimAmount(0.7f)
                val screenWidth = requireContext().getScreenWidth()
                // Leaves 40 dp of width in total; at density 2, a 720 px screen gives a 640 px
                // wide dialog. Height follows the content.
                window?.setLayout(screenWidth - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }

    /**
     * The binding is assigned before the root view is returned, so it is set from onViewCreated
     * onward.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = c5.g_2.c(layoutInflater, layoutResId, container, false, null)
        binding.u(viewLifecycleOwner)

        return binding.d
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * When either manager check holds, show returns silently: no error reaches the caller and no
     * dialog appears.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        if (manager.H || manager.P())
            return

        super.show(manager, tag)
    }
}
