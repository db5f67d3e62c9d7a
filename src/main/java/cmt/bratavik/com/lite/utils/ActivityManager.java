/*
 * A lazily created singleton that groups activities under string keys, so a whole flow such as
 * login or registration can be finished in one call. addActivity appends to the key's list,
 * creating the list on first use. finishActivities finishes each live activity in that list and
 * drops the key.
 */
package cmt.bratavik.com.lite.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityManager {
    private static ActivityManager sInstance;

    public static final String KEY_LOGIN = "login";

    public static final String KEY_REGISTER = "register";

    public static final String KEY_FORGET_PWD = "forget_pwd";

    public final static String KEY_CERT_PREVIEW = "cert_preview";

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
            // The static map is created together with the first instance, so it exists once
            // getInstance has been called.
            mActivityMap = new HashMap<>();
        }
        return sInstance;
    }

    private static Map<String,List<Activity>> mActivityMap;


    public void addActivity(String key,Activity activity){
        List<Activity> list = mActivityMap.get(key);
        if(list == null){
            list = new ArrayList<>();
        }
        list.add(activity);
        mActivityMap.put(key,list);
    }


    public void finishActivities(String key){
        List<Activity> list = mActivityMap.get(key);
        if(list != null){
            for(Activity activity : list){
                // Entries that are null or already destroyed are skipped. The key is removed
                // afterward, so a later add starts a fresh list.
                if(activity != null && !activity.isDestroyed()){
                    activity.finish();
                }
            }
            mActivityMap.remove(key);
        }
    }


}
