/*
 * Turns the root view of an inflated layout into its typed binding object for a fixed set of 76
 * layouts. It also answers two reverse lookups: a view tag string to a layout id, and a small
 * integer to a property name. getDataBinder maps a layout resource id through layoutIds to a
 * compact index, checks the root view's tag against the one string that layout must carry, then
 * constructs the matching binding class. getLayoutId goes the other way through
 * InnerLayoutIdLookup, so each accepted tag maps back to its layout id. All tables are static,
 * filled once at class initialization and only read afterwards; unknown layouts yield null or 0.
 */
package com.sendbird.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.databinding.SbFragmentChannelBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentChannelListBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentChannelSettingsBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentMessageSearchBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentModerationsBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentOpenChannelBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentOpenChannelSettingsBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentPhotoViewBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentSelectUsersBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentUserListBindingImpl;
import com.sendbird.uikit.databinding.SbFragmentUserTypeListBindingImpl;
import com.sendbird.uikit.databinding.SbViewAdminMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewAdminMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewAppBarBindingImpl;
import com.sendbird.uikit.databinding.SbViewChannelCoverBindingImpl;
import com.sendbird.uikit.databinding.SbViewChannelPreviewBindingImpl;
import com.sendbird.uikit.databinding.SbViewChannelSettingsBindingImpl;
import com.sendbird.uikit.databinding.SbViewDialogBindingImpl;
import com.sendbird.uikit.databinding.SbViewDialogListItemBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiListBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionCountBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionCountComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionListBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionUserBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionUserComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewEmojiReactionUserListBindingImpl;
import com.sendbird.uikit.databinding.SbViewMemberListItemBindingImpl;
import com.sendbird.uikit.databinding.SbViewMemberPreviewBindingImpl;
import com.sendbird.uikit.databinding.SbViewMessageInputBindingImpl;
import com.sendbird.uikit.databinding.SbViewMessagePreviewBindingImpl;
import com.sendbird.uikit.databinding.SbViewMessageRecyclerViewBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyFileImageMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyFileImageMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyFileMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyFileMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyFileVideoMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyFileVideoMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyMessageStatusBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyUserMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewMyUserMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOgtagBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelAdminMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelAdminMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelFileImageMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelFileImageMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelFileMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelFileMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelFileVideoMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelFileVideoMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelOgtagBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelSettingsBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelUserMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOpenChannelUserMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherFileImageMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherFileImageMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherFileMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherFileMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherFileVideoMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherFileVideoMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherUserMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewOtherUserMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewSearchBarBindingImpl;
import com.sendbird.uikit.databinding.SbViewSearchResultPreviewBindingImpl;
import com.sendbird.uikit.databinding.SbViewSelectChannelTypeBindingImpl;
import com.sendbird.uikit.databinding.SbViewSingleMenuItemBindingImpl;
import com.sendbird.uikit.databinding.SbViewStatusFrameBindingImpl;
import com.sendbird.uikit.databinding.SbViewTimeLineMessageBindingImpl;
import com.sendbird.uikit.databinding.SbViewTimeLineMessageComponentBindingImpl;
import com.sendbird.uikit.databinding.SbViewToastBindingImpl;
import com.sendbird.uikit.databinding.SbViewUserListItemBindingImpl;
import com.sendbird.uikit.databinding.SbViewUserPreviewBindingImpl;
import com.sendbird.uikit.databinding.SbViewUserProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources4.LayoutIds;

