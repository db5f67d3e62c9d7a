package cmt.bratavik.com.lite.jsapp.plugin.wrapper;

import cmt.bratavik.com.lite.jsapp.PluginHost;

import org.json.JSONObject;

/**
 * Every callJS override does nothing. Any success or error callback that a plugin sends through
 * this host is dropped, so native callers of a plugin method never receive a result.
 */
public class NonePluginHost extends PluginHost {
    @Override
    public void callJS(String js) {

    }

    @Override
    public void callJS(String method, String request) {

    }

    @Override
    public void callJS(String method, JSONObject data) {

    }
}
