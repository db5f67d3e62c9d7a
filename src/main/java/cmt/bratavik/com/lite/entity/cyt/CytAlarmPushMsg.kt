/*
 * Models an alarm push message that Gson fills from snake_case keys, and makes it Parcelable so it
 * can pass between Android components. writeToParcel writes the eight constructor strings in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so the two must
 * always change together. The five mutable properties in the class body are never parceled and
 * come back null after unparceling. Because they sit outside the constructor, they are also left
 * out of equals, hashCode and toString.
 */
package cmt.bratavik.com.lite.entity.cyt

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CytAlarmPushMsg(
        /**
         * 告警id
         */
        @SerializedName("alarm_id") val alarm_id: String,
        /**
         * 虚拟车辆id
         */
        @SerializedName("b_basic_id") val b_basic_id: String,
        /**
         * 公司id
         */
        @SerializedName("company_id") val company_id: String,
        /**
         * 驾驶员名称
         */
        @SerializedName("dr_name") val dr_name: String?,
        /**
         * 推送时间
         */
        @SerializedName("push_time") val push_time: String?,
        /**
         * 分组id
         */
        @SerializedName("group_id") val group_id: String?,
        /**
         * 运单id
         */
        @SerializedName("tr_id") val tr_id: String?,
        /**
         * 当前告警是否是任务行中的告警
         */
        @SerializedName("transtask_flag") val transtask_flag: String
) : Parcelable {
    var access_code: String? = null
    var mp_id: String? = null
    var end_point: String? = null
    var line_id: String? = null
    var std_route_id: String? = null

    class Creator : Parcelable.Creator<CytAlarmPushMsg> {
        /**
         * The first three reads and the last use !!, so a null written for alarm_id, b_basic_id,
         * company_id or transtask_flag throws NullPointerException here.
         */
        override fun createFromParcel(source: Parcel) = CytAlarmPushMsg(
                source.readString()!!, source.readString()!!, source.readString()!!, source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString()!!
        )

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<CytAlarmPushMsg?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CytAlarmPushMsg> = Creator()
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alarm_id)
        dest.writeString(b_basic_id)
        dest.writeString(company_id)
        dest.writeString(dr_name)
        dest.writeString(push_time)
        dest.writeString(group_id)
        dest.writeString(tr_id)
        dest.writeString(transtask_flag)
    }

}
