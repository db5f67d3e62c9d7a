package com.bratavik.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bratavik.android.permission.helper.LogHelper;
import com.bratavik.android.permission.helper.PermissionHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的申请与结果分发。
 * <p>
 * 申请结果由宿主的onRequestPermissionsResult交给{@link #onRequestPermissionsResult}，再分发给各接收者：
 * 实现了{@link PermissionCallbacks}的接收者收到授予和拒绝的权限；全部授予时调用接收者中以
 * {@link AfterPermissionGranted} (请求码相同) 或{@link AfterPermissionGrantedV2}注解的方法，
 * 有拒绝时调用以{@link AfterPermissionDeniedV2}注解的方法。
 */
public final class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    private EasyPermissions() {
    }

    /**
     * 权限申请结果的回调
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * 权限申请说明对话框的回调
     */
    public interface RationaleCallbacks {

        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        // Below M every permission is granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限；有被拒绝过的权限时先显示申请说明rationale
     */
    public static void requestPermissions(@NonNull Activity host, @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        if (hasPermissions(host, perms)) {
            notifyAlreadyHasPermissions(host, requestCode, perms);
            return;
        }
        PermissionHelper.newInstance(host).requestPermissions(rationale, null, null, -1,
                requestCode, perms);
    }

    /**
     * 申请权限；有被拒绝过的权限时先显示申请说明rationale
     */
    public static void requestPermissions(@NonNull Fragment host, @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        if (hasPermissions(host.requireContext(), perms)) {
            notifyAlreadyHasPermissions(host, requestCode, perms);
            return;
        }
        PermissionHelper.newInstance(host).requestPermissions(rationale, null, null, -1,
                requestCode, perms);
    }

    /**
     * 在被拒绝的权限中，是否有被永久拒绝 (勾选了不再提示) 的，这时只能到应用设置中开启
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Activity host,
                                                          @NonNull List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在被拒绝的权限中，是否有被永久拒绝 (勾选了不再提示) 的，这时只能到应用设置中开启
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Fragment host,
                                                          @NonNull List<String> deniedPerms) {
        return PermissionHelper.newInstance(host).somePermissionPermanentlyDenied(deniedPerms);
    }

    /**
     * 是否有被拒绝过的权限
     */
    public static boolean somePermissionDenied(@NonNull Activity host, @NonNull String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把权限申请结果分发给各接收者
     *
     * @param receivers 实现了{@link PermissionCallbacks}或含有权限结果注解方法的对象
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  @NonNull Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }

        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode, null);
            } else if (!denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode, denied);
            }
        }
    }

    private static void notifyAlreadyHasPermissions(@NonNull Object host, int requestCode,
                                                    @NonNull String[] perms) {
        int[] grantResults = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        onRequestPermissionsResult(requestCode, perms, grantResults, host);
    }

    /**
     * 调用接收者中的注解方法：denied为null时调用授予的方法，否则调用拒绝的方法
     */
    private static void runAnnotatedMethods(@NonNull Object receiver, int requestCode,
                                            List<String> denied) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && !clazz.getName().startsWith("android")
                && !clazz.getName().startsWith("java")) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (denied == null) {
                    AfterPermissionGranted granted = method.getAnnotation(AfterPermissionGranted.class);
                    if (granted != null && granted.value() == requestCode) {
                        invoke(receiver, method, AfterPermissionGranted.class);
                    } else if (method.isAnnotationPresent(AfterPermissionGrantedV2.class)) {
                        invoke(receiver, method, AfterPermissionGrantedV2.class, requestCode);
                    }
                } else if (method.isAnnotationPresent(AfterPermissionDeniedV2.class)) {
                    invoke(receiver, method, AfterPermissionDeniedV2.class, requestCode, denied);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private static void invoke(Object receiver, Method method,
                               Class<? extends Annotation> annotation, Object... args) {
        if (method.getParameterTypes().length != args.length) {
            throw new RuntimeException("A method annotated with " + annotation.getSimpleName()
                    + " must take " + args.length + " arguments: " + method);
        }
        try {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            LogHelper.e(TAG, "runAnnotatedMethods", e);
        } catch (InvocationTargetException e) {
            LogHelper.e(TAG, "runAnnotatedMethods", e);
        }
    }
}
