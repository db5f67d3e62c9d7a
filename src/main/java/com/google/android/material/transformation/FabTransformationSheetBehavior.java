/*
 * Expands a FloatingActionButton into a sheet and keeps screen readers on the sheet while it is
 * open. Every expanded-state change goes through onExpandedStateChange. It first updates the
 * accessibility of the button's siblings and then hands over to the parent transformation
 * behavior. On expand each sibling's importance is saved into importantForAccessibilityMap before
 * it is overwritten, and on collapse the saved values are written back and the map is dropped.
 * onCreateMotionSpec supplies the parent with timings loaded from animator resources, plus a fixed
 * positioning.
 */
package com.google.android.material.transformation;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.animation.MotionSpec;
import com.google.android.material.animation.Positioning;

import java.util.HashMap;
import java.util.Map;

public class FabTransformationSheetBehavior extends FabTransformationBehavior {
    /**
     * Holds each sibling's importantForAccessibility value as it was at expand time. It is null
     * before the first expand, after a collapse, and always below API 16.
     */
    private Map<View, Integer> importantForAccessibilityMap;

    public FabTransformationSheetBehavior() {
    }

    public FabTransformationSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Hides the sibling views from accessibility while expanded and restores their saved state afterwards.
    private void updateImportantForAccessibility(View fab, boolean show) {
        ViewParent parent = fab.getParent();
        // Only a CoordinatorLayout parent is handled; with any other parent nothing changes.
        if (parent instanceof CoordinatorLayout) {
            ViewGroup parentCoordinatorLayout = (CoordinatorLayout)parent;
            int childCount = parentCoordinatorLayout.getChildCount();
            // The map is created only on expand and only on API 16+, where
            // View.getImportantForAccessibility exists. Below that it stays null, so a collapse
            // has nothing to restore.
            if (Build.VERSION.SDK_INT >= 16 && show) {
                this.importantForAccessibilityMap = new HashMap<>(childCount);
            }

            for(int i = 0; i < childCount; ++i) {
                View child = parentCoordinatorLayout.getChildAt(i);
                // The button itself and any view driven by FabTransformationScrimBehavior keep
                // their accessibility; every other child is changed.
                boolean isScrimView = child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams && ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior() instanceof FabTransformationScrimBehavior;
                if (child != fab && !isScrimView) {
                    if (!show) {
                        // Only children with a saved entry are restored, so a child added after
                        // the expand keeps its current value.
                        if (this.importantForAccessibilityMap != null && this.importantForAccessibilityMap.containsKey(child)) {
                            ViewCompat.setImportantForAccessibility(child, this.importantForAccessibilityMap.get(child));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            // The old value is saved before the overwrite below; without it a
                            // collapse could not put it back.
                            this.importantForAccessibilityMap.put(child, child.getImportantForAccessibility());
                        }

                        ViewCompat.setImportantForAccessibility(child, 4);
                    }
                }
            }

            // Dropping the map after a restore means a second collapse without an expand in
            // between restores nothing.
            if (!show) {
                this.importantForAccessibilityMap = null;
            }
        }

    }

    protected boolean onExpandedStateChange(View child, View dependency, boolean expanded, boolean isAnimating) {
        // The dependency here is the FAB, so the views whose accessibility changes are its
        // siblings in the coordinator.
        this.updateImportantForAccessibility(dependency, expanded);
        return super.onExpandedStateChange(child, dependency, expanded, isAnimating);
    }

    protected FabTransformationBehavior.FabTransformationSpec onCreateMotionSpec(Context context, boolean expand) {
        // Expand and collapse each load their own animator resource, so the two directions can
        // differ in timing.
        int specRes = expand ? R.animator.mtrl_fab_transformation_sheet_expand_spec : R.animator.mtrl_fab_transformation_sheet_collapse_spec;
        FabTransformationBehavior.FabTransformationSpec spec = new FabTransformationBehavior.FabTransformationSpec();
        spec.timings = MotionSpec.createFromResource(context, specRes);
        // Positioning takes gravity 17 as given, with zero x and y adjustments.
        spec.positioning = new Positioning(17, 0.0F, 0.0F);
        return spec;
    }
}
