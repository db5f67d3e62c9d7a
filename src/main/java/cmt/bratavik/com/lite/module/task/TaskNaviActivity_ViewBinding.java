/*
 * Finds the task navigation screen's views under a root view and stores them in the activity's
 * fields. It also routes clicks on four of them (location, car info, navigation start and
 * navigation end) to the activity's single onViewClicked handler. Each required lookup throws if
 * the id is absent or the view has the wrong type, and the quoted field name goes into that error
 * message. After construction, unbind is called exactly once: it clears the activity fields and
 * detaches the listeners, and any later call throws.
 */
package cmt.bratavik.com.lite.module.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.amap.api.maps.MapView;

public class TaskNaviActivity_ViewBinding implements Unbinder {
    private TaskNaviActivity target;

    /**
     * Raw references to the four clickable views are kept so that unbind can still reach them and
     * remove their listeners after the activity's typed fields have been nulled.
     */
    private View locationView;
    private View carinfoView;
    private View naviStartView;
    private View naviEndView;

    public TaskNaviActivity_ViewBinding(TaskNaviActivity target) {
        // The decor view is used as the search root, so the activity's content view must already
        // be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public TaskNaviActivity_ViewBinding(final TaskNaviActivity target, View source) {
        this.target = target;

        target.mTaskStartTime = Utils.findRequiredViewAsType(source, R.id.taskStartTime, "field 'mTaskStartTime'", TextView.class);
        target.mTaskEndTime = Utils.findRequiredViewAsType(source, R.id.taskEndTime, "field 'mTaskEndTime'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.mWarning = Utils.findRequiredViewAsType(source, R.id.warningTv, "field 'mWarning'", TextView.class);
        target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningll, "field 'mWarningView'", LinearLayout.class);
        // The view is fetched untyped first so that one reference can serve the typed field, the
        // click listener and the saved copy used by unbind.
        View location = Utils.findRequiredView(source, R.id.location, "field 'mLocation' and method 'onViewClicked'");
        target.mLocation = Utils.castView(location, R.id.location, "field 'mLocation'", ImageView.class);
        locationView = location;
        // The debouncing listener drops clicks that arrive before an earlier click has been
        // handled, so rapid taps call onViewClicked once.
        location.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share this handler, which must tell them apart by the
                // view passed in.
                target.onViewClicked(v);
            }
        });
        View carinfo = Utils.findRequiredView(source, R.id.carinfo, "field 'mCarinfo' and method 'onViewClicked'");
        target.mCarinfo = Utils.castView(carinfo, R.id.carinfo, "field 'mCarinfo'", TextView.class);
        carinfoView = carinfo;
        carinfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View naviStart = Utils.findRequiredView(source, R.id.naviStart, "field 'mNaviStart' and method 'onViewClicked'");
        target.mNaviStart = Utils.castView(naviStart, R.id.naviStart, "field 'mNaviStart'", TextView.class);
        naviStartView = naviStart;
        naviStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View naviEnd = Utils.findRequiredView(source, R.id.naviEnd, "field 'mNaviEnd' and method 'onViewClicked'");
        target.mNaviEnd = Utils.castView(naviEnd, R.id.naviEnd, "field 'mNaviEnd'", TextView.class);
        naviEndView = naviEnd;
        naviEnd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskNaviActivity target = this.target;
        // The target is cleared before the fields, so a second unbind fails here instead of
        // writing to a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskStartTime = null;
        target.mTaskEndTime = null;
        target.mMapView = null;
        target.mWarning = null;
        target.mWarningView = null;
        target.mLocation = null;
        target.mCarinfo = null;
        target.mNaviStart = null;
        target.mNaviEnd = null;

        // Removing the listeners also drops the anonymous classes, which hold the activity through
        // the captured final target parameter.
        locationView.setOnClickListener(null);
        locationView = null;
        carinfoView.setOnClickListener(null);
        carinfoView = null;
        naviStartView.setOnClickListener(null);
        naviStartView = null;
        naviEndView.setOnClickListener(null);
        naviEndView = null;
    }
}
