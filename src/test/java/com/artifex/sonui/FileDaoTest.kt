package com.artifex.sonui

import database.FileEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileDaoTest {
    @Test
    fun recentRowsComeNewestFirstAndReopeningMovesARowToTheTop() = runBlocking {
        val dao = (MainApp.getAppInstance().generatedComponent() as MainAppComponents.SingletonC).fileDao()
        for (path in listOf("/a.pdf", "/b.pdf", "/c.pdf")) dao.insert(FileEntity(path = path))
        // Reopened the way MainVM.addRecentFile does it: its row is deleted and inserted anew.
        dao.delete(dao.getFileByPath("/a.pdf")!!)
        dao.insert(FileEntity(path = "/a.pdf"))
        assertEquals(listOf("/a.pdf", "/c.pdf", "/b.pdf"), dao.getAllFiles().first().map { it.path })
    }
}
