package com.tortario.qanda.baseapp.ui.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * Dialog whose content is the given layout (none when 0). Binding names the layout's data binding
 * class, which subclasses bind to their view.
 */
abstract class BaseDialogFragment<Binding : ViewDataBinding>(
    @LayoutRes contentLayoutId: Int = 0,
) : DialogFragment(contentLayoutId)
