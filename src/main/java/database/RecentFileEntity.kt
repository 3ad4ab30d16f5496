package database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sample file copied from the assets on the first run; type is its extension (".docx") or a
 * blank-document marker ("DOCX_NEW").
 */
@Entity
data class RecentFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val type: String,
    val path: String,
    val name: String,
    val thumbnail: String,
)
