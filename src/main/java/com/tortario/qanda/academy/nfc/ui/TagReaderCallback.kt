/*
 * Routes each discovered NFC tag by the activity's current mode: NONE and READ post runnables to
 * the UI thread, READ also hands the tag to the view model, and the two write modes launch a
 * coroutine that opens the write dialog with fixed NfcData. After any branch the mode is reset to
 * NONE and scanning is turned off, so each scan handles one tag.
 */
package com.tortario.qanda.academy.nfc.ui

import android.nfc.NfcAdapter
import android.nfc.Tag
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.f_2
import tasks.ActivityRunnable
import tasks.ViewRunnable

class TagReaderCallback(
    val activity: DebugNfcWriteActivity
) : NfcAdapter.ReaderCallback{

    override fun onTagDiscovered(tag: Tag) {
        when(activity.mode) {
            DebugNfcWriteActivity.Mode.NONE -> {
                activity.runOnUiThread(ActivityRunnable(activity, 7))
            }
            DebugNfcWriteActivity.Mode.READ -> {
                with(activity.viewModel) {
                    onTagDiscovered(tag)
                    activity.runOnUiThread(
                        ViewRunnable(activity, 5)
                    )
                }
            }
            DebugNfcWriteActivity.Mode.WRITE_DEBUG -> {
                f_2.b().launchCoroutine {
                    val data = NfcData(
                        academyId = "1",
                        url = "https://links.example/bMiRgoTRoSdn7UKR7"
                    )
                    activity.showWriteDialog(data, tag)
                }
            }
            DebugNfcWriteActivity.Mode.WRITE_PROD -> {
                f_2.b().launchCoroutine {
                    val data = NfcData(
                        academyId = "111",
                        url = "https://links.example/DLEs7VcMZygW1XJN6"
                    )
                    activity.showWriteDialog(data, tag)
                }
            }
            else -> {}
        }

        // This reset runs once the coroutines are launched, not once they finish, so the write
        // dialog may open while the mode is already NONE.
        activity.mode = DebugNfcWriteActivity.Mode.NONE
        activity.setScanning(false)
        activity.runOnUiThread(ViewRunnable(activity, 5))
    }
}
