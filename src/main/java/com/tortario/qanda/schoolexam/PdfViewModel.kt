/*
 * Downloads a PDF through the repository, copies its bytes into a file in the app cache directory
 * and publishes that file's Uri to observers. loadPdf drives the whole flow: it sets Loading,
 * fetches inside viewModelScope, writes with Okio, then posts the Uri followed by Success. If
 * anything fails, it posts Error and logs the exception.
 */
package com.tortario.qanda.schoolexam

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import java.io.File
import java.net.URL
import okio.buffer
import okio.sink
import timber.log.Timber

class PdfViewModel(
    private val repository: SchoolExamRepository,
    private val context: Context
) : ViewModel() {

    private val _pdfUri = MutableLiveData<Uri>()
    val pdfUri: LiveData<Uri> get() = _pdfUri

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = _uiState

    fun loadPdf(url: String) {
        // Set with value rather than postValue, so loadPdf must be called on the main thread;
        // every later update comes from the coroutine and uses postValue.
        _uiState.value = UiState.Loading
        viewModelScope.launchCoroutine {
            runCatching {
                repository.getPdf(url)
            }.onSuccess {
                val pdf = it
                try {
                    // The cache file name comes from the URL path, with slashes turned into
                    // underscores and hyphens dropped, so path /exam/2-1.pdf becomes _exam_21.pdf
                    // and the same path overwrites the same file.
                    val urlName = URL(url).path.replace("/", "_").replace("-", "")
                    val pdfFile = File(context.cacheDir, urlName)

                    // Okio's File.sink creates or truncates the file first, so if pdf or its
                    // source is null the file is left empty and Success is still posted.
                    pdfFile.sink().buffer().use { sink ->
                        pdf?.source()?.use { source ->
                            sink.writeAll(source)
                        }
                    }
                    _pdfUri.postValue(Uri.fromFile(pdfFile))
                    _uiState.postValue(UiState.Success)
                } catch (e: Exception) {
                    _uiState.postValue(UiState.Error)
                    Timber.d(e)
                }
            }.onFailure {
                // Reached only when getPdf throws; errors while writing the file are handled by
                // the catch above.
                _uiState.postValue(UiState.Error)
                Timber.d(it)
            }
        }
    }
}
