/*
 * Holds one verification failure reason parsed from JSON (unknown fields ignored) and also acts as
 * a list row: viewType gives the row layout, and that layout can bind reasonStr and the
 * setIcByInfoType attribute.
 */
package cmt.bratavik.com.lite.module.verification.entity

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseBindingAdapterItem
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class FailedReasonEntity(

    val reason: String?,

    val infoType: Int?

) : BaseBindingAdapterItem, Serializable {

    override val viewType: Int get() {
        return R.layout.failed_reason_item
    }

    val reasonStr: String
        get() {
            // A null reason becomes an empty string, so the bound text gets text instead of null.
            return reason ?: ""
        }

    companion object {

        @BindingAdapter("setIcByInfoType")
        @JvmStatic
        fun setIcByInfoType(iv: ImageView, infoType: Int) {
            // Only infoType 3, 4 and 6 set an icon; any other value leaves the ImageView's current
            // image unchanged.
            when (infoType) {
                3 ->
                    iv.setImageResource(R.mipmap.ic_cert_photo_error)
                4 ->
                    iv.setImageResource(R.mipmap.ic_driver_licence_error)
                6 ->
                    iv.setImageResource(R.mipmap.ic_driving_licence_error)
            }
        }
    }
}
