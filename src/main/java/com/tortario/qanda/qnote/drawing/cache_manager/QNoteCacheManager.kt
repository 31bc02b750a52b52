/*
 * Caches rendered document pages and composites overlay images onto them. Whole pages are loaded
 * once per page into wholeImageCache on one single-thread dispatcher, then merged with the
 * provider's page overlay into wholeBitmapCache. The visible region is composed on a second
 * single-thread dispatcher into visibleImageData, whose canvas is transformed to page coordinates.
 * The lateinit properties must be set before any update runs, and ready gates the public entry
 * points until release clears it. Each finished stage reports Event.OnBitmapUpdated through
 * onEvent.
 */
package com.tortario.qanda.qnote.drawing.cache_manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import androidx.collection.LruCache
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.view.q_note.util.QNoteDataBaseManager
import com.tortario.qanda.qnote.exception.ExceptionHandler
import com.tortario.qanda.qnote.pdf.document.DataLoader
import com.tortario.qanda.qnote.pdf.document.ViewInfo
import com.tortario.qanda.qnote.pdf.qandapdf.PdfLoader
import com.tortario.qanda.qnote.pdf.qandapdf.data.ImageData
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.a_2

internal class QNoteCacheManager {
	/**
	 * A quarter of the maximum heap, in bytes; each LRU cache gets this budget separately,
	 * measured by bitmap byteCount.
	 */
	private val cacheSize = Runtime.getRuntime().maxMemory().toInt() / 4

	private val visibleDispatcher = VISIBLE_DISPATCHER
	private var visibleJob: Job? = null
	private val pendingJobs = arrayListOf<Job>()
	/**
	 * Holds one running load job per page index, so a page is never loaded twice at once; an entry
	 * is removed when its load finishes, returns null or fails.
	 */
	private val loadingJobs = Collections.synchronizedMap(LinkedHashMap<Int, Job>())

	internal interface DataProvider {
		fun getPageImage(pageIndex: Int): ImageData?

		fun getVisibleImage(pageRect: RectF): ImageData?

		val pageCount: Int
	}

	data class VisibleImageData(
		var canvas: Canvas,
		val visibleImageBitmap: Bitmap,
		var visibleBitmap: Bitmap,
		val pageRectF: RectF,
		val projectionRectF: RectF
	)

	lateinit var dataLoader: DataLoader
	lateinit var dataProvider: DataProvider
	var visibleImageData: VisibleImageData? = null

	var ready = false
	lateinit var qNoteDataBaseManager: QNoteDataBaseManager

	lateinit var viewInfo: ViewInfo

	/**
	 * Stops all work, recycles the visible bitmaps and empties both caches; any exception is
	 * passed to ExceptionHandler rather than thrown.
	 */
	fun release() {
		try {
			ready = false
			with(visibleJob) {
				this?.cancel()
			}
			visibleJob = null
			with(wholeJob) {
				this?.cancel()
			}
			wholeJob = null
			for (job in pendingJobs) {
				job.cancel()
			}
			synchronized(loadingJobs) {
				for (job in loadingJobs.values) {
					job.cancel()
				}
				loadingJobs.clear()
			}

			with(visibleImageData) {
				this?.visibleImageBitmap?.recycle()
				this?.visibleBitmap?.recycle()
			}
			visibleImageData = null
			wholeImageCache.evictAll()
			wholeBitmapCache.evictAll()
		} catch (e: Exception) {
			ExceptionHandler.handle(e)
		}
	}

	/**
	 * Does nothing unless ready; it first refreshes the page composite, then the visible region.
	 */
	fun updateVisibleBitmap(pageIndex: Int, pageRectF: RectF?, reset: Boolean = false, onFinish: () -> Unit = {}) {
		if (ready) {
			updateWholeBitmap(pageIndex)
			updateVisibleBitmapImpl(pageRectF, reset, onFinish)
		}
	}

	private fun updateVisibleBitmapImpl(pageRectF: RectF?, reset: Boolean, onComplete: () -> Unit = {}) {
		// Cancelling the previous job and waiting 100 ms means rapid calls collapse into the last
		// one; reset skips the wait.
		visibleJob?.cancel()
		visibleJob = CoroutineScope(visibleDispatcher).launch {
			if (!reset) {
				delay(100)
			}
			try {
				if (pageRectF == null) return@launch
				val visibleImage = dataProvider.getVisibleImage(
					pageRect = pageRectF
				) ?: return@launch
				// Falls back to a blank white page when the loader returns no tile, so the overlay
				// is still drawn.
				val pageBitmap = dataLoader.loadTile(
					RectF(
						viewInfo.visibleRectF
					)
				) ?: createBlankImageData()

				// A mutable copy is drawn on, so the loaded tile bitmap itself stays unchanged.
				val visibleBitmap = pageBitmap.bitmap.copy(PdfLoader.argb8888Config, true)
				val canvas = Canvas(visibleBitmap)
				canvas.drawBitmap(visibleImage.bitmap, 0f, 0f, null)

				// Translate then scale maps page point x to (x - left) * zoom; with zoom 2 and
				// left 10, x = 15 lands at 10.
				val zoom = viewInfo.zoom
				canvas.translate(
					-pageBitmap.projectionRect.left * zoom,
					-pageBitmap.projectionRect.top * zoom
				)
				canvas.scale(zoom, zoom)

				// Rechecks cancellation so a superseded job does not publish stale data.
				if (!isActive) return@launch
				visibleImageData = VisibleImageData(
					canvas,
					pageBitmap.bitmap,
					visibleBitmap,
					pageBitmap.pageRect,
					pageBitmap.projectionRect
				)
				onEvent(Event.OnBitmapUpdated)

				qNoteDataBaseManager.updateDrawData()
				onComplete()
				if (isActive) ready = true
			} catch (e : Exception) {
				ExceptionHandler.handle(e)
			}
		}
	}

