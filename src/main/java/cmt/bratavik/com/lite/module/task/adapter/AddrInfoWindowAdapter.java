/*
 * Builds the custom info window for AMap markers from each marker's title and snippet.
 * getInfoWindow first copies both strings into fields through initData, then initView inflates the
 * layout with the application's base context. The fields are overwritten on every call, so one
 * instance can serve many markers.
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

public class AddrInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private TextView mPoint;
	private TextView mAddr;
	private Context mContext = CmtApplication.getInstance().getBaseContext();
	private String point = "";
	private String addr = "";

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		initData(marker);
		return initView();
	}

	private void initData(Marker marker) {
		addr = marker.getSnippet();
		point = marker.getTitle();
	}

	private View initView() {
		// When both the title and the snippet are null or empty, null goes back to the map and no
		// custom layout is inflated.
		if(TextUtils.isEmpty(point) && TextUtils.isEmpty(addr)){
			return null;
		}
		View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.info_window, null);
		mPoint = infoWindow.findViewById(R.id.startPoint);
		mAddr = infoWindow.findViewById(R.id.addr);
		mPoint.setText(point);
		mAddr.setText(addr);
		return infoWindow;

	}

}
