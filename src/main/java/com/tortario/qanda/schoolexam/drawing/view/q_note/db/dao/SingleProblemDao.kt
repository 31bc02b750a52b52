/*
 * Room insert for problem entities that replaces a clashing row and, not being suspend, blocks the
 * calling thread.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.SingleProblemEntity

@Dao
interface SingleProblemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProblem(problem: SingleProblemEntity)
}
