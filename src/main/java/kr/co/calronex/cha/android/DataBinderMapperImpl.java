/*
 * Maps data-binding layout ids to generated binding classes for the one layout this module
 * registers. It also answers reverse lookups from view tags and binding-resource ids back to
 * layout ids and property names. getDataBinder first translates the shared layout id into a
 * private constant through INTERNAL_LAYOUT_ID_LOOKUP, then requires a tagged root view, and only
 * then constructs ActivityGroupChannelMainBindingImpl; unregistered layouts yield null.
 * collectDependencies lists two further mappers, from the androidx base adapters and the Sendbird
 * UIKit.
 */
package kr.co.calronex.cha.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.calronex.cha.android.databinding.ActivityGroupChannelMainBindingImpl;

import app.main.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean the layout is not registered here.
   */
  private static final int LAYOUT_ACTIVITYGROUPCHANNELMAIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_group_channel_main, LAYOUT_ACTIVITYGROUPCHANNELMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layoutId missing from the lookup reads as 0 and falls straight through to return null
    // without touching the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGROUPCHANNELMAIN: {
          // The tag must equal this exact string; any other non-null tag throws
          // IllegalArgumentException with the received tag in the message.
          if ("layout/activity_group_channel_main_0".equals(tag)) {
            return new ActivityGroupChannelMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_channel_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is registered for multi-root binding, so even a registered id with a tagged
      // first view ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check above: the exact tag string maps back to the shared layout id, and
    // a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id outside 0 to 12.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sendbird.uikit.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is "_all"; indexes 1 to 12 are property names in alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "channel");
      sKeys.put(2, "emoji");
      sKeys.put(3, "enabled");
      sKeys.put(4, "highlightInfo");
      sKeys.put(5, "message");
      sKeys.put(6, "messageGroupType");
      sKeys.put(7, "messageList");
      sKeys.put(8, "reaction");
      sKeys.put(9, "selected");
      sKeys.put(10, "user");
      sKeys.put(11, "userInfo");
      sKeys.put(12, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_group_channel_main_0", LayoutIds.activity_group_channel_main);
    }
  }
}
