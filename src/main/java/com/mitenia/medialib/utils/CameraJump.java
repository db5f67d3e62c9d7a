/*
 * Asks for the camera permission through RxPermissions and, once it is granted, launches the
 * system photo or video capture screen from an activity or fragment with request code
 * REQUEST_CAMERA. Before launching, it creates a temporary output file, keeps it per activity in a
 * weak map, exposes it through a FileProvider URI and grants that URI to each app that resolves
 * the capture intent. Callers read the file back with peekOutputFile or takeOutputFile, and
 * restoreOutputFile can put one back. Failures show a toast, and the activity variants run an
 * optional onFailed callback.
 */
package com.mitenia.medialib.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitenia.medialib.UploadingActivity;
import com.mitenia.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.WeakHashMap;

public class CameraJump {
    /**
     * Request code used for both the activity and fragment launches.
     */
    public static final int REQUEST_CAMERA = 32;

    /**
     * Read and write grants, set on the intent and also granted per resolved package, so the
     * capture app can write into the FileProvider URI.
     */
    private static final int URI_PERMISSION_FLAGS =
            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
    private static final String TAG = "CameraJump";

    /**
     * Pending output file per activity; weak keys let an entry go once its activity is no longer
     * referenced. A new launch for the same activity replaces the entry.
     */
    private static final WeakHashMap<Activity, File> outputFiles = new WeakHashMap<>();


    /**
     * Removes and returns the pending file, so a second call returns null; peekOutputFile reads it
     * without clearing it.
     */
    public static File takeOutputFile(Activity activity) {
        return outputFiles.remove(activity);
    }

    public static File peekOutputFile(Activity activity) {
        return outputFiles.get(activity);
    }


    /**
     * Stores the file as the activity's pending output, replacing any entry, so later peek or take
     * calls return it.
     */
    public static void restoreOutputFile(Activity activity, File outputFile) {
        outputFiles.put(activity, outputFile);
    }

