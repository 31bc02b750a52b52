package com.tortario.premium.web

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Forwards a successful task result to the given function.
 */
class OnSuccessFunctionAdapter(private val function: (Uri?) -> Unit) : OnSuccessListener<Uri> {
    /**
     * A null Uri is passed through to function unchanged.
     */
    override fun onSuccess(uri: Uri?) {
        function(uri)
    }
}
