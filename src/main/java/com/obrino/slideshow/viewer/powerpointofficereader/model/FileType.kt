/*
 * Holds the date, size, name and path of a file entry; equality compares all four fields but not
 * the concrete class.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.model

import android.os.Parcelable

abstract class FileType(dateString: String, size: Long, path: String, name: String) : Parcelable {
    open val date: String = dateString

    open val size: Long = size

    open val name: String = name

    open val path: String = path


    override fun equals(other: Any?): Boolean {
        if (other is FileType) {
            return name == other.name && path == other.path && date == other.date && size == other.size
        }
        return false
    }

    /**
     * Equal entries share a path, so this agrees with equals.
     */
    override fun hashCode(): Int {
        return path.hashCode()
    }
}
