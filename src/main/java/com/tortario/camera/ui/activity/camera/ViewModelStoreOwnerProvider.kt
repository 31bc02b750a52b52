/*
 * Adapts an untyped owner supplier to a ViewModelStoreOwner; if the supplied value is null or not
 * an owner, the cast throws.
 */
package com.tortario.camera.ui.activity.camera

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("UNCHECKED_CAST")
internal class ViewModelStoreOwnerProvider(val ownerProvider: () -> Any?) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner =
        ownerProvider() as ViewModelStoreOwner
}
