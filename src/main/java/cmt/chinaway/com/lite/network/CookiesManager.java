package cmt.chinaway.com.lite.network;

import android.text.TextUtils;
import android.util.Log;

import cmt.bratavik.com.lite.module.waybill.cyt.net.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookiesManager {
    private static final String TAG = "CookiesManager";

    private static final String NAMESPACE = "settings";
    private static final String VALUE_KEY = "cookies";

    private static CookiesManager instance;

    private CookiesManager() {

    }

    /**
     * Creates the single instance on the first call. The second null check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static CookiesManager getInstance() {
        if (instance == null) {

            synchronized (CookiesManager.class) {
                if (instance == null) {
                    instance = new CookiesManager();
                }
            }

        }
        return instance;
    }

    /**
     * Overwrites the whole stored JSON string, so the caller must pass the complete merged map,
     * not a delta.
     */
    private synchronized void update(String value) {
        Config.setShareString(NAMESPACE, VALUE_KEY, value);
    }

    /**
     * Writes "{}", so the next readCookies finds no keys and returns an empty map.
     */
    public void clearAll() {
        JSONObject obj = new JSONObject();
        String value = obj.toString();
        update(value);
    }

    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        HashMap<String, List<Cookie>> allCookies = new HashMap<>();
        allCookies.put(host2Domain(url), cookies);
        saveCookies(allCookies);
    }

    /**
     * @param url     e.g.: "https://shop.example"
     * @param cookies
     */
    public void saveCookies(String url, List<Cookie> cookies) {
        // formatDomain parses the string first. A string HttpUrl cannot parse gives the key "".
        HashMap<String, List<Cookie>> allCookies = new HashMap<>();
        allCookies.put(formatDomain(url), cookies);
        saveCookies(allCookies);
    }

    /**
     * 将最新的cookie信息保存到 sp
     */
    private synchronized void saveCookies(HashMap<String, List<Cookie>> newCookiesInfo) {
        // Merge rules, with example: stored {o:[a=1,b=2]} plus new {o:[b=3]} gives {o:[b=3,a=1]}.
        // Origins missing from the new map are copied as they are. A new origin is added only if
        // its list is non-empty. For an existing origin, the new cookies come first, followed by
        // old cookies whose name matches none of them. Matching looks only at the name, so cookies
        // with the same name but a different path or domain replace one another.
        HashMap<String, List<Cookie>> formerCookieInfo = readCookies();
        HashMap<String, List<Cookie>> tmp = new HashMap<>();
        Set<Map.Entry<String, List<Cookie>>> formerCookies = formerCookieInfo.entrySet();
        for (Map.Entry<String, List<Cookie>> entry : formerCookies) {
            // A null map keeps every stored origin unchanged. The public overloads always pass a
            // non-null map.
            if (newCookiesInfo == null) {
                tmp.put(entry.getKey(), entry.getValue());
            } else {
                if (!newCookiesInfo.containsKey(entry.getKey())) {
                    tmp.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (newCookiesInfo != null) {
            Set<Map.Entry<String, List<Cookie>>> newIfo = newCookiesInfo.entrySet();
            for (Map.Entry<String, List<Cookie>> entry : newIfo) {
                if (!formerCookieInfo.containsKey(entry.getKey())) {
                    // A new origin with a null or empty list is skipped, so no empty arrays are
                    // stored for unseen origins.
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        tmp.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    // New cookies go in first, so on a name clash the new value wins and the old
                    // one is dropped by the loop below.
                    List<Cookie> newCookies = new ArrayList<>();
                    newCookies.addAll(entry.getValue());
                    List<Cookie> valueList = formerCookieInfo.get(entry.getKey());
                    if (valueList != null) {
                        for (Cookie cookieInfo : valueList) {
                            boolean foundSame = false;
                            for (Cookie cookie : newCookies) {
                                if (TextUtils.equals(cookie.name(), cookieInfo.name())) {
                                    foundSame = true;
                                    break;
                                }
                            }
                            if (!foundSame) {
                                newCookies.add(cookieInfo);
                            }
                        }
                    }
                    tmp.put(entry.getKey(), newCookies);
                }
            }
        }
        // Each Cookie goes into the JSON array through its string form. readCookies parses that
        // string back with Cookie.parse.
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, List<Cookie>> entry : tmp.entrySet()) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < entry.getValue().size(); i++) {
                arr.put(entry.getValue().get(i));
            }

            try {
                obj.put(entry.getKey(), arr);
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }

        Log.d(TAG, "saveCookies:" + obj.toString());
        update(obj.toString());
    }

    /**
     * 读取 Cookies
     */
    public List<Cookie> readCookies(HttpUrl url) {

        // Gets the list from safetyGet, so it is never null. When neither the origin nor the
        // other-scheme fallback is stored, the result is an empty list.
        HashMap<String, List<Cookie>> cookies = readCookies();
        List<Cookie> values = safetyGet(cookies, url);
        return values == null ? new ArrayList<Cookie>() : values;
    }

    /**
     * Searches every stored origin for the first cookie whose lowercased name contains
     * "phpsessid". It returns that cookie's value under the fixed name "PHPSESSID=", or null if
     * none matches. HashMap iteration order is unspecified, so when several origins hold a match,
     * which one is returned is not fixed.
     */
    public String tryReadPhpSessIdPair() {
        HashMap<String, List<Cookie>> cookies = readCookies();
        if (cookies != null) {
            for (List<Cookie> list : cookies.values()) {
                for (Cookie cookie : list) {
                    if (cookie.name().toLowerCase(Locale.ROOT).contains("phpsessid")) {
                        return "PHPSESSID=" + cookie.value();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 读取 Cookies
     *
     * @param url e.g.: "http://shop.example"
     */
    public List<Cookie> readCookies(String url) {
        List<Cookie> values = null;
        try {
            HashMap<String, List<Cookie>> cookies = readCookies();
            // If HttpUrl.parse rejects the string, it returns null and safetyGet throws on
            // url.isHttps(). The catch then turns that into an empty list.
            values = safetyGet(cookies, HttpUrl.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values == null ? new ArrayList<Cookie>() : values;
    }

    /**
     * A missing value defaults to "", which makes the JSONObject constructor throw. The catch then
     * returns an empty map. A cookie whose parse throws is logged and skipped, and an origin left
     * with no cookies is omitted from the result.
     */
    private HashMap<String, List<Cookie>> readCookies() {
        HashMap<String, List<Cookie>> allCookies = new HashMap<>();


        String rawCookies = Config.getString(NAMESPACE, VALUE_KEY, "");
        Log.d(TAG, String.format("readCookies: %s", rawCookies));
        try {
            JSONObject obj = new JSONObject(rawCookies);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                List<Cookie> set = new ArrayList<>();
                JSONArray array = obj.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            Cookie cookie = Cookie.parse(HttpUrl.parse(key), array.optString(i));
                            set.add(cookie);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }

                    if (set.size() > 0) {
                        allCookies.put(key, set);
                    }
                }

            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        return allCookies;
    }

    private List<Cookie> safetyGet(HashMap<String, List<Cookie>> allCookies, HttpUrl url) {
        List<Cookie> values = null;
        if (allCookies != null) {
            values = allCookies.get(host2Domain(url));
            if (values == null) {
                // fall back to the same host under the other scheme
                String fakeDomain;
                if (url.isHttps()) {
                    fakeDomain = String.format(Locale.getDefault(), "http://%s:80", url.host());
                } else {
                    fakeDomain = String.format(Locale.getDefault(), "https://%s:443", url.host());
                }
                values = allCookies.get(fakeDomain);
            }
        }
        return values == null ? new ArrayList<Cookie>() : values;
    }


    private String host2Domain(HttpUrl url) {
        String domain = "";
        if (url != null) {
            domain = String.format(Locale.US, "%s://%s:%d", url.scheme(), url.host(), url.port());
        }
        return domain;
    }

    private String formatDomain(String domain) {
        HttpUrl url = HttpUrl.parse(domain);
        return host2Domain(url);
    }
}
