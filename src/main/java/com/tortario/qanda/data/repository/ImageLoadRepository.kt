/*
 * Uploads files or turns image Uris into keys; the batch calls return one String through a Single,
 * the single-file upload an Observable.
 */
package com.tortario.qanda.data.repository

import android.net.Uri

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.ArrayList

interface ImageLoadRepository {
    fun getImageKeys(imageUris: ArrayList<Uri>): Single<String>
    fun upLoadFiles(files: List<File>): Single<String>
    fun upLoadFile(file: File): Observable<String>
}
