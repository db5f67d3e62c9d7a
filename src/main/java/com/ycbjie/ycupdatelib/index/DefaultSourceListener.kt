/*
 * Routes update requests by source type. The link hook handles "link", and the file hook handles
 * "oss" and "file". Each reads the stored version-check result and asks the upgrade network API to
 * update to that version. Any other source type does nothing after the base call.
 */
package com.ycbjie.ycupdatelib.index

import androidx.fragment.app.FragmentActivity

class DefaultSourceListener : UpdateSourceListener() {
    override fun onUpdateFromLink(baseAct: FragmentActivity, sourceType: String) {
        super.onUpdateFromLink(baseAct,sourceType)
        when (sourceType) {
            "link" -> {
                val netApi = G7AppUpgradeHelper.getNetApi()
                val rst = G7AppUpgradeHelper.infoStore.get().checkVersionRst
                // With no stored check result or version, an empty string is sent as the version.
                val version = rst?.version ?: ""
                netApi.requestUpdate(baseAct, true, version,
                    {
                        //TODO 更新文件结束
                    },
                    {

                    })
            }
        }
    }

    override fun onUpdateFromFile(baseAct: FragmentActivity, sourceType: String) {
        super.onUpdateFromFile(baseAct,sourceType)
        when (sourceType) {
            "oss", "file" -> {
                val netApi = G7AppUpgradeHelper.getNetApi()
                val rst = G7AppUpgradeHelper.infoStore.get().checkVersionRst
                val version = rst?.version ?: ""
                netApi.requestUpdate(baseAct, true, version,
                    {
                        //TODO 更新文件结束
                    },
                    {

                    })
            }
        }

    }

}
