// Stand-in for DoKit's com.didichuxing.doraemonkit.kit.core.DoKitManager (DoKit is not served): the
// panel's tool groups, by group title, in the order they were put.
package com.didichuxing.doraemonkit.kit.core;

import com.didichuxing.doraemonkit.kit.toolpanel.KitWrapItem;

import java.util.LinkedHashMap;
import java.util.List;

public class DoKitManager {
    public static final LinkedHashMap<String, List<KitWrapItem>> GLOBAL_KITS = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<KitWrapItem>> GLOBAL_SYSTEM_KITS = new LinkedHashMap<>();
}
