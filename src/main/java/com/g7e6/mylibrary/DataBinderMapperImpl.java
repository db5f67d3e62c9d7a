package com.g7e6.mylibrary;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper of this library. Its screens use view binding, so it maps no layout of its
 * own: every lookup answers null or 0, and the layouts of the JS bridge library it uses come from
 * that library's mapper, listed in collectDependencies.
 */
@SuppressWarnings("deprecation")
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.g7e6.g7jsbridgelib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.activity, "activity");
      sKeys.put(BR.baseVm, "baseVm");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.dialog, "dialog");
      sKeys.put(BR.isSelectionMode, "isSelectionMode");
      sKeys.put(BR.onClickListener, "onClickListener");
      sKeys.put(BR.position, "position");
      sKeys.put(BR.vm, "vm");
    }
  }
}
