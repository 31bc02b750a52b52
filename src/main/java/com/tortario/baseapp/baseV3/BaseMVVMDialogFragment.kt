/*
 * Base dialog fragment that injects its dependencies, draws itself as a rounded, shadowed card,
 * and routes view-model events. onAttach performs injection first. onCreateDialog styles the
 * window, onCreateView inflates the binding, and onViewCreated registers the event observer. show
 * skips displaying once the manager can no longer commit.
 */
package com.tortario.baseapp.baseV3

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.common.base.logger.EventTracker
import app.common.base.ui.EventObserver
import app.common.base.util.ActivityUtils
import app.common.data.local.store.LocalStore
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.baseapp.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * It implements HasAndroidInjector so that fragments nested inside it can be injected through
 * androidInjector.
 */
abstract class BaseMVVMDialogFragment<Binding : ViewDataBinding, VM : BaseViewModelV2> :
        AppCompatDialogFragment(), HasAndroidInjector {
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var firebaseLogger: EventTracker

    @Inject
    lateinit var eventHelper: LocalStore

    lateinit var binding: Binding

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>


    @LayoutRes
    abstract fun layoutId(): Int
    abstract fun viewModel(): VM

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is set before any later
        // lifecycle callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The styling is skipped when the dialog has no window or decor view.
        dialog.window?.decorView?.let { view ->
            val context = requireContext()
            val shapeBuilder = ShapeAppearanceModel.builder()
                    .setTopLeftCornerSize(0f)
                    .setTopRightCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .setBottomRightCornerSize(0f)
            // setAllCornerSizes overrides the per-corner sizes set above, so every corner gets the
            // same R.style.dpToPx(12) radius.
            shapeBuilder.setAllCornerSizes(R.style.dpToPx(12).toFloat())
            val shape = MaterialShapeDrawable(shapeBuilder.build())
                    .apply {
                        // The context captured above is used here, because inside apply the
                        // receiver is the drawable.
                        fillColor = ColorStateList.valueOf(ActivityUtils.getColorCompat(context, com.tortario.qanda.R.color.color_surface))
                        p(16.0f)
                        u(0)
                        t(90)
                        setShadowColor(Color.BLACK)
                    }
            view.background = shape
        }
        // At 0.7, the area behind the dialog is dimmed to 70 percent.
        dialog.window?.setDimAmount(0.7f)
        // The width is the screen width minus R.style.dpToPx(40). For example, if these return
        // 1080 and 110, the dialog is 970 wide and its height wraps its content.
        val width = R.style.getScreenWidth(requireContext()) - R.style.dpToPx(40)
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(layoutInflater, layoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel()
        // This behaves like the bottom-sheet routing, with no NavEvent branch, and unmatched types
        // are ignored.
        viewModel.events.observe(viewLifecycleOwner, EventObserver<Any> { content ->
            when (content) {
                is NavDirections -> findNavController().navigate(content)
                is Int -> findNavController().navigate(content, null, null)
                is String -> R.style.handleStringEvent(requireContext(), content)
                is Intent -> startActivity(content)
                is DialogFragment -> content.show(requireFragmentManager(), content::class.java.name)
            }
        })
    }

    // Skips showing once the manager is destroyed or has already saved its state.
    override fun show(manager: FragmentManager, tag: String?) {
        // Committing after state is saved would throw IllegalStateException, so returning early
        // drops the request instead.
        if (manager.isDestroyed || manager.isStateSaved) return
        super.show(manager, tag)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
