// Stand-in for DoKit's com.didichuxing.doraemonkit.DoKit (the DoKit debug panel is not served). It
// puts floating tool views over the current page and takes them away. The panel itself is not
// drawn; its tools are reached through the entries below.
//
// Entries for tests (where a user taps the panel):
//   DoKit.kits()  - every tool the app put into DoKitManager.GLOBAL_KITS and GLOBAL_SYSTEM_KITS,
//       group by group.
//   DoKit.open(activity, item)  - a tap on the tool over that page: its onClickWithReturn runs;
//       the page becomes the one floating views are put over.
//   DoKit.floatingViews()  - the floating views now shown.
package com.didichuxing.doraemonkit;

import android.app.Activity;

import com.didichuxing.doraemonkit.kit.core.AbsDokitView;
import com.didichuxing.doraemonkit.kit.core.DoKitManager;
import com.didichuxing.doraemonkit.kit.toolpanel.KitWrapItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class DoKit {
    private static final List<AbsDokitView> FLOATING = new ArrayList<>();
    private static WeakReference<Activity> currentPage = new WeakReference<>(null);

    /** Makes a floating view of that class and puts it over the current page, if there is one. */
    public static void launchFloating(KClass<? extends AbsDokitView> targetClass) {
        Class<? extends AbsDokitView> cls = JvmClassMappingKt.getJavaClass(targetClass);
        AbsDokitView view;
        try {
            view = cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot make " + cls.getName(), e);
        }
        FLOATING.add(view);
        Activity page = currentPage.get();
        if (page != null) {
            view.attach(page);
        }
    }

    public static void removeFloating(AbsDokitView view) {
        FLOATING.remove(view);
        view.detach();
    }

    public static List<KitWrapItem> kits() {
        List<KitWrapItem> all = new ArrayList<>();
        for (List<KitWrapItem> group : DoKitManager.GLOBAL_KITS.values()) {
            all.addAll(group);
        }
        for (List<KitWrapItem> group : DoKitManager.GLOBAL_SYSTEM_KITS.values()) {
            all.addAll(group);
        }
        return all;
    }

    public static boolean open(Activity activity, KitWrapItem item) {
        currentPage = new WeakReference<>(activity);
        return item.getKit() != null && item.getKit().onClickWithReturn(activity);
    }

    public static List<AbsDokitView> floatingViews() {
        return new ArrayList<>(FLOATING);
    }
}