	private fun createBlankImageData(): ImageData {
		val pageBitmap = Bitmap.createBitmap(viewInfo.width, viewInfo.height, Bitmap.Config.ARGB_8888)
		Canvas(pageBitmap).drawColor(Color.WHITE)
		// Throws if page 0 has no rect; the caller's catch handles it.
		val pageRectF = RectF(dataLoader.documentInfo.getPageRect(0)!!)
		return ImageData(pageBitmap, pageRectF, RectF(viewInfo.visibleRectF))
	}

	/**
	 * Raw pages from the loader, before any overlay is drawn.
	 */
	private val wholeImageCache = object : LruCache<Int, ImageData>(cacheSize) {
		override fun sizeOf(key: Int, value: ImageData): Int {
			return value.bitmap.byteCount
		}
	}
	/**
	 * Pages with the provider's overlay already drawn on them.
	 */
	private val wholeBitmapCache = object : LruCache<Int, ImageData>(cacheSize) {
		override fun sizeOf(key: Int, value: ImageData): Int {
			return value.bitmap.byteCount
		}
	}
	private val wholeDispatcher = WHOLE_DISPATCHER
	private var wholeJob: Job? = null

	/**
	 * Returns the cached composite, or null while a rebuild runs in the background, because
	 * updateWholeBitmap always returns null.
	 */
	fun getWholeBitmap(pageIndex: Int): ImageData? {
		if (!ready) return null

		return runCatching {
			wholeBitmapCache.get(pageIndex) ?: updateWholeBitmap(pageIndex)
		}.getOrNull()
	}

	fun getWholeImage(pageIndex: Int): ImageData? {
		return runCatching {
			// On a miss this starts a load and returns null; callers retry later.
			wholeImageCache.get(pageIndex) ?: loadWholeImage(pageIndex)
		}.getOrNull()
	}

	private fun loadWholeImage(pageIndex: Int): ImageData? {
		// The check and the insert share the lock, so two callers cannot both launch a load for
		// one page.
		synchronized(loadingJobs) {
		if (!loadingJobs.containsKey(pageIndex))
			loadingJobs[pageIndex] = CoroutineScope(wholeDispatcher).launch {
				try {
					val imageData = dataLoader.loadPage(pageIndex) ?: run {
						loadingJobs.remove(pageIndex)
						return@launch
					}

					wholeImageCache.put(pageIndex, imageData)
					updateWholeBitmap(pageIndex)
					loadingJobs.remove(pageIndex)

					// Init VisibleBitmap
					if (pageIndex == dataProvider.pageCount) {
						val pageRectF = dataLoader.documentInfo.getProjectionRect(viewInfo.visibleRectF)?.let { RectF(it) }
						a_2.a.c("loadWholeImage pageRect : $pageRectF")

						updateVisibleBitmap(pageIndex = pageIndex, pageRectF = pageRectF) {
							onEvent(Event.OnBitmapUpdated)
						}
					}
				} catch (e: Exception) {
					loadingJobs.remove(pageIndex)
					ExceptionHandler.handle(e)
				}
			}
		}
		return null
	}

	private fun updateWholeBitmap(pageIndex: Int, onComplete: () -> Unit = {}): ImageData? {
		// Only the latest requested page composite survives; a cache miss here triggers a load
		// that calls this method again once the page is cached.
		wholeJob?.cancel()
		wholeJob = CoroutineScope(wholeDispatcher).launch {
			try {
				val imgData = getWholeImage(pageIndex) ?: return@launch
				val pageData = dataProvider.getPageImage(pageIndex) ?: return@launch
				// The base goes to RGB565 to halve memory, and the ARGB overlay is drawn over it
				// at the origin.
				val bitmap = imgData.bitmap.copy(PdfLoader.rgb565Config, true)
				val pageBitmap = pageData.bitmap.copy(PdfLoader.argb8888Config, true)
				Canvas(bitmap).run {
					if (!pageBitmap.isRecycled) {
						drawBitmap(pageBitmap, 0f, 0f, null)
					} else {
						return@launch
					}
				}
				wholeBitmapCache.put(
					pageIndex,
					ImageData(
						bitmap,
						imgData.pageRect,
						imgData.pageRect
					)
				)
				onComplete()
				onEvent(Event.OnBitmapUpdated)
			} catch (e: Exception) {
				ExceptionHandler.handle(e)
			}
		}
		return null
	}

	/**
	 * Must be assigned before any job completes, or the event call throws.
	 */
	lateinit var onEvent: (QNoteComponentEvent) -> Unit

	sealed class Event : QNoteComponentEvent {
		object OnBitmapUpdated : Event()
	}

	private companion object {
		/**
		 * Separate threads keep visible-region work from queueing behind page loads.
		 */
		private val VISIBLE_DISPATCHER = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
		private val WHOLE_DISPATCHER = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
	}
}
