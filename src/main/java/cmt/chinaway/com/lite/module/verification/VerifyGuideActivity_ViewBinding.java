/*
 * Wires the guide screen's three buttons to its click handlers. The constructor looks up each
 * required view by id, failing if one is absent, and attaches a debouncing listener that calls the
 * matching activity method. unbind detaches the listeners, drops every reference and may run only
 * once.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class VerifyGuideActivity_ViewBinding implements Unbinder {
    private VerifyGuideActivity target;

    private View instanceVerifyView;
    private View qrVerifyView;
    private View temporaryUnverifyView;

    public VerifyGuideActivity_ViewBinding(final VerifyGuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_instance_verify, "method 'onInstanceVerifyClick'");
        instanceVerifyView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstanceVerifyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qr_verify, "method 'onQrVerifyClick'");
        qrVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQrVerifyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_temporary_unverify, "method 'onTemporaryUnverifyClick'");
        temporaryUnverifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTemporaryUnverifyClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners releases the anonymous classes that hold the activity, so these
        // views no longer keep it reachable.
        instanceVerifyView.setOnClickListener(null);
        instanceVerifyView = null;
        qrVerifyView.setOnClickListener(null);
        qrVerifyView = null;
        temporaryUnverifyView.setOnClickListener(null);
        temporaryUnverifyView = null;
    }
}
