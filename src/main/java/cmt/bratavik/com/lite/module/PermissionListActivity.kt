/*
 * Shows a fixed list of five system permissions, each with an icon, a title and a line explaining
 * its use, in a RecyclerView. Tapping any row opens this app's details page in system settings,
 * where the user can change permissions. The list is built lazily the first time it is read, which
 * happens when onCreate creates the adapter.
 */
package cmt.bratavik.com.lite.module

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 *  系统权限
 */
class PermissionListActivity : BaseActivity() {

    /**
     * One row's data: a drawable resource id and the two strings bound into the row layout.
     */
    data class PermissionItem(
        val icon: Int,
        val title: String,
        val content: String
    )

    override fun getCurrentTitleName(): String {
        return "系统权限管理"
    }


    /**
     * The order of the add calls is the display order. Lazy initialisation builds the list once
     * for each activity instance.
     */
    val mData: List<PermissionItem> by lazy {
        mutableListOf<PermissionItem>().apply {
            add(
                PermissionItem(
                    R.mipmap.permission_location,
                    "位置",
                    "用于提供更好的运单服务，例如接单、装货发车、卸货到达等。"
                )
            )
            add(
                PermissionItem(
                    R.mipmap.permission_album,
                    "相册",
                    "上传相册内的图片与视频等功能。"
                )
            )
            add(
                PermissionItem(
                    R.mipmap.permission_camera,
                    "摄像头",
                    "拍摄后发送图片或视频，使用点检和异常上报等功能。"
                )
            )
            add(
                PermissionItem(
                    R.mipmap.permission_phone,
                    "电话",
                    "使用电话用于和车管调度、和客服进行沟通。"
                )
            )
            add(
                PermissionItem(
                    R.mipmap.permission_network,
                    "本地网络",
                    "判断本地网路情况，和数据传输。"
                )
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_list)
        // The layout activity_permission_list must contain rv_list, or findViewById returns null
        // and the apply block fails.
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object :
                CommonAdapter<PermissionItem>(context, R.layout.item_permission_list, mData) {
                // Called for each visible row; t is the item at position.
                override fun convert(holder: ViewHolder, t: PermissionItem, position: Int) {
                    holder.setText(R.id.tv_title, t.title)
                    holder.setText(R.id.tv_content, t.content)
                    // The icon is set as the background of iv_logo, not as its image source.
                    holder.setBackgroundRes(R.id.iv_logo, t.icon)
                    // Every row opens the same settings page, whichever permission it shows.
                    holder.setOnClickListener(R.id.ll_content) {
                        openAppSettings()
                    }
                }
            }

        }
    }

    fun openAppSettings() {

        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: URI tells settings which app's details page to open; packageName is
            // this app's own package.
            data = Uri.parse("package:$packageName")
            // Opens the settings screen in its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
    }
}
