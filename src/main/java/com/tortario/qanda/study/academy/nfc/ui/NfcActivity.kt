/*
 * Reads an NFC tag delivered by an NDEF_DISCOVERED launch intent and reacts to the view model's
 * load state. onCreate calls readTag once, and the outcome arrives through the state LiveData. A
 * known academy id opens NfcDialogFragment, and closing that dialog ends the activity; a null id
 * ends the activity at once. Fragment results under attendanceResult go to
 * AttendanceResultListener.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.study.R
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import listener.AttendanceResultListener
import java.io.IOException

@AndroidEntryPoint(AppCompatActivity::class)
class NfcActivity : Hilt_NfcActivity() {

    private val viewModel: NfcReadViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.nfc_activity, null, false)
        // The root is then cast to CoordinatorLayout, so the layout's root must be that type or
        // the cast throws.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        setContentView(view as CoordinatorLayout)

        viewModel.state.observe(this) { state ->
            when (state) {
                is LoadState.Error -> {
                    // Tag-lost, security and I/O failures give a toast and finish the activity,
                    // and the error still goes to ExceptionHandler. Any other error is only
                    // handled, and the screen stays open.
                    when (state.throwable) {
                        is TagLostException, is SecurityException, is IOException -> {
                            showToast(R.string.nfc_error_message, this)
                            finish()
                            ExceptionHandler.handleException(state.throwable)
                        }
                        else -> {
                            ExceptionHandler.handleException(state.throwable)
                        }
                    }
                }
                is LoadState.Success -> {
                    val academyId = state.value

                    // A null id closes the activity without a dialog.
                    if (academyId != null) {
                        val dialog = NfcDialogFragment().apply {
                            val bundle = Bundle().apply {
                                // The academy id reaches the dialog through its arguments under
                                // the key nfcTagAcademyId.
                                putInt("nfcTagAcademyId", academyId)
                            }
                            arguments = bundle
                        }

                        dialog.onClose = {
                            finish()
                        }
                        dialog.show(supportFragmentManager, dialog.tag)
                    } else {
                        finish()
                    }
                }
                else -> {}
            }
        }


        // This activity is the lifecycle owner, so results reach the listener only while the
        // activity is at least started.
        supportFragmentManager.setFragmentResultListener(
            "attendanceResult", this,
            AttendanceResultListener(this, 19)
        )


        // Only an NDEF_DISCOVERED launch that carries a Tag extra starts a read; any other launch
        // leaves the state untouched and the activity open.
        if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let { tag ->
                viewModel.readTag(tag)
            }
        }
    }

    companion object {
        const val defaultId = 0
    }
}
