/*
 * Switches the debug NFC write activity between its two write modes when a radio button is
 * checked, and shows the academy id and URL that the chosen mode writes, matching the values set
 * in TagReaderCallback.
 */
package com.tortario.qanda.academy.nfc.ui

import android.widget.RadioGroup

class ModeRadioListener(
    val activity: DebugNfcWriteActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        with(activity.binding) {
            // A checkedId that matches neither button leaves the mode and the text unchanged.
            when(checkedId) {
                debugRadio.id -> {
                    activity.mode = DebugNfcWriteActivity.Mode.WRITE_DEBUG
                    infoText.text = "학원 아이디: 1\n" +
                            "url: https://links.example/bMiRgoTRoSdn7UKR7\n\n" +
                            "수정은 DebugNfcWriteActivity.kt에서"
                }
                prodRadio.id -> {
                    activity.mode = DebugNfcWriteActivity.Mode.WRITE_PROD
                    infoText.text = "학원 아이디: 111\n" +
                            "url: https://links.example/DLEs7VcMZygW1XJN6\n\n" +
                            "수정은 DebugNfcWriteActivity.kt에서"
                }
            }
        }
    }
}
