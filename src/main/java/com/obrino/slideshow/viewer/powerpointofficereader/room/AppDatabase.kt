/*
 * Room database at schema version 1 holding the file and recent-file tables, reached through a
 * single FileDao.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.room

import androidx.room.Database
import androidx.room.RoomDatabase
import database.FileDao
import database.FileEntity
import database.RecentFileEntity

@Database(version = 1, entities = [FileEntity::class, RecentFileEntity::class])
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileDao(): FileDao
}
