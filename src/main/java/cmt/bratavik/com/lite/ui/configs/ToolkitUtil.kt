/*
 * Sets up the DoKit tool panel for the app. debugInit empties DoKit's global and system kit maps.
 * It then fills the global map with three titled groups. Each group is built as a list of
 * AbstractKit instances and wrapped by convert into KitWrapItem entries that the panel displays.
 */
package cmt.bratavik.com.lite.ui.configs

import android.app.Application

import cmt.bratavik.com.lite.ui.configs.h5.H5DebugKit
import cmt.bratavik.com.lite.ui.configs.kits.AccountConfigKit
import cmt.bratavik.com.lite.ui.configs.kits.AppPermissionKit
import cmt.bratavik.com.lite.ui.configs.kits.CleanConfigKit
import cmt.bratavik.com.lite.ui.configs.kits.EnvConfigKit
import cmt.bratavik.com.lite.ui.configs.kits.FaceReconKit
import cmt.bratavik.com.lite.ui.configs.kits.FlutterLogToggleConfigKit
import cmt.bratavik.com.lite.ui.configs.kits.JiaotongSDKKit
import cmt.bratavik.com.lite.ui.configs.kits.MultiLoginConfigKit
import cmt.bratavik.com.lite.ui.configs.kits.SpecifiedActivityConfigKit

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.didichuxing.doraemonkit.kit.core.DoKitManager
import com.didichuxing.doraemonkit.kit.dataclean.DataCleanKit
import com.didichuxing.doraemonkit.kit.fileexplorer.FileExplorerKit
import com.didichuxing.doraemonkit.kit.sysinfo.DevelopmentPageKit
import com.didichuxing.doraemonkit.kit.sysinfo.SysInfoKit
import com.didichuxing.doraemonkit.kit.toolpanel.KitWrapItem
import com.didichuxing.doraemonkit.util.DoKitCommUtil

object ToolkitUtil {
    fun debugInit(application: Application) {
        registerKits()
    }

    // Replaces the DoKit panels with the app's own kit groups
    private fun registerKits() {
        // Both maps are cleared first, so DoKit's built-in groups and system kits are dropped and
        // only the three groups added below remain.
        DoKitManager.GLOBAL_KITS.clear()
        DoKitManager.GLOBAL_SYSTEM_KITS.clear()
        DoKitManager.GLOBAL_KITS["环境配置"] = buildEnvConfigs()
        DoKitManager.GLOBAL_KITS["调试开关"] = buildDebugToggle()
        DoKitManager.GLOBAL_KITS["常用工具"] = buildCommonKits()
    }

    /**
     * Mixes stock DoKit tools (system info, file explorer, data clean, development page) with two
     * app-defined kits. The list order is the order in which the items are wrapped.
     */
    private fun buildCommonKits(): MutableList<KitWrapItem> {
        val kits = mutableListOf<AbstractKit>()
        kits.add(SysInfoKit())
        kits.add(FileExplorerKit())
        kits.add(DataCleanKit())
        kits.add(DevelopmentPageKit())
        kits.add(FaceReconKit())
        kits.add(JiaotongSDKKit())
        return convert(kits)
    }

    private fun buildEnvConfigs(): MutableList<KitWrapItem> {
        val kits = mutableListOf<AbstractKit>()
        kits.add(EnvConfigKit())
        kits.add(AccountConfigKit())
        kits.add(MultiLoginConfigKit())
        kits.add(CleanConfigKit())
        return convert(kits)
    }

    private fun buildDebugToggle(): MutableList<KitWrapItem> {
        val kits = mutableListOf<AbstractKit>()
        kits.add(H5DebugKit())
        kits.add(FlutterLogToggleConfigKit())
        kits.add(AppPermissionKit())
        kits.add(SpecifiedActivityConfigKit())
        return convert(kits)
    }

    /**
     * Each kit becomes a KitWrapItem holding the fixed value 201, a display name resolved from the
     * kit's name resource by DoKitCommUtil.getString, a true flag, one shared group label and the
     * kit itself.
     */
    private fun convert(kitList: List<AbstractKit>): MutableList<KitWrapItem> {
        return kitList.map {
            KitWrapItem(201, DoKitCommUtil.getString(it.name), true, "业务专区", it)
        } as MutableList<KitWrapItem>
    }
}
