/*
 * Carries a download task's status, package name, URL, save path and file name between components
 * as a Parcelable. The parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package com.tencent.quickdownload.downloadservice

import android.os.Parcel
import android.os.Parcelable

class DownloadTaskInfo : Parcelable {

    var status = -1
    var packageName = ""
    var downloadUrl = ""
    var savePath = ""
    var fileName = ""

    constructor()

    /**
     * Null strings read from the parcel become empty strings, so the fields stay non-null.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readInt()
        packageName = parcel.readString() ?: ""
        downloadUrl = parcel.readString() ?: ""
        savePath = parcel.readString() ?: ""
        fileName = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(packageName)
        parcel.writeString(downloadUrl)
        parcel.writeString(savePath)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable contract requires this companion to be named CREATOR for unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<DownloadTaskInfo> {
        override fun createFromParcel(parcel: Parcel): DownloadTaskInfo {
            return DownloadTaskInfo(parcel)
        }

        override fun newArray(size: Int): Array<DownloadTaskInfo?> {
            return arrayOfNulls(size)
        }
    }
}
