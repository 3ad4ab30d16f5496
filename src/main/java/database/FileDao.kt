/*
 * Room access for two tables: FileEntity rows, read back as a Flow that Room emits again whenever
 * the table changes, and RecentFileEntity rows filtered by type in ascending id order.
 */
package database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface FileDao {
    @Insert
    suspend fun insert(file: FileEntity)

    @Insert
    suspend fun insert(file: RecentFileEntity)

    @Update
    suspend fun update(file: FileEntity)

    @Delete
    suspend fun delete(file: FileEntity)

    @Delete
    suspend fun deleteFile(file: FileEntity)

    /**
     * Newest first: a file opened again is deleted and inserted anew, so it moves to the top.
     */
    @Query("SELECT * FROM FileEntity ORDER BY id DESC")
    fun getAllFiles(): Flow<List<FileEntity>>

    /**
     * Null when no row has this path; if several rows share it, LIMIT 1 returns just one of them.
     */
    @Query("SELECT * FROM FileEntity WHERE path = :path LIMIT 1")
    suspend fun getFileByPath(path: String): FileEntity?

    @Query("SELECT * FROM RecentFileEntity WHERE type = :type ORDER BY id")
    suspend fun getFilesByType(type: String): List<RecentFileEntity>
}
