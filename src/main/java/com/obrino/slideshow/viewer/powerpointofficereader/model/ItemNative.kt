/*
 * ItemNative is a FileType row that is parcelled like the file types: it writes date, size, path
 * and name, and CREATOR reads them back in that order.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.model

import android.os.Parcel
import android.os.Parcelable

class ItemNative(dateString: String, size: Long, path: String, name: String) : FileType(dateString, size, path, name) {
    override val date: String = dateString
    override val size: Long = size
    override val name: String = name
    override val path: String = path

    /** A native-ad row of the file lists: the ad id goes in path, the title in name. */
    constructor(adsId: String, index: Int, title: String, subTitle: String) : this(subTitle, index.toLong(), adsId, title)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date)
        out.writeLong(size)
        out.writeString(path)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemNative> = ItemNativeCreator()
    }

    /**
     * Implement the Parcelable.Creator interface
     */
    class ItemNativeCreator : Parcelable.Creator<ItemNative> {
        override fun createFromParcel(parcel: Parcel): ItemNative {
            // A null string in the parcel makes the !! throw a NullPointerException.
            return ItemNative(
                dateString = parcel.readString()!!,
                size = parcel.readLong(),
                path = parcel.readString()!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemNative?> {
            return arrayOfNulls(size)
        }
    }
}
