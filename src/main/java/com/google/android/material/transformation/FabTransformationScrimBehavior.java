/*
 * Fades a scrim view in as its FloatingActionButton dependency expands and out as it collapses.
 * The parent behavior calls onCreateExpandedStateChangeAnimation with the target state. That
 * method builds a single alpha animator through createScrimAnimation and plays it in an
 * AnimatorSet. A listener on the set shows the scrim when an expand starts and hides it when a
 * collapse ends.
 */
package com.google.android.material.transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.animation.MotionTiming;

import java.util.ArrayList;
import java.util.List;

public class FabTransformationScrimBehavior extends ExpandableTransformationBehavior {
  /**
   * Delay and duration in milliseconds, applied to the animator by MotionTiming.apply: the expand
   * waits 75 ms and then fades for 150 ms, while the collapse fades for 150 ms at once.
   */
  private final MotionTiming expandTiming = new MotionTiming(75L, 150L);
  private final MotionTiming collapseTiming = new MotionTiming(0L, 150L);

  public FabTransformationScrimBehavior() {
  }

  public FabTransformationScrimBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    return super.onTouchEvent(parent, child, ev);
  }

  protected AnimatorSet onCreateExpandedStateChangeAnimation(final View dependency, final View child, final boolean expanded, boolean isAnimating) {
    List<Animator> animations = new ArrayList<>();
    List<Animator.AnimatorListener> listeners = new ArrayList<>();
    this.createScrimAnimation(child, expanded, isAnimating, animations, listeners);
    AnimatorSet set = new AnimatorSet();
    AnimatorSetCompat.playTogether(set, animations);
    set.addListener(new AnimatorListenerAdapter() {
      public void onAnimationStart(Animator animation) {
        // Visibility flips at opposite ends of the animation, so the whole fade is seen both ways.
        // An expand shows the view before alpha starts to rise, and a collapse hides it only after
        // alpha has reached 0.
        if (expanded) {
          child.setVisibility(View.VISIBLE);
        }

      }

      public void onAnimationEnd(Animator animation) {
        if (!expanded) {
          child.setVisibility(View.INVISIBLE);
        }

      }
    });
    return set;
  }

  private void createScrimAnimation(View child, boolean expanded, boolean isAnimating, List<Animator> animations, List<Animator.AnimatorListener> listeners) {
    MotionTiming timing = expanded ? this.expandTiming : this.collapseTiming;
    ObjectAnimator scrimAnimator;
    if (expanded) {
      // Alpha is reset to 0 only when no transition is running. A one-value ObjectAnimator starts
      // from the property's current value, so a reversed transition carries on from wherever the
      // alpha was.
      if (!isAnimating) {
        child.setAlpha(0.0F);
      }

      scrimAnimator = ObjectAnimator.ofFloat(child, View.ALPHA, new float[]{1.0F});
    } else {
      scrimAnimator = ObjectAnimator.ofFloat(child, View.ALPHA, new float[]{0.0F});
    }

    timing.apply(scrimAnimator);
    animations.add(scrimAnimator);
  }

  /**
   * Ties this behavior to any sibling that is a FloatingActionButton; that sibling is what later
   * arrives as the dependency.
   */
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof FloatingActionButton;
  }
}
