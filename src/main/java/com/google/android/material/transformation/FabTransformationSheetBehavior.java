package com.google.android.material.transformation;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.u;

import e.j.a.a.a_2;
import e.j.a.a.m.h;
import e.j.a.a.m.j;

import java.util.HashMap;
import java.util.Map;

public class FabTransformationSheetBehavior extends FabTransformationBehavior {
    /**
     * Maps each sibling to its importantForAccessibility value from before the expand. It is null
     * while collapsed.
     */
    private Map<View, Integer> i;

    public FabTransformationSheetBehavior() {
    }

    public FabTransformationSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Hides the sibling views from accessibility while expanded and restores their saved state afterwards.
    private void g0(View fab, boolean show) {
        ViewParent parent = fab.getParent();
        if (parent instanceof CoordinatorLayout) {
            ViewGroup parentCoordinatorLayout = (CoordinatorLayout)parent;
            int childCount = parentCoordinatorLayout.getChildCount();
            // Values are saved only on API 16+, where getImportantForAccessibility exists. Below
            // that the map stays null and restoring is skipped.
            if (Build.VERSION.SDK_INT >= 16 && show) {
                this.i = new HashMap<>(childCount);
            }

            for(int i = 0; i < childCount; ++i) {
                View child = parentCoordinatorLayout.getChildAt(i);
                // The fab itself and any scrim view are left untouched, so they stay reachable
                // while the rest is changed.
                boolean isScrimView = child.getLayoutParams() instanceof CoordinatorLayout.f_2 && ((CoordinatorLayout.f_2)child.getLayoutParams()).f() instanceof FabTransformationScrimBehavior;
                if (child != fab && !isScrimView) {
                    if (!show) {
                        if (this.i != null && this.i.containsKey(child)) {
                            u.t0(child, this.i.get(child));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            this.i.put(child, child.getImportantForAccessibility());
                        }

                        u.t0(child, 4);
                    }
                }
            }

            // The snapshot is dropped after restoring, so the next expand records fresh values.
            if (!show) {
                this.i = null;
            }
        }

    }

    protected boolean H(View child, View dependency, boolean expanded, boolean isAnimating) {
        // Sibling accessibility is updated before the transition itself starts.
        this.g0(dependency, expanded);
        return super.H(child, dependency, expanded, isAnimating);
    }

    protected FabTransformationBehavior.e_2 e0(Context context, boolean expand) {
        int specRes = expand ? a_2.mtrl_fab_transformation_sheet_expand_spec : a_2.mtrl_fab_transformation_sheet_collapse_spec;
        FabTransformationBehavior.e_2 spec = new FabTransformationBehavior.e_2();
        spec.a = h.d(context, specRes);
        spec.b = new j(17, 0.0F, 0.0F);
        return spec;
    }
}
