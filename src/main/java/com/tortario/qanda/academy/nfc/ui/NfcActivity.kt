/*
 * Reads an NFC tag from an NDEF-discovered launch intent, hands it to the view model, and reacts
 * to the load state the view model reports. A non-null academy id opens a dialog fragment with
 * that id. A null id ends the activity. Tag-lost, security and IO failures show a toast and end
 * it, and other errors go to the shared exception handler. Dismissing the dialog or receiving an
 * "attendanceResult" fragment result also closes the activity.
 */
package com.tortario.qanda.academy.nfc.ui

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.ActivityNfcBinding
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException

@AndroidEntryPoint(AppCompatActivity::class)
class NfcActivity : Hilt_NfcActivity() {
    private val nfcViewModel: NfcReadViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nfcViewModel.state.observe(this) { result ->
            when (result) {
                is LoadState.Success -> {
                    when (val academyId = result.value) {
                        null -> finish()
                        else -> {
                            val shown = supportFragmentManager
                                .findFragmentByTag(NfcDialogFragment::class.java.name) as? NfcDialogFragment
                            // If a dialog is already shown under this tag, for example after
                            // recreation, only its callback is set again, so a second copy is not
                            // shown.
                            if (shown != null) {
                                shown.onDismissCallback = { finish() }
                            } else {
                                NfcDialogFragment().apply {
                                    arguments = bundleOf("nfcTagAcademyId" to academyId)
                                    onDismissCallback = { finish() }
                                }.show(supportFragmentManager, NfcDialogFragment::class.java.name)
                            }
                        }
                    }
                }
                is LoadState.Error -> when (result.e) {
                    is TagLostException, is SecurityException, is IOException -> {
                        showToast(R.string.academy_nfc_attendance_fail_message)
                        finish()
                    }
                    else -> ExceptionHandler.handleException(result.e)
                }
                else -> Unit
            }
        }
        observeNfcAttendanceResult()
        // The launch intent is the same after recreation, so checking for a null saved state keeps
        // the tag from being read twice.
        if (savedInstanceState == null && intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            tag?.let { nfcViewModel.onTagDiscovered(it) }
        }
    }

    private fun observeNfcAttendanceResult() {
        // The listener is tied to this activity's lifecycle. The result bundle is ignored, so any
        // result under this key closes the activity.
        supportFragmentManager.setFragmentResultListener(
            "attendanceResult",
            this
        ) { _, _ ->
            finish()
        }
    }
}
