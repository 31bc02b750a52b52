package com.tortario.qanda.qnote.drawing.view.toolbox.db

import android.content.Context

import androidx.datastore.a_2
import androidx.datastore.core.DataStore

import com.tortario.qanda.qnote.ToolBox

/**
 * Persists ToolBox in the file "Toolbox.pb" through ToolBoxSerializer.
 */
val Context.toolboxPreferenceDataStore: DataStore<ToolBox> by a_2.a(
    "Toolbox.pb",
    ToolBoxSerializer,
)
