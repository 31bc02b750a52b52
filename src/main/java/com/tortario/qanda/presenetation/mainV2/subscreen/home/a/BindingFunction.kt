/*
 * Exposes the generated binding's static bind method as a function from a View to
 * FragMainHomeABinding, shared through one INSTANCE.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.view.View
import com.tortario.qanda.databinding.FragMainHomeABinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments give arity 1, the owning class, the method name and its JVM signature.
 */
class BindingFunction : FunctionReferenceImpl(
    1,
    FragMainHomeABinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/tortario/qanda/databinding/FragMainHomeABinding;",
    0
), (View) -> FragMainHomeABinding {

    companion object {
        @JvmField
        val INSTANCE = BindingFunction()
    }

    override fun invoke(view: View): FragMainHomeABinding {
        return FragMainHomeABinding.bind(view)
    }
}
