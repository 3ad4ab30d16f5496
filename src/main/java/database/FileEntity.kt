package database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recently opened file. Ids grow with each insert, so the newest row has the largest id.
 */
@Entity
data class FileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val path: String,
)
