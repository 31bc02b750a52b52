package com.tortario.baseapp.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The base library's text field (written from its caller, PrefixEditText, which draws on it as on a plain
 * EditText; the older screens that name it stay out).
 */
open class CEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
