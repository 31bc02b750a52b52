package video

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The last video watched of an original's series (one row per series), kept in OriginalDatabase. */
@Entity
data class LocalVideoInfo(
    @PrimaryKey val seriesId: String,
    val id: String
)
