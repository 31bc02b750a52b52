/*
 * Loads bitmaps for image requests, answering from a shared in-memory LRU cache keyed by request
 * key and otherwise queueing an ImageDecodeTask on the shared work queue. Callbacks for cache hits
 * run on the caller's thread before enqueue returns, while misses pass the callback to the task.
 * The blocking path waits for the task's result instead.
 */
package com.naver.gfpsdk.internal.image

import android.graphics.Bitmap
import android.util.LruCache
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.imageloader.ImageDecodeTask
import com.naver.gfpsdk.internal.WorkQueue
import com.naver.gfpsdk.internal.util.Validate

/**
 * A class for loading images
 */
@Keep
object ImageLoader {

    private const val MAX_MEMORY_CACHE_SIZE = 20 * 1024 // 20MB

    internal val workQueue = WorkQueue.shared

    @VisibleForTesting
    @JvmStatic
    internal val memoryCache: LruCache<String, Bitmap> by lazy {
        // One eighth of the heap in kilobytes, matching BitmapLruCache's units; a 256 MB heap
        // gives 32768, capped to 20480, while 128 MB gives 16384.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()
        val cacheSize = if (MAX_MEMORY_CACHE_SIZE <= maxMemory) MAX_MEMORY_CACHE_SIZE else maxMemory
        BitmapLruCache(cacheSize)
    }

    /**
     * Enqueues a request for image asynchronously.
     */
    @JvmStatic
    fun enqueue(request: ImageRequest, callback: ImageCallback) {
        val bitmap = synchronized(memoryCache) {
            memoryCache.get(request.key)
        }
        if (bitmap != null) {
            callback.onResponse(request, bitmap)
        } else {
            workQueue.add(ImageDecodeTask(workQueue, request, callback))
        }
    }

    /**
     * Loads the image synchronously, blocking the calling thread until it is available.
     */
    @JvmStatic
    fun execute(request: ImageRequest): Bitmap {
        Validate.checkNotMainThread()
        var bitmap = synchronized(memoryCache) {
            memoryCache.get(request.key)
        }
        if (bitmap == null) {
            // No callback is given; the bitmap is obtained by waiting on the task's future on this
            // thread.
            val task = ImageDecodeTask(workQueue, request, null)
            workQueue.add(task)
            bitmap = task.futureTask.get()
        }
        return bitmap
    }


    /**
     * Enqueues a list of image requests asynchronously.
     */
    @JvmStatic
    fun enqueue(requests: List<ImageRequest>, callback: ImageCallback) {
        Validate.checkCollectionElementsNotNull(requests, "image requests")

        val taskList = mutableListOf<ImageDecodeTask>()

        // Hits are reported immediately in list order; only misses become tasks.
        requests.forEach { request ->
            val bitmap = synchronized(memoryCache) {
                memoryCache[request.key]
            }
            if (bitmap != null) {
                callback.onResponse(request, bitmap)
            } else {
                taskList.add(ImageDecodeTask(workQueue, request, callback))
            }
        }

        // All misses reach the queue in one addAll call; an empty or fully cached list queues
        // nothing.
        if (taskList.isNotEmpty()) {
            workQueue.addAll(taskList)
        }
    }
}
