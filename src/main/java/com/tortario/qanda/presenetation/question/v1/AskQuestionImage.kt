/*
 * Parcelable holder for one question image, given as a local Uri or a remote URL, plus whether a
 * tap on it is handled.
 */
package com.tortario.qanda.presenetation.question.v1

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AskQuestionImage(
    var uri: Uri? = null,
    var url: String? = null,
    var clickable: Boolean = false
) : Parcelable
