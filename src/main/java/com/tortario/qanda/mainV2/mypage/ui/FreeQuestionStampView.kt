/*
 * Declares a grid-based view whose only constructor is private to the class.
 */
package com.tortario.qanda.mainV2.mypage.ui

import android.annotation.SuppressLint
import android.content.Context
import android.widget.GridLayout

@SuppressLint("ViewConstructor")
class FreeQuestionStampView private constructor(context: Context) : GridLayout(context)
