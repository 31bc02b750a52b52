package com.app.liveclass.data.dao

import androidx.room.Dao

/** The live class database's feedback table (`FeedbackForPop`); nothing built reads it. */
@Dao
interface FeedbackStatusDao
