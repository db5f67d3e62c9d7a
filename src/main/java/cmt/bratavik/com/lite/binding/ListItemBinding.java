/*
 * Binding for a list row that keeps an item of any type and its position. Either may be null.
 */
package cmt.bratavik.com.lite.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
  protected Object item;

  protected Integer position;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
