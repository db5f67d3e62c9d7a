/*
 * Message handler that holds its target only through a weak reference; subclasses handle messages
 * in processMessage, which receives the live target.
 */
package com.bratavik.android.os;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class NoLeakHandler<T> extends Handler {

  private final WeakReference<T> mRef;

  public NoLeakHandler(T target) {
    mRef = new WeakReference<>(target);
  }

  @Override
  public void handleMessage(Message msg) {
    // Once the target has been collected, messages are dropped without any call to processMessage.
    T target = mRef.get();
    if (target != null) {
      processMessage(target, msg);
    }
  }

  protected abstract void processMessage(T target, Message msg);
}
