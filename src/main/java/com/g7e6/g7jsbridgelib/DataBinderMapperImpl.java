package com.g7e6.g7jsbridgelib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.g7e6.g7jsbridgelib.databinding.BaseWebpageActivityBindingImpl;
import com.g7e6.g7jsbridgelib.databinding.LayoutBaseWebviewBindingImpl;
import com.g7e6.g7jsbridgelib.databinding.NetErrorLayoutBindingImpl;
import com.g7e6.g7jsbridgelib.databinding.SlideVerifyWebpageActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Machine Generated file. DO NOT EDIT.
 */
@SuppressWarnings("deprecation")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASEWEBPAGEACTIVITY = 1;

  private static final int LAYOUT_LAYOUTBASEWEBVIEW = 2;

  private static final int LAYOUT_NETERRORLAYOUT = 3;

  private static final int LAYOUT_SLIDEVERIFYWEBPAGEACTIVITY = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_webpage_activity, LAYOUT_BASEWEBPAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_webview, LAYOUT_LAYOUTBASEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.net_error_layout, LAYOUT_NETERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_verify_webpage_activity, LAYOUT_SLIDEVERIFYWEBPAGEACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEWEBPAGEACTIVITY: {
          if ("layout/base_webpage_activity_0".equals(tag)) {
            return new BaseWebpageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_webpage_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEWEBVIEW: {
          if ("layout/layout_base_webview_0".equals(tag)) {
            return new LayoutBaseWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_NETERRORLAYOUT: {
          if ("layout/net_error_layout_0".equals(tag)) {
            return new NetErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for net_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEVERIFYWEBPAGEACTIVITY: {
          if ("layout/slide_verify_webpage_activity_0".equals(tag)) {
            return new SlideVerifyWebpageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_verify_webpage_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/base_webpage_activity_0", com.g7e6.mylibrary.R.layout.base_webpage_activity);
      sKeys.put("layout/layout_base_webview_0", com.g7e6.mylibrary.R.layout.layout_base_webview);
      sKeys.put("layout/net_error_layout_0", com.g7e6.mylibrary.R.layout.net_error_layout);
      sKeys.put("layout/slide_verify_webpage_activity_0", com.g7e6.mylibrary.R.layout.slide_verify_webpage_activity);
    }
  }
}
