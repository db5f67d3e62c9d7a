/*
 * Supplies the AMap map with a custom info window for a marker. getInfoWindow first copies the
 * marker's title and snippet into fields, then inflates the task info layout and writes those two
 * strings into its text views. Both fields are overwritten on every call, so they only ever hold
 * the most recently shown marker's text.
 */
package cmt.bratavik.com.lite.module.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * Maker信息视图
 */
public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context   context;
    private TextView  titleView;
    private TextView snippetView;
    private String      title;
    private String    snippet;

    public MarkerInfoWindowAdapter() {
        // Uses the application's base context, not an activity, for layout inflation.
        context = CmtApplication.getInstance().getBaseContext();

        title = "";
        snippet = "";
    }

    private void updateFromMarker(Marker marker) {
        snippet = marker.getSnippet();
        title = marker.getTitle();
    }

    private View createInfoWindow() {
        // TextUtils.isEmpty treats null as empty, so a marker with neither title nor snippet gets
        // no custom view.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(snippet)) {
            return null;
        }

        // A new view is inflated on every call, with no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.view_task_info, null);

        titleView = view.findViewById(R.id.start_address);
        snippetView = view.findViewById(R.id.address);

        titleView.setText(title);
        snippetView.setText(snippet);

        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Must run before createInfoWindow, which reads only the fields.
        updateFromMarker(marker);
        return createInfoWindow();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
