/*
 * Dialog button handler that passes a fixed search deep link to the openDeepLink helper, whichever
 * button was pressed.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.util.openDeepLink

class SearchDeepLinkClickListener(
    private val activity: MainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        activity.openDeepLink("qanda://qandacamera/search")
    }
}