/**
 * Each layout handled here appears in three places that must stay in step: an index in layoutIds,
 * a switch case for that index in getDataBinder, and a tag entry in InnerLayoutIdLookup. A layout
 * put into layoutIds without a case falls out of the switch and gets null. A case whose index is
 * never put is unreachable. A layout missing from InnerLayoutIdLookup makes getLayoutId return 0
 * for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices used in getDataBinder
  private static final SparseIntArray layoutIds = new SparseIntArray(76);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // treats 0 as not one of this mapper's layouts. Giving any layout index 0 would make it look
    // unknown. Keys must be distinct resource ids, since a second put with the same key overwrites
    // the earlier index.
    layoutIds.put(LayoutIds.sb_fragment_channel, 1);
    layoutIds.put(LayoutIds.sb_fragment_channel_list, 2);
    layoutIds.put(LayoutIds.sb_fragment_channel_settings, 3);
    layoutIds.put(LayoutIds.sb_fragment_message_search, 4);
    layoutIds.put(LayoutIds.sb_fragment_moderations, 5);
    layoutIds.put(LayoutIds.sb_fragment_open_channel, 6);
    layoutIds.put(LayoutIds.sb_fragment_open_channel_settings, 7);
    layoutIds.put(LayoutIds.sb_fragment_photo_view, 8);
    layoutIds.put(LayoutIds.sb_fragment_select_users, 9);
    layoutIds.put(LayoutIds.sb_fragment_user_list, 10);
    layoutIds.put(LayoutIds.sb_fragment_user_type_list, 11);
    layoutIds.put(LayoutIds.sb_view_admin_message, 12);
    layoutIds.put(LayoutIds.sb_view_admin_message_component, 13);
    layoutIds.put(LayoutIds.sb_view_app_bar, 14);
    layoutIds.put(LayoutIds.sb_view_channel_cover, 15);
    layoutIds.put(LayoutIds.sb_view_channel_preview, 16);
    layoutIds.put(LayoutIds.sb_view_channel_settings, 17);
    layoutIds.put(LayoutIds.sb_view_dialog, 18);
    layoutIds.put(LayoutIds.sb_view_dialog_list_item, 19);
    layoutIds.put(LayoutIds.sb_view_emoji, 20);
    layoutIds.put(LayoutIds.sb_view_emoji_component, 21);
    layoutIds.put(LayoutIds.sb_view_emoji_list, 22);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction, 23);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_component, 24);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_count, 25);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_count_component, 26);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_list, 27);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_user, 28);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_user_component, 29);
    layoutIds.put(LayoutIds.sb_view_emoji_reaction_user_list, 30);
    layoutIds.put(LayoutIds.sb_view_member_list_item, 31);
    layoutIds.put(LayoutIds.sb_view_member_preview, 32);
    layoutIds.put(LayoutIds.sb_view_message_input, 33);
    layoutIds.put(LayoutIds.sb_view_message_preview, 34);
    layoutIds.put(LayoutIds.sb_view_message_recycler_view, 35);
    // The image, file and video message layouts each come in a plain and a _component form. Both
    // forms get their own index, case and tag, so here they are unrelated layouts that just share
    // part of a name.
    layoutIds.put(LayoutIds.sb_view_my_file_image_message, 36);
    layoutIds.put(LayoutIds.sb_view_my_file_image_message_component, 37);
    layoutIds.put(LayoutIds.sb_view_my_file_message, 38);
    layoutIds.put(LayoutIds.sb_view_my_file_message_component, 39);
    layoutIds.put(LayoutIds.sb_view_my_file_video_message, 40);
    layoutIds.put(LayoutIds.sb_view_my_file_video_message_component, 41);
    layoutIds.put(LayoutIds.sb_view_my_message_status, 42);
    layoutIds.put(LayoutIds.sb_view_my_user_message, 43);
    layoutIds.put(LayoutIds.sb_view_my_user_message_component, 44);
    layoutIds.put(LayoutIds.sb_view_ogtag, 45);
    layoutIds.put(LayoutIds.sb_view_open_channel_admin_message, 46);
    layoutIds.put(LayoutIds.sb_view_open_channel_admin_message_component, 47);
    layoutIds.put(LayoutIds.sb_view_open_channel_file_image_message, 48);
    layoutIds.put(LayoutIds.sb_view_open_channel_file_image_message_component, 49);
    layoutIds.put(LayoutIds.sb_view_open_channel_file_message, 50);
    layoutIds.put(LayoutIds.sb_view_open_channel_file_message_component, 51);
    layoutIds.put(LayoutIds.sb_view_open_channel_file_video_message, 52);
    layoutIds.put(LayoutIds.sb_view_open_channel_file_video_message_component, 53);
    layoutIds.put(LayoutIds.sb_view_open_channel_ogtag, 54);
    layoutIds.put(LayoutIds.sb_view_open_channel_settings, 55);
    layoutIds.put(LayoutIds.sb_view_open_channel_user_message, 56);
    layoutIds.put(LayoutIds.sb_view_open_channel_user_message_component, 57);
    layoutIds.put(LayoutIds.sb_view_other_file_image_message, 58);
    layoutIds.put(LayoutIds.sb_view_other_file_image_message_component, 59);
    layoutIds.put(LayoutIds.sb_view_other_file_message, 60);
    layoutIds.put(LayoutIds.sb_view_other_file_message_component, 61);
    layoutIds.put(LayoutIds.sb_view_other_file_video_message, 62);
    layoutIds.put(LayoutIds.sb_view_other_file_video_message_component, 63);
    layoutIds.put(LayoutIds.sb_view_other_user_message, 64);
    layoutIds.put(LayoutIds.sb_view_other_user_message_component, 65);
    layoutIds.put(LayoutIds.sb_view_search_bar, 66);
    layoutIds.put(LayoutIds.sb_view_search_result_preview, 67);
    layoutIds.put(LayoutIds.sb_view_select_channel_type, 68);
    layoutIds.put(LayoutIds.sb_view_single_menu_item, 69);
    layoutIds.put(LayoutIds.sb_view_status_frame, 70);
    layoutIds.put(LayoutIds.sb_view_time_line_message, 71);
    layoutIds.put(LayoutIds.sb_view_time_line_message_component, 72);
    layoutIds.put(LayoutIds.sb_view_toast, 73);
    layoutIds.put(LayoutIds.sb_view_user_list_item, 74);
    layoutIds.put(LayoutIds.sb_view_user_preview, 75);
    // 76 is the highest index and equals the capacity given to the SparseIntArray, so all entries
    // fit without the array growing. Indices follow the alphabetical order of the layout names. A
    // new layout can take the next free index, 77, or be inserted with everything after it
    // renumbered, as long as layoutIds and the switch cases agree.
    layoutIds.put(LayoutIds.sb_view_user_profile, 76);
  }

  /**
   * Returns a new list on each call, holding one new instance of the base adapters mapper from the
   * data binding library. The data binding runtime also consults the mappers listed here. This is
   * why the methods below answer an unknown id with null or 0 instead of throwing.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper object is created per call rather than kept in a field, so repeated calls
    // return distinct instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view, with three outcomes. A known id with
   * a matching tag gives a newly constructed binding. An id absent from layoutIds gives null. A
   * known id whose view has no tag, or the wrong one, throws. Nothing is cached: each successful
   * call constructs a fresh binding object around the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put, for example one from an unrelated layout, comes back as 0
    // and skips straight to the final null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Every value put into layoutIds lies between 1 and 76, so 0 from a miss is the only result
    // this test rejects.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other layouts are never required to
      // carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a plain RuntimeException, not the IllegalArgumentException used for wrong tags
        // below, so a caller catching only IllegalArgumentException does not catch a missing tag.
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers indices 1 through 76, the exact range layoutIds produces. Each case
      // follows one pattern: compare the tag with that layout's literal string, build that
      // layout's binding class on a match, otherwise throw. Every case either returns or throws,
      // so none falls through to the next.
      switch(localizedLayoutId) {
        // The literal sits on the left of equals, so any non-null tag object can be compared. A
        // tag that is not a String, such as an Integer, fails the match and reaches the throw.
        // Example: the id for sb_fragment_channel maps to 1, and a root tagged
        // layout/sb_fragment_channel_0 yields SbFragmentChannelBindingImpl.
        case  1: {
          if ("layout/sb_fragment_channel_0".equals(tag)) {
            // The component argument is handed to the constructor unchanged, together with the
            // view whose tag was just checked.
            return new SbFragmentChannelBindingImpl(component, view);
          }
          // String concatenation puts the received tag's toString into the message, so the failure
          // shows the unexpected value, for example another layout's tag string. The match must be
          // exact including the _0 suffix; the same name with any other suffix is rejected.
          throw new IllegalArgumentException("The tag for sb_fragment_channel is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/sb_fragment_channel_list_0".equals(tag)) {
            return new SbFragmentChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_channel_list is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/sb_fragment_channel_settings_0".equals(tag)) {
            return new SbFragmentChannelSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_channel_settings is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/sb_fragment_message_search_0".equals(tag)) {
            return new SbFragmentMessageSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_message_search is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/sb_fragment_moderations_0".equals(tag)) {
            return new SbFragmentModerationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_moderations is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/sb_fragment_open_channel_0".equals(tag)) {
            return new SbFragmentOpenChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_open_channel is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/sb_fragment_open_channel_settings_0".equals(tag)) {
            return new SbFragmentOpenChannelSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_open_channel_settings is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/sb_fragment_photo_view_0".equals(tag)) {
            return new SbFragmentPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_photo_view is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/sb_fragment_select_users_0".equals(tag)) {
            return new SbFragmentSelectUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_select_users is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/sb_fragment_user_list_0".equals(tag)) {
            return new SbFragmentUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_user_list is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/sb_fragment_user_type_list_0".equals(tag)) {
            return new SbFragmentUserTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_fragment_user_type_list is invalid. Received: " + tag);
        }
        // From this case onward the sb_view_ layouts are handled with the unchanged pattern. Each
        // tag is again the layout name between the layout/ prefix and the _0 suffix, the same form
        // used as keys in InnerLayoutIdLookup.
        case  12: {
          if ("layout/sb_view_admin_message_0".equals(tag)) {
            return new SbViewAdminMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_admin_message is invalid. Received: " + tag);
        }
        // The _component layout has its own tag and binding class. A view tagged
        // layout/sb_view_admin_message_0 but passed with the id for
        // sb_view_admin_message_component reaches index 13, fails this comparison and throws,
        // rather than being bound with the wrong class.
        case  13: {
          if ("layout/sb_view_admin_message_component_0".equals(tag)) {
            return new SbViewAdminMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_admin_message_component is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/sb_view_app_bar_0".equals(tag)) {
            return new SbViewAppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_app_bar is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/sb_view_channel_cover_0".equals(tag)) {
            return new SbViewChannelCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_channel_cover is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/sb_view_channel_preview_0".equals(tag)) {
            return new SbViewChannelPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_channel_preview is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/sb_view_channel_settings_0".equals(tag)) {
            return new SbViewChannelSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_channel_settings is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/sb_view_dialog_0".equals(tag)) {
            return new SbViewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_dialog is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/sb_view_dialog_list_item_0".equals(tag)) {
            return new SbViewDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_dialog_list_item is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/sb_view_emoji_0".equals(tag)) {
            return new SbViewEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/sb_view_emoji_component_0".equals(tag)) {
            return new SbViewEmojiComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_component is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/sb_view_emoji_list_0".equals(tag)) {
            return new SbViewEmojiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_list is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/sb_view_emoji_reaction_0".equals(tag)) {
            return new SbViewEmojiReactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/sb_view_emoji_reaction_component_0".equals(tag)) {
            return new SbViewEmojiReactionComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_component is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/sb_view_emoji_reaction_count_0".equals(tag)) {
            return new SbViewEmojiReactionCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_count is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/sb_view_emoji_reaction_count_component_0".equals(tag)) {
            return new SbViewEmojiReactionCountComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_count_component is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/sb_view_emoji_reaction_list_0".equals(tag)) {
            return new SbViewEmojiReactionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_list is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/sb_view_emoji_reaction_user_0".equals(tag)) {
            return new SbViewEmojiReactionUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_user is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/sb_view_emoji_reaction_user_component_0".equals(tag)) {
            return new SbViewEmojiReactionUserComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_user_component is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/sb_view_emoji_reaction_user_list_0".equals(tag)) {
            return new SbViewEmojiReactionUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_emoji_reaction_user_list is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/sb_view_member_list_item_0".equals(tag)) {
            return new SbViewMemberListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_member_list_item is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/sb_view_member_preview_0".equals(tag)) {
            return new SbViewMemberPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_member_preview is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/sb_view_message_input_0".equals(tag)) {
            return new SbViewMessageInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_message_input is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/sb_view_message_preview_0".equals(tag)) {
            return new SbViewMessagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_message_preview is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/sb_view_message_recycler_view_0".equals(tag)) {
            return new SbViewMessageRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_message_recycler_view is invalid. Received: " + tag);
        }
        // Tags are compared whole, so names sharing a prefix do not collide.
        // layout/sb_view_my_file_image_message_component_0 is rejected here because it is not
        // equal to the shorter expected string. It only matches under index 37.
        case  36: {
          if ("layout/sb_view_my_file_image_message_0".equals(tag)) {
            return new SbViewMyFileImageMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_file_image_message is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/sb_view_my_file_image_message_component_0".equals(tag)) {
            return new SbViewMyFileImageMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_file_image_message_component is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/sb_view_my_file_message_0".equals(tag)) {
            return new SbViewMyFileMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_file_message is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/sb_view_my_file_message_component_0".equals(tag)) {
            return new SbViewMyFileMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_file_message_component is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/sb_view_my_file_video_message_0".equals(tag)) {
            return new SbViewMyFileVideoMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_file_video_message is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/sb_view_my_file_video_message_component_0".equals(tag)) {
            return new SbViewMyFileVideoMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_file_video_message_component is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/sb_view_my_message_status_0".equals(tag)) {
            return new SbViewMyMessageStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_message_status is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/sb_view_my_user_message_0".equals(tag)) {
            return new SbViewMyUserMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_user_message is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/sb_view_my_user_message_component_0".equals(tag)) {
            return new SbViewMyUserMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_my_user_message_component is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/sb_view_ogtag_0".equals(tag)) {
            return new SbViewOgtagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_ogtag is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/sb_view_open_channel_admin_message_0".equals(tag)) {
            return new SbViewOpenChannelAdminMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_admin_message is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/sb_view_open_channel_admin_message_component_0".equals(tag)) {
            return new SbViewOpenChannelAdminMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_admin_message_component is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/sb_view_open_channel_file_image_message_0".equals(tag)) {
            return new SbViewOpenChannelFileImageMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_file_image_message is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/sb_view_open_channel_file_image_message_component_0".equals(tag)) {
            return new SbViewOpenChannelFileImageMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_file_image_message_component is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/sb_view_open_channel_file_message_0".equals(tag)) {
            return new SbViewOpenChannelFileMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_file_message is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/sb_view_open_channel_file_message_component_0".equals(tag)) {
            return new SbViewOpenChannelFileMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_file_message_component is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/sb_view_open_channel_file_video_message_0".equals(tag)) {
            return new SbViewOpenChannelFileVideoMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_file_video_message is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/sb_view_open_channel_file_video_message_component_0".equals(tag)) {
            return new SbViewOpenChannelFileVideoMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_file_video_message_component is invalid. Received: " + tag);
        }
        // sb_view_open_channel_ogtag and sb_view_ogtag end in the same word but are separate
        // entries, each with its own index (54 and 45), tag and binding class.
        case  54: {
          if ("layout/sb_view_open_channel_ogtag_0".equals(tag)) {
            return new SbViewOpenChannelOgtagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_ogtag is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/sb_view_open_channel_settings_0".equals(tag)) {
            return new SbViewOpenChannelSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_settings is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/sb_view_open_channel_user_message_0".equals(tag)) {
            return new SbViewOpenChannelUserMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_user_message is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/sb_view_open_channel_user_message_component_0".equals(tag)) {
            return new SbViewOpenChannelUserMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_open_channel_user_message_component is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/sb_view_other_file_image_message_0".equals(tag)) {
            return new SbViewOtherFileImageMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_file_image_message is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/sb_view_other_file_image_message_component_0".equals(tag)) {
            return new SbViewOtherFileImageMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_file_image_message_component is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/sb_view_other_file_message_0".equals(tag)) {
            return new SbViewOtherFileMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_file_message is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/sb_view_other_file_message_component_0".equals(tag)) {
            return new SbViewOtherFileMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_file_message_component is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/sb_view_other_file_video_message_0".equals(tag)) {
            return new SbViewOtherFileVideoMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_file_video_message is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/sb_view_other_file_video_message_component_0".equals(tag)) {
            return new SbViewOtherFileVideoMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_file_video_message_component is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/sb_view_other_user_message_0".equals(tag)) {
            return new SbViewOtherUserMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_user_message is invalid. Received: " + tag);
        }
        case  65: {
          if ("layout/sb_view_other_user_message_component_0".equals(tag)) {
            return new SbViewOtherUserMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_other_user_message_component is invalid. Received: " + tag);
        }
        // Cases continue in the same alphabetical order as layoutIds, so the case number always
        // equals the index assigned to that layout's id.
        case  66: {
          if ("layout/sb_view_search_bar_0".equals(tag)) {
            return new SbViewSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_search_bar is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/sb_view_search_result_preview_0".equals(tag)) {
            return new SbViewSearchResultPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_search_result_preview is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/sb_view_select_channel_type_0".equals(tag)) {
            return new SbViewSelectChannelTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_select_channel_type is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/sb_view_single_menu_item_0".equals(tag)) {
            return new SbViewSingleMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_single_menu_item is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/sb_view_status_frame_0".equals(tag)) {
            return new SbViewStatusFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_status_frame is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/sb_view_time_line_message_0".equals(tag)) {
            return new SbViewTimeLineMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_time_line_message is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/sb_view_time_line_message_component_0".equals(tag)) {
            return new SbViewTimeLineMessageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_time_line_message_component is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/sb_view_toast_0".equals(tag)) {
            return new SbViewToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_toast is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/sb_view_user_list_item_0".equals(tag)) {
            return new SbViewUserListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_user_list_item is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/sb_view_user_preview_0".equals(tag)) {
            return new SbViewUserPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_user_preview is invalid. Received: " + tag);
        }
        // Last case. Its index is the highest value put into layoutIds, so every index the table
        // can produce has a case.
        case  76: {
          if ("layout/sb_view_user_profile_0".equals(tag)) {
            return new SbViewUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_view_user_profile is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from layoutIds, since every case above returns or
    // throws. The null tells the caller this mapper has no binding for that id.
    return null;
  }

  // No layout here binds multiple root views; this only validates the tag.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method. An unknown id skips the tag check entirely
    // and ends with null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The rest of the array, and the tag's actual value,
      // are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout whose first view has a tag also ends here with null, so callers must treat
    // null from this overload as the normal result and not as a failed lookup.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a full tag string to its layout resource id.
   * Example: layout/sb_view_toast_0 gives LayoutIds.sb_view_toast, layoutIds turns that into index
   * 73, and case 73 accepts the same tag. A null tag and an unknown string both give 0, the same
   * "no layout" value layoutIds returns on a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) is legal and would also find nothing, since no null key is ever put. The
    // early return gives the same 0 while skipping the lookup. It also means a null tag never
    // triggers initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The value is a boxed Integer because HashMap stores objects, so a miss comes back as null
    // rather than 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come first. The conditional has type int, so tmpVal is unboxed only in
    // the non-null branch; unboxing a null Integer would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer property id to its name through InnerBrLookup. Ids 0 to 12 are filled,
   * for example 5 gives "message" and 12 gives "vm". Any other id, negative or above 12, gives
   * null, because SparseArray.get returns null for a missing key. The first call triggers the
   * initialization that fills the table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its static table is built only when the class is first used, which is the first
   * convertBrIdToString call. Java's class initialization rules run that static block once, even
   * when the first calls come from several threads at the same time. Declaring the class abstract
   * prevents instances; only its static field is ever used.
   */
  private abstract static class InnerBrLookup {
    /**
     * Capacity 13 equals the number of entries, ids 0 through 12 inclusive.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Id 0 maps to _all, so looking up 0 returns that string rather than null. Ids 1 to 12 are
      // given to the remaining names in alphabetical order. Lookup is by key, so the order of
      // these puts does not affect results.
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
      // Keys are dense from 0 to 12, and SparseArray binary-searches its sorted keys, so any of
      // the 13 is found in at most four comparisons.
      sKeys.put(12, "vm");
    }
  }

  /**
   * Same holder pattern as InnerBrLookup. The map is built on the first getLayoutId call with a
   * non-null tag, and later calls read the finished map.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * For the standard HashMap, the requested capacity 76 rounds up to a 128-slot table. At the
     * default 0.75 load factor that table resizes only above 96 entries, so the 76 entries below
     * fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(76);

    static {
      // Each key is the exact string getDataBinder compares against for the same layout. Changing
      // a string here without changing the matching case, or the reverse, makes getLayoutId and
      // getDataBinder disagree about that layout.
      sKeys.put("layout/sb_fragment_channel_0", LayoutIds.sb_fragment_channel);
      sKeys.put("layout/sb_fragment_channel_list_0", LayoutIds.sb_fragment_channel_list);
      sKeys.put("layout/sb_fragment_channel_settings_0", LayoutIds.sb_fragment_channel_settings);
      sKeys.put("layout/sb_fragment_message_search_0", LayoutIds.sb_fragment_message_search);
      sKeys.put("layout/sb_fragment_moderations_0", LayoutIds.sb_fragment_moderations);
      sKeys.put("layout/sb_fragment_open_channel_0", LayoutIds.sb_fragment_open_channel);
      sKeys.put("layout/sb_fragment_open_channel_settings_0", LayoutIds.sb_fragment_open_channel_settings);
      sKeys.put("layout/sb_fragment_photo_view_0", LayoutIds.sb_fragment_photo_view);
      sKeys.put("layout/sb_fragment_select_users_0", LayoutIds.sb_fragment_select_users);
      sKeys.put("layout/sb_fragment_user_list_0", LayoutIds.sb_fragment_user_list);
      sKeys.put("layout/sb_fragment_user_type_list_0", LayoutIds.sb_fragment_user_type_list);
      sKeys.put("layout/sb_view_admin_message_0", LayoutIds.sb_view_admin_message);
      sKeys.put("layout/sb_view_admin_message_component_0", LayoutIds.sb_view_admin_message_component);
      sKeys.put("layout/sb_view_app_bar_0", LayoutIds.sb_view_app_bar);
      sKeys.put("layout/sb_view_channel_cover_0", LayoutIds.sb_view_channel_cover);
      sKeys.put("layout/sb_view_channel_preview_0", LayoutIds.sb_view_channel_preview);
      sKeys.put("layout/sb_view_channel_settings_0", LayoutIds.sb_view_channel_settings);
      sKeys.put("layout/sb_view_dialog_0", LayoutIds.sb_view_dialog);
      sKeys.put("layout/sb_view_dialog_list_item_0", LayoutIds.sb_view_dialog_list_item);
      sKeys.put("layout/sb_view_emoji_0", LayoutIds.sb_view_emoji);
      sKeys.put("layout/sb_view_emoji_component_0", LayoutIds.sb_view_emoji_component);
      sKeys.put("layout/sb_view_emoji_list_0", LayoutIds.sb_view_emoji_list);
      sKeys.put("layout/sb_view_emoji_reaction_0", LayoutIds.sb_view_emoji_reaction);
      sKeys.put("layout/sb_view_emoji_reaction_component_0", LayoutIds.sb_view_emoji_reaction_component);
      sKeys.put("layout/sb_view_emoji_reaction_count_0", LayoutIds.sb_view_emoji_reaction_count);
      sKeys.put("layout/sb_view_emoji_reaction_count_component_0", LayoutIds.sb_view_emoji_reaction_count_component);
      sKeys.put("layout/sb_view_emoji_reaction_list_0", LayoutIds.sb_view_emoji_reaction_list);
      sKeys.put("layout/sb_view_emoji_reaction_user_0", LayoutIds.sb_view_emoji_reaction_user);
      sKeys.put("layout/sb_view_emoji_reaction_user_component_0", LayoutIds.sb_view_emoji_reaction_user_component);
      sKeys.put("layout/sb_view_emoji_reaction_user_list_0", LayoutIds.sb_view_emoji_reaction_user_list);
      sKeys.put("layout/sb_view_member_list_item_0", LayoutIds.sb_view_member_list_item);
      sKeys.put("layout/sb_view_member_preview_0", LayoutIds.sb_view_member_preview);
      sKeys.put("layout/sb_view_message_input_0", LayoutIds.sb_view_message_input);
      sKeys.put("layout/sb_view_message_preview_0", LayoutIds.sb_view_message_preview);
      // All keys in this block are distinct strings, so no put overwrites another. If two entries
      // did share a key, the later value would replace the earlier without any error.
      sKeys.put("layout/sb_view_message_recycler_view_0", LayoutIds.sb_view_message_recycler_view);
      sKeys.put("layout/sb_view_my_file_image_message_0", LayoutIds.sb_view_my_file_image_message);
      sKeys.put("layout/sb_view_my_file_image_message_component_0", LayoutIds.sb_view_my_file_image_message_component);
      sKeys.put("layout/sb_view_my_file_message_0", LayoutIds.sb_view_my_file_message);
      sKeys.put("layout/sb_view_my_file_message_component_0", LayoutIds.sb_view_my_file_message_component);
      sKeys.put("layout/sb_view_my_file_video_message_0", LayoutIds.sb_view_my_file_video_message);
      sKeys.put("layout/sb_view_my_file_video_message_component_0", LayoutIds.sb_view_my_file_video_message_component);
      sKeys.put("layout/sb_view_my_message_status_0", LayoutIds.sb_view_my_message_status);
      sKeys.put("layout/sb_view_my_user_message_0", LayoutIds.sb_view_my_user_message);
      sKeys.put("layout/sb_view_my_user_message_component_0", LayoutIds.sb_view_my_user_message_component);
      sKeys.put("layout/sb_view_ogtag_0", LayoutIds.sb_view_ogtag);
      sKeys.put("layout/sb_view_open_channel_admin_message_0", LayoutIds.sb_view_open_channel_admin_message);
      sKeys.put("layout/sb_view_open_channel_admin_message_component_0", LayoutIds.sb_view_open_channel_admin_message_component);
      sKeys.put("layout/sb_view_open_channel_file_image_message_0", LayoutIds.sb_view_open_channel_file_image_message);
      sKeys.put("layout/sb_view_open_channel_file_image_message_component_0", LayoutIds.sb_view_open_channel_file_image_message_component);
      sKeys.put("layout/sb_view_open_channel_file_message_0", LayoutIds.sb_view_open_channel_file_message);
      sKeys.put("layout/sb_view_open_channel_file_message_component_0", LayoutIds.sb_view_open_channel_file_message_component);
      sKeys.put("layout/sb_view_open_channel_file_video_message_0", LayoutIds.sb_view_open_channel_file_video_message);
      sKeys.put("layout/sb_view_open_channel_file_video_message_component_0", LayoutIds.sb_view_open_channel_file_video_message_component);
      sKeys.put("layout/sb_view_open_channel_ogtag_0", LayoutIds.sb_view_open_channel_ogtag);
      sKeys.put("layout/sb_view_open_channel_settings_0", LayoutIds.sb_view_open_channel_settings);
      sKeys.put("layout/sb_view_open_channel_user_message_0", LayoutIds.sb_view_open_channel_user_message);
      sKeys.put("layout/sb_view_open_channel_user_message_component_0", LayoutIds.sb_view_open_channel_user_message_component);
      sKeys.put("layout/sb_view_other_file_image_message_0", LayoutIds.sb_view_other_file_image_message);
      sKeys.put("layout/sb_view_other_file_image_message_component_0", LayoutIds.sb_view_other_file_image_message_component);
      sKeys.put("layout/sb_view_other_file_message_0", LayoutIds.sb_view_other_file_message);
      sKeys.put("layout/sb_view_other_file_message_component_0", LayoutIds.sb_view_other_file_message_component);
      sKeys.put("layout/sb_view_other_file_video_message_0", LayoutIds.sb_view_other_file_video_message);
      sKeys.put("layout/sb_view_other_file_video_message_component_0", LayoutIds.sb_view_other_file_video_message_component);
      sKeys.put("layout/sb_view_other_user_message_0", LayoutIds.sb_view_other_user_message);
      sKeys.put("layout/sb_view_other_user_message_component_0", LayoutIds.sb_view_other_user_message_component);
      sKeys.put("layout/sb_view_search_bar_0", LayoutIds.sb_view_search_bar);
      sKeys.put("layout/sb_view_search_result_preview_0", LayoutIds.sb_view_search_result_preview);
      sKeys.put("layout/sb_view_select_channel_type_0", LayoutIds.sb_view_select_channel_type);
      sKeys.put("layout/sb_view_single_menu_item_0", LayoutIds.sb_view_single_menu_item);
      sKeys.put("layout/sb_view_status_frame_0", LayoutIds.sb_view_status_frame);
      sKeys.put("layout/sb_view_time_line_message_0", LayoutIds.sb_view_time_line_message);
      sKeys.put("layout/sb_view_time_line_message_component_0", LayoutIds.sb_view_time_line_message_component);
      sKeys.put("layout/sb_view_toast_0", LayoutIds.sb_view_toast);
      sKeys.put("layout/sb_view_user_list_item_0", LayoutIds.sb_view_user_list_item);
      sKeys.put("layout/sb_view_user_preview_0", LayoutIds.sb_view_user_preview);
      // Last entry: the map holds 76 keys, one per layoutIds entry and per switch case. For every
      // layout handled here, tag-to-id through this map and id-to-tag through the switch therefore
      // agree.
      sKeys.put("layout/sb_view_user_profile_0", LayoutIds.sb_view_user_profile);
    }
  }
}
