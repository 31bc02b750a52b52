package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import j6.t_2

/**
 * Shared statement deleting the cached images of one page of a note.
 */
internal open class ImageCacheDeleteByNoteAndPageStatement(
    database: DrawingDatabase) : t_2(database) {
  /**
   * Placeholder 1 takes the note id and placeholder 2 the page, matching the binding order.
   */
  override fun b(): String = "DELETE FROM IMAGE_CACHE WHERE note_id = ? AND page = ?"
}
