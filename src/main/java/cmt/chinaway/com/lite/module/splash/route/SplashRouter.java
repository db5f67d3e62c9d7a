/*
 * Maps a launch type name to one of three route instances shared through a static map; an unknown
 * or null type gets a new NormalRoute each time.
 */
package cmt.chinaway.com.lite.module.splash.route;

import java.util.HashMap;
import java.util.Map;

public class SplashRouter {
    private static final Map<String,SplashRoute> handlers= new HashMap<>();
    static{
        handlers.put("normal",new NormalRoute());
        handlers.put("notification",new NotificationRoute());
        handlers.put("uri",new UriRoute());
    }
    public SplashRoute resolve(String type){
        return handlers.get(type)==null?new NormalRoute():handlers.get(type);

    }
}
