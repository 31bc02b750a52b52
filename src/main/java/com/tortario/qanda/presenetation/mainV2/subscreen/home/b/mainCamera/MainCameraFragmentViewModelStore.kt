/*
 * Provides producers for a view model store: either the hosting activity's, which lets the
 * activity's fragments share view models, or the store of any given owner.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun mainCameraFragmentViewModelStore(fragment: Fragment): () -> ViewModelStore {
    // requireActivity throws if the fragment is not attached when the lambda runs.
    return { fragment.requireActivity().viewModelStore }
}

fun mainCameraFragmentOwnerViewModelStore(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    // The owner is resolved on every invocation, not when the producer is built.
    return { ownerProducer().viewModelStore }
}
