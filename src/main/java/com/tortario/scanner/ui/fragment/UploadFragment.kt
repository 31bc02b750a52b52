/*
 * Runs the scanner's upload screen. It starts an upload through the activity-scoped view model
 * when the view is created and again on each retry, and shows the upload percentage in a text
 * label and a progress indicator. Success navigates to the success screen. An HTTP 400 whose body
 * decodes into failure details is logged once per detail. It then goes to the fail screen if any
 * detail has a paper-quality reason; otherwise it marks the shared problem scans with their
 * reasons and returns to the confirm screen. Every other error only shows the error view with its
 * retry button.
 */
package com.tortario.scanner.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.scanner.model.FailImageReason
import com.tortario.qanda.data.scanner.model.FailReason
import com.tortario.qanda.data.schoolexam.model.FailDetail
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadFailResponse
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import com.tortario.scanner.databinding.FragUploadBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException

@AndroidEntryPoint(ScannerBaseFragment::class)
class UploadFragment : Hilt_UploadFragment<FragUploadBinding>(FragUploadBinding::inflate) {

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * Scoped to the host activity, so uploadInfo, problemScans and the current-screen state are
     * shared with the other scanner fragments and outlive navigation away from this one.
     */
    private val viewModel: ScannerActivityViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry repeats the same upload, and the error view's visibility then follows whatever
        // state that attempt produces.
        binding.errorView.retryButton.setOnClickListener {
            tryUpload()
        }

        viewModel.uploadProgress.observe(viewLifecycleOwner) { progress ->
            binding.progressText.text = "$progress%"

            // The two-argument setProgress overload needs API 24. Animation is turned off at 0, so
            // a reset to 0% jumps straight back instead of animating down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progressIndicator.setProgress(progress, progress != 0)
            } else {
                binding.progressIndicator.setProgress(progress)
            }
        }

        // Visibility is set before branching, so every state other than Error hides the error
        // view.
        viewModel.uploadState.observe(viewLifecycleOwner) { loadState ->
            binding.errorView.root.setVisible(loadState is LoadState.Error)
            when(loadState) {
                is LoadState.Success -> {
                    viewModel.setCurrentScreen(CurrentScreen.SuccessUpload)
                    findNavController().navigate(UploadFragmentDirections.actionUploadFragmentToSuccessFragment())
                }
                is LoadState.Error -> {
                    // Errors that are not HttpException match no branch here, so the visible error
                    // view is their only handling.
                    when (val throwable = loadState.e) {
                        is HttpException -> {
                            // A 400 response carries the per-image failure details in its error body
                            val uploadFailResponse = runCatching {
                                // A non-400 code, a missing or empty body, or a body that fails to
                                // decode all end as null through runCatching and getOrNull, and
                                // return@observe then stops further handling.
                                if (throwable.code() == 400) {
                                    throwable.response()?.errorBody()?.run {
                                        if (contentLength() > 0)
                                            getDefaultJson().decodeFromString<SchoolExamUploadFailResponse>(
                                                string()
                                            )
                                        else
                                            null
                                    }
                                } else null
                            }.getOrNull() ?: return@observe

                            // Each detail produces one tracker event, so a response with three
                            // details logs three "fail" events.
                            uploadFailResponse.details.forEach { detail ->
                                firebaseTracker.logEventPairs(
                                    "fail",
                                    "object" to "create_paper",
                                    "paper_recruitment_id" to viewModel.parseUploadInfoId(),
                                    "reason" to detail.reason.toString()
                                )
                            }

                            // Only these four reasons count as quality failures. One such detail
                            // sends the whole upload to the fail screen even if other details are
                            // blurred, truncated or missing-recruitment.
                            val isQualityError = uploadFailResponse.details.any {
                                it.reason in listOf(
                                    FailDetail.Failed.NOT_QUALIFIED_PAPER,
                                    FailDetail.Failed.DUPLICATED_PAPER,
                                    FailDetail.Failed.UPLOADED_PAPER,
                                    FailDetail.Failed.TOO_FEW_PROBLEM_PAPER,
                                )
                            }

                            if (isQualityError) {
                                val errorMessages: Array<String> =
                                    uploadFailResponse.details.map { it.metadata.description }.toTypedArray()

                                viewModel.setCurrentScreen(CurrentScreen.FailUpload)
                                findNavController().navigate(UploadFragmentDirections.actionUploadFragmentToFailFragment(errorMessages))
                            } else {
                                // Builds one entry per image key. Each detail's comma-separated
                                // keys are trimmed and paired with the detail's mapped reason,
                                // details without keys are dropped by filterNotNull, and groupBy
                                // collects the reasons for each key. Example: BLURRED with "k1,
                                // k2" plus TRUNCATED with "k2" gives k1 → [BLURRED] and k2 →
                                // [BLURRED, TRUNCATED].
                                uploadFailResponse.details.map { detail ->
                                    detail.metadata.problemImageKeys?.split(",")?.map {
                                        // This when is used as a value, so it must cover every
                                        // FailDetail.Failed constant or the code will not compile.
                                        it.trim() to when (detail.reason) {
                                            FailDetail.Failed.NOT_QUALIFIED_PAPER -> FailReason.NOT_QUALIFIED
                                            FailDetail.Failed.DUPLICATED_PAPER -> FailReason.DUPLICATED
                                            FailDetail.Failed.UPLOADED_PAPER -> FailReason.UPLOADED
                                            FailDetail.Failed.TOO_FEW_PROBLEM_PAPER -> FailReason.TOO_FEW_PROBLEM
                                            FailDetail.Failed.BLURRED_PAPER -> FailReason.BLURRED
                                            FailDetail.Failed.TRUNCATED_PAPER -> FailReason.TRUNCATED
                                            FailDetail.Failed.PAPER_RECRUITMENT_NOT_EXISTS -> FailReason.RECRUITMENT_NOT_EXISTS
                                        }
                                    }
                                }
                                    .filterNotNull()
                                    .flatten()
                                    .groupBy({ it.first },{ it.second })
                                    .map { (imageKey, reason) ->
                                        FailImageReason(imageKey, reason)
                                    }
                                    .let {
                                    // The reset runs before the marking, so reasons left over from
                                    // an earlier attempt never stay on a scan this response no
                                    // longer names.
                                    viewModel.run {
                                        // Every scan counts as fixed unless a failure reason names its image
                                        problemScans.onEach { problem ->
                                            problem.failedReason = emptyList()
                                            problem.fixed = true
                                        }
                                        // Image keys that match no problem scan are ignored.
                                        it.onEach { fail ->
                                            problemScans.find { it.imageKey == fail.imageKey }?.let { problem ->
                                                problem.failedReason = fail.reasons
                                                problem.fixed = false
                                            }
                                        }
                                    }
                                }

                                // The confirm screen opens in NONE status, with UPLOAD recorded as
                                // the source of the change.
                                viewModel.setCurrentScreen(CurrentScreen.ReSubmit)
                                findNavController().navigate(
                                    UploadFragmentDirections.actionUploadFragmentToConfirmFragment(
                                        status = ConfirmStatus.NONE,
                                        modifyFrom = ConfirmFrom.UPLOAD
                                    )
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // Because this runs in onViewCreated, each time the view is created it starts a new
        // upload.
        tryUpload()
    }

    override fun handleBackPressed() {}

    fun tryUpload() {
        viewLifecycleScope.launchCoroutine {
            // Results come back through the uploadProgress and uploadState observers above, not
            // through a return value.
            viewModel.upload(requireContext(), viewModel.uploadInfo.paperRecruitmentId)
        }
    }
}
