package app.permission

import androidx.core.content.FileProvider

/** FileProvider keeps each authority's roots for the process, but every Robolectric test has its own storage folders. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
