/*
 * Downloads a grading-result PDF through the repository, copies its body into the app cache
 * directory and publishes the file's URI. loadPdf sets Loading first. It then posts the URI
 * followed by Success, or posts Error and logs the exception if the download, URL parsing or file
 * write fails.
 */
package com.tortario.qanda.schoolexam.pdfpreview

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber
import okio.buffer
import okio.sink
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileOutputStream
import java.net.URL

@HiltViewModel
class PdfViewModel @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val mutablePdfUri = MutableLiveData<Uri>()
    val pdfUri: MutableLiveData<Uri> = mutablePdfUri

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: MutableLiveData<UiState> = mutableUiState

    fun loadPdf(url: String) {
        // This uses value rather than postValue, so loadPdf must be called on the main thread; the
        // later updates use postValue.
        mutableUiState.value = UiState.Loading
        viewModelScope.launchCoroutine {
            runCatching {
                schoolExamRepository.getGradingResult(url)
            }.onSuccess { body ->
                try {
                    // The cache name comes from the URL path alone: "/exam/res-1.pdf" becomes
                    // "_exam_res1.pdf", so URLs with the same path overwrite one file.
                    val fileName = URL(url).path.replace("/", "_").replace("-", "")
                    val pdfOutput = File(context.cacheDir, fileName)
                    // The file sink and the body source are both closed by use. A null body leaves
                    // an empty file that is still reported as Success.
                    FileOutputStream(pdfOutput).sink().buffer().use { sink ->
                        body?.source()?.use { source ->
                            sink.writeAll(source)
                        }
                    }
                    mutablePdfUri.postValue(Uri.fromFile(pdfOutput))
                    mutableUiState.postValue(UiState.Success)
                } catch (e: Exception) {
                    mutableUiState.postValue(UiState.Error)
                    Timber.e(e)
                }
            }.onFailure {
                mutableUiState.postValue(UiState.Error)
                Timber.e(it)
            }
        }
    }
}
