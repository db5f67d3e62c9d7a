/*
 * Carries a name plus latitude and longitude strings through an Android Parcel. writeToParcel
 * writes name, lat and lon in that order, and CREATOR rebuilds the model by reading them back in
 * the same order.
 */
package cmt.bratavik.com.lite.module.waybill.entity

import android.os.Parcel
import android.os.Parcelable

data class WayBillNavModel constructor(val name: String, val lat: String, val lon: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(lat)
        dest.writeString(lon)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WayBillNavModel> = object : Parcelable.Creator<WayBillNavModel> {
            override fun createFromParcel(source: Parcel): WayBillNavModel {
                // The reads must match writeToParcel's order, and each !! throws if a string comes
                // back null.
                return WayBillNavModel(source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<WayBillNavModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
