/*
 * Runnable base that keeps its target in a weak reference, which subclasses read through mRef.
 */
package com.bratavik.android.os;

import java.lang.ref.WeakReference;

public abstract class NoLeakRunnable<T> implements Runnable {

  protected final WeakReference<T> mRef;

  public NoLeakRunnable(T target){
    mRef = new WeakReference<>(target);
  }
}
