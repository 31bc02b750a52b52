/*
 * Shows a full-screen white dialog where the user types a text query, and turns the image returned
 * for that query into a camera-flow request. A query sent from the keyboard's search action or the
 * search button goes through performSearch to the view model. The view model publishes a Bitmap
 * that this fragment observes. Each Bitmap is then written to a Uri, handed to the camera launcher
 * with a crop covering the whole image, recycled, and the dialog closes half a second later.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.baseapp.camera.CropImageView
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.punda.getImageUri
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragTextSearchBinding
import com.tortario.qanda.presenetation.QandaCameraLauncher
import com.tortario.qanda.presenetation.QandaCameraRequest
import com.tortario.qanda.presenetation.QandaCameraResultType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextSearchDialogFragment :
    BaseMVVMDialogFragment<FragTextSearchBinding, TextSearchViewModel>() {

    override val layoutResId: Int = R.layout.frag_text_search

    override val viewModel: TextSearchViewModel by viewModel()

    /**
     * Assigned in onCreate, so it must not be touched before onCreate runs; cropAndFinish depends
     * on it.
     */
    lateinit var qandaCameraLauncher: QandaCameraLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.BaseTheme_TextSearchDialog)
        qandaCameraLauncher = QandaCameraLauncher(requireContext(), this, localStore)
    }

    private fun setKeyboard() {
        binding.etMath.requestFocus()
        // Called from a posted runnable after etMath has taken focus, since showSoftInput acts on
        // the focused view.
        val inputMethodManager = requireActivity().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.etMath, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A white background, no dimming and a match-parent layout make the dialog cover the
            // screen like a page, with the keyboard forced visible.
            window?.decorView?.setBackgroundColor(Color.WHITE)
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )

            window?.setDimAmount(0f)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing whenever the fragment pauses means the dialog is never shown again after it
        // leaves the foreground.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until etMath is attached and laid out before focusing it and opening the
        // keyboard.
        binding.etMath.post {
            setKeyboard()
        }
        // Null values are skipped, and each non-null Bitmap starts its own coroutine in the
        // fragment's lifecycleScope.
        viewModel.selectedImage.observe(viewLifecycleOwner) { bitmap: Bitmap? ->
            bitmap?.also {
                lifecycleScope.launch {
                    cropAndFinish(bitmap)
                }
            }
        }
        binding.btnCamera.setOnClickListener {
            qandaSnackbar(it, "곧 만나요").show()
        }
        // Returning true consumes only the IME search action; any other action returns false and
        // keeps its default handling.
        binding.etMath.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(binding.etMath.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
        binding.btnSearch.setOnClickListener {
            performSearch(binding.etMath.text.toString())
        }
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    /**
     * The same Uri is sent as both source and cropData, and the crop rect spans the full image;
     * for an 800x600 bitmap the values are 800, 600, 0, 0, 800, 600.
     */
    private suspend fun cropAndFinish(bitmap: Bitmap) {
        val uri = withContext(Dispatchers.IO) {
            context.getImageUri(bitmap)
        }
        qandaCameraLauncher.launch(
            QandaCameraRequest(
                QandaCameraMode.SEARCH,
                QandaCameraResultType.Uri,
                uri,
                cropData = uri,
                croppedRectRatio = CropImageView.CroppedRectRatio(
                    bitmap.width,
                    bitmap.height,
                    0f,
                    0f,
                    bitmap.width,
                    bitmap.height
                )
            )
        )
        // The bitmap is recycled once launch returns, so from here on only the Uri carries the
        // image.
        bitmap.recycle()
        delay(500)
        dismiss()
    }

    fun performSearch(question: String?) {
        // Null, empty or whitespace-only text returns before the keyboard is hidden or any search
        // is requested.
        if (question.isNullOrBlank()) {
            return
        }

        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(dialog?.window?.decorView?.windowToken, 0)
        viewModel.requestTextSearch(question)
    }
}
