package app.events

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FilePathResolver {
    /**
     * The local path a file: uri, or a content: uri of one item (ending in its id) with a
     * MediaStore DATA column, stands for; null for anything else, such as a whole collection, or
     * when the query finds no row.
     */
    fun resolvePath(context: Context, uri: Uri): String? = when (uri.scheme) {
        "file" -> uri.path
        "content" -> if (uri.lastPathSegment?.toLongOrNull() == null) null else runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull()
        else -> null
    }
}
