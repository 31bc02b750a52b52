/*
 * Subclasses FileProvider with no overrides, so it behaves exactly like FileProvider under its own
 * class name.
 */
package com.tortario.qanda.tools

import androidx.core.content.FileProvider

class StudyRecordShareFileProvider : FileProvider()
