/*
 * Fetches image bytes for a text query from TextSearchRepository, decodes them off the main thread
 * and publishes the Bitmap through selectedImage for the dialog to observe. A search that is still
 * in flight blocks any new request.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.domain.repository.TextSearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TextSearchViewModel(
    private val textSearchRepository: TextSearchRepository
) : ViewModel() {

    private val _selectedImage = MutableLiveData<Bitmap>()
    val selectedImage: LiveData<Bitmap> = _selectedImage

    /**
     * Set when a search launches and checked by the next request.
     */
    private var textsearchjob: Job? = null

    fun requestTextSearch(query: String) {
        // A new search starts only when no earlier one is still running
        val job = textsearchjob
        if (job == null || job.isCompleted) {
            textsearchjob = viewModelScope.launch {
                // The job stays active during this delay, so repeated requests within 250 ms are
                // dropped rather than queued.
                delay(250)
                val bitmap = withContext(Dispatchers.IO) {
                    // A repository failure is logged and becomes null, and so can a failed decode;
                    // in both cases selectedImage keeps its previous value.
                    val data = runCatching { textSearchRepository.getImage(query) }
                        .onFailure { Timber.e(it) }
                        .getOrNull() ?: return@withContext null
                    BitmapFactory.decodeByteArray(data, 0, data.size)
                }
                if (bitmap == null) return@launch
                _selectedImage.value = bitmap
            }
        }
    }

}
