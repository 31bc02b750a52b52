/*
 * Shows the write-confirm dialog on the given activity and tag, using fixed data for academy id
 * 111.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.nfc.Tag

internal class TagDialogActionForAcademy111(
    private val activity: DebugNfcWriteActivity,
    private val tag: Tag
) {

    suspend operator fun invoke() {
        val data = NfcData("111", "https://links.example/DLEs7VcMZygW1XJN6")
        DebugNfcWriteActivity.showTagConfirmDialog(activity, data, tag)
    }
}
