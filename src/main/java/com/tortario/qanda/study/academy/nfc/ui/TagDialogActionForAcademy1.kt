/*
 * Shows the write-confirm dialog on the given activity and tag, with fixed data for academy id 1.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.nfc.Tag

internal class TagDialogActionForAcademy1(
    private val activity: DebugNfcWriteActivity,
    private val tag: Tag
) {

    suspend operator fun invoke() {
        val data = NfcData("1", "https://links.example/bMiRgoTRoSdn7UKR7")
        DebugNfcWriteActivity.showTagConfirmDialog(activity, data, tag)
    }
}
