package com.tortario.qanda.data.home.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tortario.qanda.data.home.model.HomeWidgetEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class HomeWidgetDao {
    /** In the order the widgets were stored. */
    @Query("SELECT * FROM main_home_widget_db ORDER BY rowid")
    abstract fun getAll(): Flow<List<HomeWidgetEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<HomeWidgetEntity>)

    @Query("DELETE FROM main_home_widget_db")
    abstract fun clear()

    /** The new list replaces the stored one in one transaction. */
    @Transaction
    open fun update(list: List<HomeWidgetEntity>) {
        clear()
        insertAll(list)
    }
}