    /**
     * Requests the camera permission once and passes the result to onPermissionDecided, or an
     * error to onError. The returned composite also owns a lifecycle callback that disposes
     * everything when this activity is destroyed, plus an action that unregisters that callback on
     * disposal. Both callbacks are skipped if the activity is finishing or destroyed by then.
     */
    private static Disposable requestPermission(Activity activity,
                                                @NonNull Consumer<Boolean> onPermissionDecided,
                                                @NonNull Consumer<Throwable> onError) {
        CompositeDisposable subscriptions = new CompositeDisposable();
        Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Only the activity passed in counts; other activities being destroyed are
                // ignored.
                if (a == activity) {
                    subscriptions.dispose();
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(callback);
        // Any path that disposes the composite also removes the lifecycle callback from the
        // application.
        subscriptions.add(Disposables.fromAction(() -> {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callback);
        }));
        // defer postpones the request until subscription, take(1) keeps only the first result, and
        // doFinally disposes the composite after that result or an error, which also unregisters
        // the callback.
        subscriptions.add(Observable.defer(() -> RxPermissions.request(activity, Manifest.permission.CAMERA))
                .take(1)
                .doFinally(subscriptions::dispose)
                .subscribe(granted -> {
                    // The permission dialog can outlive the activity; going on would start the
                    // camera or show a toast from a finishing activity.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    onPermissionDecided.accept(granted);
                }, throwable -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    onError.accept(throwable);
                }));
        return subscriptions;
    }

    public static void showCameraAction(Activity activity, int mediaType) {
        showCameraAction(activity, mediaType, null);
    }

    /**
     * onFailed runs when permission is denied, the request errors, or startCamera returns false.
     */
    public static void showCameraAction(Activity activity,
                                        int mediaType,
                                        @Nullable Runnable onFailed) {
        requestPermission(activity, granted -> {
            if (granted) {
                if (!startCamera(activity, mediaType)) {
                    notifyCameraStartFailed(onFailed);
                }
            } else {
                String msg = "权限被拒绝，请到应用设置开启相机权限";
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                notifyCameraStartFailed(onFailed);
            }
        }, throwable -> {
            Toast.makeText(activity,"权限请求异常",Toast.LENGTH_SHORT).show();
            notifyCameraStartFailed(onFailed);
        });
    }

    /**
     * Delegates without onFailed and drops the returned Disposable.
     */
    public static void showCameraActionPermission(Activity activity,
                                                  @Nullable Runnable onGranted) {
        showCameraActionPermission(activity, onGranted, null);
    }

    /**
     * Only checks the permission and runs onGranted; it does not launch the camera. Disposing the
     * result cancels the pending request and unregisters the lifecycle callback.
     */
    public static Disposable showCameraActionPermission(Activity activity,
                                                        @Nullable Runnable onGranted,
                                                        @Nullable Runnable onFailed) {
        return requestPermission(activity, granted -> {
            if (granted) {
                if (onGranted != null) {
                    onGranted.run();
                }
            } else {
                String msg = "权限被拒绝，请到应用设置开启相机权限";
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                notifyCameraStartFailed(onFailed);
            }
        }, throwable -> {
            Toast.makeText(activity,"权限请求异常",Toast.LENGTH_SHORT).show();
            notifyCameraStartFailed(onFailed);
        });
    }

    /**
     * Asks permission through the host activity but launches from the fragment, so the result goes
     * to the fragment; this variant has no failure callback and ignores startCamera's result.
     */
    public static void showCameraAction(Fragment fragment, int mediaType) {
        // A detached fragment has no activity to ask with, so nothing happens.
        if (fragment.getActivity() == null) {
            return;
        }
        requestPermission(fragment.getActivity(), granted -> {
            // The fragment may have detached while the dialog was open.
            if (fragment.getActivity() == null) {
                return;
            }
            if (granted) {
                startCamera(fragment, mediaType);
            } else {
                String msg = "权限被拒绝，请到应用设置开启相机权限";
                Toast.makeText(fragment.getActivity(),msg,Toast.LENGTH_SHORT).show();
            }
        }, throwable -> {
            // The fragment may have detached before the error arrived, so the toast needs a live
            // activity.
            FragmentActivity a = fragment.getActivity();
            if (a != null) {
                Toast.makeText(a,"权限请求异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true only when an intent was built and dispatched; a null intent, or an
     * ActivityNotFoundException or SecurityException handled by handleStartCameraException, gives
     * false.
     */
    private static boolean startCamera(Activity activity, int mediaType) {
        try {
            Intent cameraIntent = getCameraIntent(activity, mediaType);
            if (cameraIntent != null) {
                // Recorded before dispatch, so the stage is logged even if the launch throws.
                record(activity, "CAMERA_INTENT_DISPATCH");
                activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
                return true;
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            handleStartCameraException(activity, e);
        }
        return false;
    }

    /**
     * Same flow as the activity version, using the fragment's host activity for the file, URI and
     * toasts.
     */
    private static boolean startCamera(Fragment fragment, int mediaType) {
        try {
            Intent cameraIntent = getCameraIntent(fragment.getActivity(), mediaType);
            if (cameraIntent != null) {
                record(fragment.getActivity(), "CAMERA_INTENT_DISPATCH");
                fragment.startActivityForResult(cameraIntent, REQUEST_CAMERA);
                return true;
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            handleStartCameraException(fragment.getActivity(), e);
        }
        return false;
    }

    // mediaType 1 records a video, anything else takes a photo
    private static Intent getCameraIntent(Activity activity, int mediaType) {
        // Re-checks the permission just before building the intent; a missing permission returns
        // null, which the activity caller treats as a failed start.
        if (!RxPermissions.lacksPermission(activity, Manifest.permission.CAMERA)) {
            Intent intent = new Intent();
            if (mediaType == 1) {
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            } else {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            File tmpFile = Utils.createTmpFile(activity, mediaType == 1 ? ".mp4" : ".jpg");
            if (tmpFile == null) {
                Toast.makeText(activity,"创建临时文件失败",Toast.LENGTH_SHORT).show();
                return null;
            }
            // Registered before the URI is made so releaseTmpFile can find and delete the file if
            // that step fails.
            outputFiles.put(activity, tmpFile);
            record(activity, "CAMERA_FILE_CREATED");
            Uri uri;
            try {
                // The authority is the package name; if no FileProvider with that authority covers
                // the file's directory, getUriForFile throws IllegalArgumentException.
                uri = FileProvider
                        .getUriForFile(activity, activity.getApplicationContext().getPackageName(), tmpFile);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "get camera output uri failed", e);
                releaseTmpFile(activity);
                Toast.makeText(activity,"创建临时文件失败",Toast.LENGTH_SHORT).show();
                return null;
            }
            // Tells the capture app to write its full result into this URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            grantCameraUriPermission(activity, intent, uri);
            return intent;
        }
        return null;
    }

    /**
     * ClipData plus flags cover the app that receives the intent, and explicit grants cover each
     * package that resolves it with MATCH_DEFAULT_ONLY.
     */
    private static void grantCameraUriPermission(Activity activity, Intent intent, Uri uri) {
        intent.setClipData(ClipData.newUri(activity.getContentResolver(), "camera_output", uri));
        intent.addFlags(URI_PERMISSION_FLAGS);
        PackageManager packageManager = activity.getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            // Null resolve or activity info and empty package names are skipped.
            ActivityInfo activityInfo = resolveInfo == null ? null : resolveInfo.activityInfo;
            String targetPackage = activityInfo == null ? null : activityInfo.packageName;
            if (targetPackage != null && targetPackage.length() != 0) {
                activity.grantUriPermission(targetPackage, uri, URI_PERMISSION_FLAGS);
            }
        }
    }

    /**
     * Records the exception class as a stage, for example
     * CAMERA_START_EXCEPTION_SecurityException, then deletes the pending file; the toast is
     * skipped for a null activity.
     */
    private static void handleStartCameraException(Activity activity, RuntimeException e) {
        record(activity, "CAMERA_START_EXCEPTION_"
                + e.getClass().getSimpleName());
        Log.e(TAG, "start camera failed", e);
        releaseTmpFile(activity);
        if (activity != null) {
            String msg = "打开相机失败，请重试";
            Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
        }
    }

    private static void notifyCameraStartFailed(@Nullable Runnable onFailed) {
        if (onFailed != null) {
            onFailed.run();
        }
    }

    /**
     * Removing the entry first means later peek or take calls cannot return the deleted file; the
     * delete result is ignored.
     */
    private static void releaseTmpFile(Activity activity) {
        File tmpFile = outputFiles.remove(activity);
        if (tmpFile != null) {
            tmpFile.delete();
        }
    }

    /**
     * Stages are recorded only for an UploadingActivity; any other activity, or null, is ignored.
     */
    private static void record(Activity activity, String stage) {
        if (activity instanceof UploadingActivity) {
            ((UploadingActivity) activity).recordCameraStage(stage);
        }
    }
}
