package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import j6.t_2

/**
 * Shared statement deleting the cached image with the given path.
 */
internal open class ImageCacheDeleteByPathStatement(
    database: DrawingDatabase) : t_2(database) {
  /**
   * SQLite table names are case-insensitive, so IMAGE_CACHE refers to image_cache.
   */
  override fun b(): String = "DELETE FROM IMAGE_CACHE WHERE image_path = ?"
}
