/*
 * Turns activity and fragment lifecycle events into Matomo screen views. `with` registers an
 * activity lifecycle callback on the application. On each activity creation it first attaches a
 * fragment lifecycle callback and then records a screen for the activity itself. Every
 * registration stores an unregister Runnable in a shared list, and the per-activity map lets a
 * destroyed activity's entry be taken out of that list. Classes under android. or androidx., and
 * names the optional data fetcher disables, are skipped; the fetcher may also supply each screen's
 * path and title. startDestroy runs the pending unregister actions and empties the list.
 */
package com.g7.mylibrary

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.g7.mylibrary.listener.IComponentAction
import com.g7.mylibrary.listener.Ig7BuryStaticsDataFetch
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper

/**
 * Keys of mCustomDimensionMap are custom dimension ids, and each pair is attached to every screen
 * view sent here.
 */
class G7AppTracking constructor(
    internal val mTrackHelper: TrackHelper,
    private val mApplication: Application,
    private val mG7BuryConfig: G7BuryConfig,
    internal val mCustomDimensionMap: Map<Int, String>
) : IComponentAction {
    // Unregister actions for every callback registered here, run by startDestroy
    private val mCacheLifeCallbackRunnables: MutableList<Runnable> = mutableListOf()
    // The unregister action of each live activity's fragment callback, dropped when it is destroyed
    private val mActivityCallbackRunnables: MutableMap<Activity, Runnable> = mutableMapOf()
    /**
     * Read once from the config at construction, so a fetcher set on the config later has no
     * effect on this instance.
     */
    internal val mG7BuryDataFetch: Ig7BuryStaticsDataFetch? =
        mG7BuryConfig.ig7BuryDataFetch

    /**
     * Each call registers another callback and queues its own unregister action. The callback is
     * also returned to the caller.
     */
    public fun with(tracker: Tracker): Application.ActivityLifecycleCallbacks {
        val callback: Application.ActivityLifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStopped(activity: Activity) {
                    // Queued events are flushed only when the stopped activity is the root of its
                    // task, not on every activity stop.
                    if (activity.isTaskRoot) {
                        tracker.dispatch()
                    }
                }

                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    // The fragment callback is attached before the activity's screen is sent, so
                    // fragment views created later in this activity are tracked.
                    doActivityFragmentCreate(activity, tracker)
                    doActivityCreate(activity, tracker)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    bundle: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // Removes the activity's unregister action from the shared list without
                    // running it, so startDestroy never touches a destroyed activity's fragment
                    // manager and neither collection keeps the activity.
                    mActivityCallbackRunnables.remove(activity)?.let { mCacheLifeCallbackRunnables.remove(it) }
                }
            }
        mApplication.registerActivityLifecycleCallbacks(callback)
        // Queued right after registering, so startDestroy can detach this callback.
        mCacheLifeCallbackRunnables.add(Runnable {
            mApplication.unregisterActivityLifecycleCallbacks(
                callback
            )
        })
        return callback
    }

    private fun doActivityCreate(activity: Activity, tracker: Tracker) {
        // Fully qualified name, e.g. com.example.MainActivity, used for filtering and as the
        // default path.
        val name = activity.javaClass.name!!
        if (name
                .startsWith("android.") || name.startsWith("androidx.")
        ) {
            return
        }
        if (mG7BuryDataFetch != null) {
            if (mG7BuryDataFetch.ifDisableStatic(name)) {
                return
            }
        }
        // Fetcher data, when present, may override the path and title below.
        val data = if (mG7BuryDataFetch != null) mG7BuryDataFetch.onResume(activity) else null
        val activityFragmentTireString =
            data?.path ?: name
        // Title order is fetcher title, then the activity's title text, then the simple class
        // name. For example, with no fetcher and a title of "Home", this sends path
        // "com.example.MainActivity" with title "Home".
        val titleString = if (data?.title != null) data?.title else {
            if (activity.title != null) activity.title.toString() else null
        } ?: activity.javaClass.simpleName
        val screen = mTrackHelper.screen(activityFragmentTireString).title(titleString)
        // Every custom dimension is added to each screen before it is sent.
        for ((key, value) in mCustomDimensionMap) {
            screen.dimension(key, value)
        }
        screen.with(tracker)
    }

    private fun doActivityFragmentCreate(
        activity: Activity,
        tracker: Tracker
    ) {
        // Support activities use the support fragment manager. Other activities use the platform
        // one only on API 26 and up, the level where its lifecycle callbacks exist; below that,
        // fragments are not tracked.
        if (activity is FragmentActivity) {
            val supportFragmentManager = activity.supportFragmentManager
            val fragmentCallback: FragmentManager.FragmentLifecycleCallbacks =
                object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewCreated(
                        fm: FragmentManager,
                        fragment: Fragment,
                        v: View,
                        savedInstanceState: Bundle?
                    ) {
                        super.onFragmentViewCreated(fm, fragment, v, savedInstanceState)
                        val name = fragment.javaClass.name
                        if (name.startsWith("android.") || name.startsWith("androidx.")) {
                            return
                        }
                        if (mG7BuryDataFetch != null && mG7BuryDataFetch.ifDisableStatic(name)) {
                            return
                        }
                        val data =
                            if (mG7BuryDataFetch != null) mG7BuryDataFetch.onResume(
                                fragment
                            ) else null
                        // Path is the fetcher path, otherwise the fragment's class name.
                        val activityFragmentTireString = if (data?.path != null) data.path
                        else fragment.javaClass.name ?: "unKnow"
                        // Title is the fetcher title, otherwise the fragment's simple class name.
                        val titleString = if (data?.title != null) data?.title else {
                            "" + fragment.javaClass.simpleName
                        } ?: "unKnow"
                        val screen = mTrackHelper.screen(activityFragmentTireString!!)
                            .title(titleString)
                        for ((key, value) in mCustomDimensionMap) {
                            screen.dimension(key, value!!)
                        }
                        screen.with(tracker)
                    }
                }
            mCacheLifeCallbackRunnables.add(Runnable {
                (activity as FragmentActivity).supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                    fragmentCallback
                )
            })
            // last() is the Runnable added just above, so the map links this activity to its own
            // unregister action.
            mActivityCallbackRunnables[activity] = mCacheLifeCallbackRunnables.last()
            // The true flag makes the callback fire for child fragments nested inside this
            // manager's fragments too.
            supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, true)
        } else if (Build.VERSION.SDK_INT >= 26) {
            val fragmentManager = activity.fragmentManager
            val fragmentCallback: android.app.FragmentManager.FragmentLifecycleCallbacks =
                object : android.app.FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewCreated(
                        fm: android.app.FragmentManager?,
                        fragment: android.app.Fragment?,
                        v: View?,
                        savedInstanceState: Bundle?
                    ) {
                        super.onFragmentViewCreated(fm, fragment, v, savedInstanceState)
                        // Platform callback parameters are nullable. A null fragment gives a null
                        // name and no fetcher data, so a screen is still sent with path and title
                        // both "unKnow".
                        val name = fragment?.javaClass?.name
                        // && binds tighter than ||, so each prefix test carries its own null
                        // check.
                        if (name != null && name
                                .startsWith("android.") || name != null && name.startsWith("androidx.")
                        ) {
                            return
                        }
                        if (mG7BuryDataFetch != null && name != null && mG7BuryDataFetch.ifDisableStatic(
                                name
                            )
                        ) {
                            return
                        }
                        val data =
                            if (fragment != null && mG7BuryDataFetch != null) mG7BuryDataFetch.onResume(
                                fragment
                            ) else null
                        val activityFragmentTireString = if (data?.path != null) data?.path else name
                            ?: "unKnow"
                        val titleString = if (data?.title != null) data?.title else {
                            if (fragment != null) fragment.javaClass.simpleName else null
                        } ?: "unKnow"
                        val screen = mTrackHelper.screen(activityFragmentTireString).title(
                            titleString
                        )
                        for ((key, value) in mCustomDimensionMap) {
                            screen.dimension(key, value!!)
                        }
                        screen.with(tracker)
                    }
                }
            mCacheLifeCallbackRunnables.add(Runnable {
                (activity as Activity).fragmentManager.unregisterFragmentLifecycleCallbacks(
                    fragmentCallback
                )
            })
            mActivityCallbackRunnables[activity] = mCacheLifeCallbackRunnables.last()
            // Recursive registration here as well, covering nested platform fragments.
            fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, true)
        }
    }

    override fun startDestroy() {
        // Actions run in registration order and include the activity callbacks from `with`, so no
        // further screens are recorded afterwards.
        for (mCacheLifeCallbackRunnable in mCacheLifeCallbackRunnables) {
            mCacheLifeCallbackRunnable.run()
        }
        // Clearing makes a second call do nothing.
        mCacheLifeCallbackRunnables.clear()
    }
}
