package com.app.liveclass.data.dao

import androidx.room.Dao

/** The live class database's feedback table (`FeedbackForPop`); only the subject screen (out) reads it. */
@Dao
interface FeedbackStatusDao
