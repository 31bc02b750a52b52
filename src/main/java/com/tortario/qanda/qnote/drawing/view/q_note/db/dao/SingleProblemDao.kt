/*
 * A Room DAO interface with one insert method that stores a SingleProblemEntity and replaces any
 * row it conflicts with.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity

@Dao
interface SingleProblemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingleProblem(singleProblemEntity: SingleProblemEntity)
}
