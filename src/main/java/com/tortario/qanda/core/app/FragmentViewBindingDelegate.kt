/*
 * Caches a fragment's view binding and drops it each time the fragment's view is destroyed. The
 * constructor observes the fragment lifecycle; on its create event it watches
 * viewLifecycleOwnerLiveData and hooks each new view lifecycle, so that the view's destroy event
 * clears the cache. getValue rebuilds the binding from requireView on the first read after each
 * new view.
 */
package com.tortario.qanda.core.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<F : Fragment, T : ViewBinding>(
    private val fragment: F,
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<F, T> {
    /**
     * Null before the first read and after each view destroy.
     */
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Observe view lifecycle!
                    val viewLifecycleOwnerLiveData =
                        fragment.viewLifecycleOwnerLiveData
                    // Each emission is the lifecycle owner of a newly created fragment view.
                    viewLifecycleOwnerLiveData.observe(fragment) {
                        it.lifecycle.addObserver(
                            object : DefaultLifecycleObserver {
                                override fun onCreate(owner: LifecycleOwner) {}
                                override fun onDestroy(owner: LifecycleOwner) {
                                    // Forces the next read to bind the next view instead of
                                    // holding the destroyed one.
                                    binding = null
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        return binding ?: run {
            // Only DESTROYED is below INITIALIZED, so every other view state passes.
            if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                viewBindingFactory(thisRef.requireView()).also { binding = it }
            } else {
                throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
            }
        }
    }
}
