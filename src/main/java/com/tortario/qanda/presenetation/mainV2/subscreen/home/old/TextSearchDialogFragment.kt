/*
 * A full-screen dialog turns a typed query into an image and passes it to the camera launcher in
 * search mode. performAction fetches the image bytes on the IO dispatcher in the view model's
 * scope, decodes them, and publishes the bitmap through searchImageLiveData. The observer in
 * onViewCreated receives each bitmap, saves it to a file, and launches the camera with that file
 * before closing the dialog. Keeping the job and live data in the view model ties the request to
 * the view model's scope.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.baseapp.camera.CropImageView
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentTextSearchBinding
import com.tortario.qanda.presenetation.QandaCameraLauncher
import com.tortario.qanda.presenetation.QandaCameraRequest
import com.tortario.qanda.presenetation.QandaCameraResultType
import com.tortario.util.DateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TextSearchDialogFragment : BaseMVVMDialogFragment<FragmentTextSearchBinding, TextSearchViewModel>() {

    override val layoutId: Int = R.layout.frag_text_search

    override val viewModel: TextSearchViewModel by viewModels { viewModelFactory }

    lateinit var qandaCameraLauncher: QandaCameraLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(defaultStyle, R.style.BaseTheme_TextSearchDialog)
        // Built here so that the click listeners and the observer set up in onViewCreated can use
        // it; reading the lateinit field before this point throws.
        qandaCameraLauncher = QandaCameraLauncher(requireContext(), this, localStore)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                decorView.setBackgroundColor(Color.WHITE)
                // The keyboard is requested as always visible, and the zero dim plus match-parent
                // layout make the dialog cover the whole screen in white.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                setDimAmount(0f)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

    override fun onPause() {
        super.onPause()
        // Any pause, including the one caused by opening the camera screen, closes the dialog.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Posted so that the keyboard request runs after the field is attached to the window.
            etSearch.post {
                requireContext()
                    .getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
            }
            // Each emitted bitmap starts a coroutine tied to the view lifecycle, so it stops if
            // the view is destroyed.
            viewModel.searchImage.observe(viewLifecycleOwner) { bitmap ->
                viewLifecycleOwner.lifecycleScope.launch {
                    searchImage(bitmap)
                }
            }
            btnSearch.setOnClickListener {
                performAction(etSearch.text?.toString())
            }
            etSearch.setOnEditorActionListener { v, _, _ ->
                performAction(v.text?.toString()); true
            }
            imgHistory.setOnClickListener {
                // Opens the camera with no preset image and asks for permission.
                qandaCameraLauncher.launch(
                    QandaCameraRequest(
                        qandaCameraMode = QandaCameraMode.SEARCH,
                        qandaCameraResultType = QandaCameraResultType.Uri,
                        needPermission = true
                    )
                )
            }
            toolbar.setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    fun performAction(query: String?) {
        // Null, empty and whitespace-only queries such as "  " do nothing.
        if (query.isNullOrBlank()) return

        requireActivity()
        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(dialog?.window?.decorView?.windowToken, 0)

        val textSearchViewModel = viewModel
        // Starts a new request only when no earlier one is still running
        val job = textSearchViewModel.searchJob
        // A tap while a request is still running is dropped, not queued.
        if (job == null || job.isCompleted) {
            textSearchViewModel.searchJob = textSearchViewModel.viewModelScope.launch {
                delay(250)
                val bitmap = withContext(Dispatchers.IO) {
                    // A failure is logged and becomes null; null bytes or bytes that BitmapFactory
                    // cannot decode end the coroutine without publishing anything.
                    runCatching { textSearchViewModel.repository.getTextImage(query) }
                        .onFailure { Timber.e(it) }
                        .getOrNull()
                        ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                } ?: return@launch
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // after withContext returns.
                textSearchViewModel.searchImageLiveData.value = bitmap
            }
        }
    }

    private suspend fun searchImage(bitmap: Bitmap) {
        // The bitmap is written on the IO dispatcher, and the same URI is used as both the input
        // and the saved file.
        val file = withContext(Dispatchers.IO) { DateFormatter.getImageUri(context, bitmap) }
        qandaCameraLauncher.launch(
            QandaCameraRequest(
                qandaCameraMode = QandaCameraMode.SEARCH,
                qandaCameraResultType = QandaCameraResultType.Uri,
                imageUri = file,
                croppedRectRatio = CropImageView.CroppedRectRatio(bitmap.width, bitmap.height, 0f, 0f, bitmap.width, bitmap.height),
                savedFileUri = file
            )
        )
        // The bitmap is recycled once launch returns, so it must not be drawn afterwards.
        bitmap.recycle()
        delay(500)
        dismiss()
    }

    companion object {
        /**
         * Passed to setStyle in onCreate together with the dialog theme.
         */
        const val defaultStyle = DialogFragment.STYLE_NORMAL
    }
}
