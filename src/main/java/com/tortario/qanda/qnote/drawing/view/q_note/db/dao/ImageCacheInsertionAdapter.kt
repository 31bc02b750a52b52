/*
 * Maps an ImageCacheEntity onto the fifteen placeholders of the INSERT OR REPLACE statement that b
 * returns, following the statement's column list in order.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity
import j6.e_2

/**
 * Binds an [ImageCacheEntity] to the INSERT OR REPLACE statement of the `image_cache` table.
 */
internal open class ImageCacheInsertionAdapter(
        database: DrawingDatabase) : e_2<ImageCacheEntity>(database) {

    /**
     * Placeholder indexes 1 to 15 must follow the column list in b exactly, so adding or
     * reordering a column means shifting every later index here. A null imagePath is bound through
     * U0 rather than t0.
     */
    override fun d(statement: o6.e_2, entity: ImageCacheEntity) {
        val _tmpImagePath: String? = entity.imagePath
        if (_tmpImagePath == null) {
            statement.U0(1)
        } else {
            statement.t0(1, _tmpImagePath)
        }
        val _tmpNoteId: Long = entity.noteId
        statement.F0(2, _tmpNoteId)
        val _tmpPage: Int = entity.page
        statement.F0(3, _tmpPage.toLong())
        val _tmpV0: Float = entity.v0
        // S0 takes the value first and the index second, the reverse of F0 and t0. Each Float is
        // widened to Double before binding.
        statement.S0(_tmpV0.toDouble(), 4)
        val _tmpV1: Float = entity.v1
        statement.S0(_tmpV1.toDouble(), 5)
        val _tmpV2: Float = entity.v2
        statement.S0(_tmpV2.toDouble(), 6)
        val _tmpV3: Float = entity.v3
        statement.S0(_tmpV3.toDouble(), 7)
        val _tmpV4: Float = entity.v4
        statement.S0(_tmpV4.toDouble(), 8)
        val _tmpV5: Float = entity.v5
        statement.S0(_tmpV5.toDouble(), 9)
        val _tmpV6: Float = entity.v6
        statement.S0(_tmpV6.toDouble(), 10)
        val _tmpV7: Float = entity.v7
        statement.S0(_tmpV7.toDouble(), 11)
        val _tmpV8: Float = entity.v8
        statement.S0(_tmpV8.toDouble(), 12)
        // isRemoved is stored as 1 or 0, and 1 is what the `is_removed = 1` filter in
        // findRemovedByNoteId matches.
        val _tmp: Int = if (entity.isRemoved) 1 else 0
        statement.F0(13, _tmp.toLong())
        val _tmpWidthFactor: Float = entity.widthFactor
        statement.S0(_tmpWidthFactor.toDouble(), 14)
        val _tmpHeightFactor: Float = entity.heightFactor
        statement.S0(_tmpHeightFactor.toDouble(), 15)
    }

    override fun b(): String =
            "INSERT OR REPLACE INTO `image_cache` (`image_path`,`note_id`,`page`,`v0`,`v1`,`v2`,`v3`,`v4`,`v5`,`v6`,`v7`,`v8`,`is_removed`,`width_factor`,`height_factor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
}
