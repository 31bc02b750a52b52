package com.tortario.qanda.schoolexam.drawing.view.toolbox.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tortario.qanda.schoolexam.ToolBox

private const val fileName = "Toolbox.pb"

/**
 * The delegate yields one instance per process; DataStore forbids two active instances on one
 * file.
 */
val Context.toolboxPreferenceDataStore: DataStore<ToolBox> by dataStore(
    fileName = fileName,
    serializer = ToolBoxSerializer
)
