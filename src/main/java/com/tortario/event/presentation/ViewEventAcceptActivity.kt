/*
 * Shows an event-acceptance notice passed in through the intent and collects the applicant's
 * details for it. onCreate fills the views from the parcel, reveals only the input rows whose keys
 * appear in requiredFields, and wires the accept button. On click, the button copies non-empty
 * inputs into the shared formData map and stops at the first visible row left empty. It then
 * requires the privacy box to be selected before sending the map to the repository with the notice
 * id. A successful save closes the screen, while a failure leaves it open with a toast.
 */
package com.tortario.event.presentation

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.tortario.event.model.EventAcceptParcel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.domain.notice.model.EventAccept
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvNoticeEventAcceptBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger as ErrorLogger
import retrofit2.HttpException
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class ViewEventAcceptActivity : Hilt_ViewEventAcceptActivity() {

    /**
     * Unsynchronized lazy is enough because the binding is first touched in onCreate and then only
     * from view callbacks on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvNoticeEventAcceptBinding.inflate(layoutInflater)
    }
    /**
     * -1 marks a missing extra, and the check in onCreate skips all view setup in that case.
     */
    private val noticeId by lazy { intent.getIntExtra("noticeId", -1) }
    /**
     * Copies the parcel field by field into the domain model; requireNotNull throws when the
     * "acceptNotice" extra is absent or cannot be read, so a launch without it fails on first
     * access.
     */
    private val acceptNotice by lazy {
        requireNotNull(
            intent.getParcelableExtra<EventAcceptParcel>("acceptNotice")?.run {
                EventAccept(
                    id = id,
                    title = title,
                    content = content,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                    privacyWarning = privacyWarning,
                    requiredFields = requiredFields,
                    contentUrl = contentUrl
                )
            }
        )
    }

    /**
     * Always true, and isContactActivity below simply returns it to the base class.
     */
    private val isBackEnabled: Boolean = true

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    companion object

    /**
     * One map lives for the whole activity, so keys written by an earlier click that stopped on
     * validation stay in it for the next attempt.
     */
    private val formData: HashMap<String, String> = hashMapOf()

    override val isContactActivity: Boolean get() = isBackEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.root as Toolbar)
        binding.toolbar.titleView.setText(R.string.notice)

        // The model is resolved here, inside the condition, so a missing parcel throws before any
        // view is filled.
        if (acceptNotice != null && this.noticeId != -1) {
            val acceptNotice = acceptNotice
            with(binding) {
                webView.visibility = View.VISIBLE
                content.text = acceptNotice.content.toSpanned()
                title.text = acceptNotice.title
                privacyWarning.text = acceptNotice.privacyWarning.toSpanned()
                // A null createdAt leaves the date text null; otherwise the time is rendered with
                // the date and year flags, so the output includes the year.
                date.text = acceptNotice.createdAt?.run {
                    DateUtils.formatDateTime(this@ViewEventAcceptActivity, toEpochMilliseconds(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
                }
                // Each row's visibility is driven only by its key being present, and the click
                // handler later uses that visibility to decide which inputs are mandatory.
                if (acceptNotice.requiredFields.contains("rrn")) {
                    rrnContainer.show()
                }
                if (acceptNotice.requiredFields.contains("name")) {
                    nameContainer.show()
                }
                if (acceptNotice.requiredFields.contains("address")) {
                    addressContainer.show()
                }
                if (acceptNotice.requiredFields.contains("tel")) {
                    phoneContainer.show()
                }

                // With no required fields, both the form and the web view set visible above are
                // hidden, and the accept button is not shown here.
                if (acceptNotice.requiredFields.isEmpty()) {
                    viewFormArea.hide()
                    webView.hide()
                } else {
                    viewFormArea.show()
                    btnAccept.show()
                }

                // The box's state is kept in isSelected and toggled by hand, and the submit check
                // reads that same flag.
                cbPrivacyWarning.setOnClickListener {
                    it.isSelected = !it.isSelected
                }

                // Fields are checked in the order name, tel, rrn, address; the first visible empty
                // one gets an error and a toast, and the handler returns without sending anything.
                btnAccept.setOnClickListener {
                    if (edtName.text.toString().isNotEmpty()) {
                        formData["name"] = edtName.text.toString()
                    } else {
                        if (nameContainer.visibility == View.VISIBLE) {
                            edtName.error = getString(R.string.profile_input_text)
                            showToast(this@ViewEventAcceptActivity, getString(R.string.profile_input_text))
                            return@setOnClickListener
                        }
                    }

                    if (edtPhone.text.toString().isNotEmpty()) {
                        formData["tel"] = edtPhone.text.toString()
                    } else {
                        if (phoneContainer.visibility == View.VISIBLE) {
                            edtPhone.error = getString(R.string.profile_input_text)
                            showToast(this@ViewEventAcceptActivity, getString(R.string.profile_input_text))
                            return@setOnClickListener
                        }
                    }

                    if (edtRrn.text.toString().isNotEmpty()) {
                        formData["rrn"] = edtRrn.text.toString()
                    } else {
                        if (rrnContainer.visibility == View.VISIBLE) {
                            edtRrn.error = getString(R.string.profile_input_text)
                            showToast(this@ViewEventAcceptActivity, getString(R.string.profile_input_text))
                            return@setOnClickListener
                        }
                    }

                    if (edtAddress.text.toString().isNotEmpty()) {
                        formData["address"] = edtAddress.text.toString()
                    } else {
                        if (addressContainer.visibility == View.VISIBLE) {
                            edtAddress.error = getString(R.string.profile_input_text)
                            showToast(this@ViewEventAcceptActivity, getString(R.string.profile_input_text))
                            return@setOnClickListener
                        }
                    }

                    // Only reached when every visible field has text; "activate" is added to the
                    // same map as the form values.
                    if (cbPrivacyWarning.isSelected) {
                        formData["activate"] = "True"
                        // The request runs in lifecycleScope, so it is cancelled if the activity
                        // is destroyed before it completes.
                        lifecycleScope.launch {
                            runCatching {
                                noticeEventRepository.saveEventApplyLog(
                                    parentId = noticeId,
                                    params = formData
                                )
                            }
                                .onFailure {
                                    // An HTTP 400 response gets its own message without logging,
                                    // while every other failure, including non-HTTP exceptions,
                                    // shows the generic error and is logged.
                                    if (it is HttpException && it.code() == 400) {
                                        showToast(R.string.event_phone_number_required, this@ViewEventAcceptActivity)
                                    } else {
                                        showToast(R.string.error_unknown, this@ViewEventAcceptActivity)
                                        ErrorLogger.log(it)
                                    }
                                }
                                .onSuccess { finish() }
                        }
                    } else {
                        // Without the box selected, the request is never sent, but values already
                        // written to formData stay in the map.
                        cbPrivacyWarning.error = getString(R.string.event_privacy_warning_not_checked)
                        showToast(this@ViewEventAcceptActivity, getString(R.string.event_privacy_warning_not_checked))
                    }
                }
            }
        }
    }
}
