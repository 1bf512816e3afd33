/*
 * Holds two kinds of public static data: integer arrays of attribute ids, one per view or theme,
 * and integer constants that name a slot in one of those arrays. The constants with a prefix such
 * as AppBarView_ are positions in the array with that name, counted from zero, so a value is read
 * as AppBarView[AppBarView_sb_appbar_title]. Each index group runs from 0 up to one less than its
 * array's length. The same id can sit at different positions in different arrays, so a constant is
 * only valid with the array named by its prefix. Each array lists its ids in ascending order.
 */
package app.resources4;

/** Styleable attribute id arrays and their indexes for the SendBird UI views. */
public abstract class SendBirdStyleIds {
  /**
   * Eighteen slots, 0 to 17, for the AppBarView array. For example AppBarView_sb_appbar_title is
   * 16, and AppBarView[16] is 2130969511. The array jumps from 2130969509 at slot 15 to 2130969511
   * at slot 16 because 2130969510 belongs to SendBirdTheme, at slot 0, and not to this array.
   */
  public static int AppBarView_sb_appbar_button_tint = 0;
  public static int AppBarView_sb_appbar_description = 1;
  public static int AppBarView_sb_appbar_description_appearance = 2;
  public static int AppBarView_sb_appbar_divider_color = 3;
  public static int AppBarView_sb_appbar_left_button_background = 4;
  public static int AppBarView_sb_appbar_left_button_icon = 5;
  public static int AppBarView_sb_appbar_left_button_text = 6;
  public static int AppBarView_sb_appbar_left_button_text_appearance = 7;
  public static int AppBarView_sb_appbar_left_button_text_color = 8;
  public static int AppBarView_sb_appbar_left_button_tint = 9;
  public static int AppBarView_sb_appbar_right_button_background = 10;
  public static int AppBarView_sb_appbar_right_button_icon = 11;
  public static int AppBarView_sb_appbar_right_button_text = 12;
  public static int AppBarView_sb_appbar_right_button_text_appearance = 13;
  public static int AppBarView_sb_appbar_right_button_text_color = 14;
  public static int AppBarView_sb_appbar_right_button_tint = 15;
  public static int AppBarView_sb_appbar_title = 16;
  public static int AppBarView_sb_appbar_title_appearance = 17;

  /**
   * Three slots, 0 to 2, that match the three ids in AutoLinkTextView; slot 2 reads 2130969515.
   */
  public static int AutoLinkTextView_sb_auto_link_text_view_clicked_background_color = 0;
  public static int AutoLinkTextView_sb_auto_link_text_view_clicked_text_color = 1;
  public static int AutoLinkTextView_sb_auto_link_text_view_linkify_mask = 2;

  /**
   * Five slots, 0 to 4. ChannelPreview_sb_channel_preview_title_appearance is 2, and
   * ChannelPreview[2] is 2130969522. The id 2130969521 is skipped here because it is SendBirdTheme
   * slot 2.
   */
  public static int ChannelPreview_sb_channel_preview_last_message_appearance = 0;

  public static int ChannelPreview_sb_channel_preview_member_count_appearance = 1;
  public static int ChannelPreview_sb_channel_preview_title_appearance = 2;

  public static int ChannelPreview_sb_channel_preview_unread_count_appearance = 3;
  public static int ChannelPreview_sb_channel_preview_updated_at_appearance = 4;

  /**
   * Seven slots, 0 to 6. The first two ids, 2130969516 and 2130969517, come before
   * ChannelPreview's ids. Slot 2 jumps to 2130969525, past ChannelPreview's range and past
   * SendBirdTheme's 2130969518 and 2130969521. Any new id placed between them would shift slots 2
   * to 6.
   */
  public static int ChannelSettings_sb_channel_information_content_appearance = 0;

  public static int ChannelSettings_sb_channel_information_title_appearance = 1;
  public static int ChannelSettings_sb_channel_settings_background = 2;
  public static int ChannelSettings_sb_channel_settings_description_appearance = 3;
  public static int ChannelSettings_sb_channel_settings_item_appearance = 4;
  public static int ChannelSettings_sb_channel_settings_item_background = 5;
  public static int ChannelSettings_sb_channel_settings_name_appearance = 6;

  /**
   * Twenty-one slots, 0 to 20, in the same order as the DialogView array. The title appearance at
   * 20 reads 2130969552. The array skips 2130969551, which is SendBirdTheme slot 4, so slots 19
   * and 20 differ by two.
   */
  public static int DialogView_sb_dialog_view_background = 0;
  public static int DialogView_sb_dialog_view_background_anchor = 1;
  public static int DialogView_sb_dialog_view_background_bottom = 2;
  public static int DialogView_sb_dialog_view_edit_text_appearance = 3;
  public static int DialogView_sb_dialog_view_edit_text_cursor_drawable = 4;
  public static int DialogView_sb_dialog_view_edit_text_hint_color = 5;
  public static int DialogView_sb_dialog_view_edit_text_tint = 6;
  public static int DialogView_sb_dialog_view_icon_tint = 7;

  public static int DialogView_sb_dialog_view_list_item_appearance = 8;
  public static int DialogView_sb_dialog_view_list_item_background = 9;
  public static int DialogView_sb_dialog_view_message_appearance = 10;
  public static int DialogView_sb_dialog_view_negative_button_background = 11;
  public static int DialogView_sb_dialog_view_negative_button_text_appearance = 12;
  public static int DialogView_sb_dialog_view_negative_button_text_color = 13;
  public static int DialogView_sb_dialog_view_neutral_button_background = 14;
  public static int DialogView_sb_dialog_view_neutral_button_text_appearance = 15;
  public static int DialogView_sb_dialog_view_neutral_button_text_color = 16;
  public static int DialogView_sb_dialog_view_positive_button_background = 17;
  public static int DialogView_sb_dialog_view_positive_button_text_appearance = 18;
  public static int DialogView_sb_dialog_view_positive_button_text_color = 19;

  public static int DialogView_sb_dialog_view_title_appearance = 20;

  /**
   * Six slots for EmojiReaction. Slots 0 and 1 hold 2130969554 and 2130969555, the same ids that
   * Emoji keeps at slots 1 and 2 and that EmojiReactionCount keeps at 0 and 1. An Emoji_ constant
   * therefore gives the wrong value when used on this array.
   */
  public static int EmojiReaction_sb_emoji_failed_src = 0;
  public static int EmojiReaction_sb_emoji_failed_src_tint = 1;
  public static int EmojiReaction_sb_emoji_reaction_background = 2;
  public static int EmojiReaction_sb_emoji_reaction_more_button_src = 3;
  public static int EmojiReaction_sb_emoji_reaction_more_button_src_tint = 4;
  public static int EmojiReaction_sb_emoji_reaction_text_appearance = 5;

  /**
   * Three slots. The first two share ids with EmojiReaction, and slot 2 reads 2130969561.
   */
  public static int EmojiReactionCount_sb_emoji_failed_src = 0;
  public static int EmojiReactionCount_sb_emoji_failed_src_tint = 1;

  public static int EmojiReactionCount_sb_emoji_reaction_count_text_appearance = 2;

  /**
   * Two slots, reading 2130969559 and 2130969560. Both ids fall between values used by the
   * EmojiReaction array.
   */
  public static int EmojiReactionCountList_sb_emoji_reaction_count_tab_indicator_color = 0;
  public static int EmojiReactionCountList_sb_emoji_reaction_count_tab_layout_background = 1;

  /**
   * One slot. EmojiReactionUser[0] is 2130969566, which comes just after SendBirdTheme's
   * 2130969564 and EmojiReaction's last id, 2130969565.
   */
  public static int EmojiReactionUser_sb_emoji_reaction_user_nickname_appearance = 0;

  /**
   * Five slots, 0 to 4, over consecutive ids 2130969553 to 2130969557. Because the ids are
   * consecutive, each slot equals its id minus 2130969553: Emoji_sb_emoji_more_button_src_tint is
   * 4, and 2130969553 plus 4 is 2130969557.
   */
  public static int Emoji_sb_emoji_background = 0;
  public static int Emoji_sb_emoji_failed_src = 1;
  public static int Emoji_sb_emoji_failed_src_tint = 2;
  public static int Emoji_sb_emoji_more_button_src = 3;
  public static int Emoji_sb_emoji_more_button_src_tint = 4;

  /**
   * Four slots. MemberPreview_sb_member_preview_use_action_menu is 3 and reads 2130969571. That id
   * jumps over 2130969570, which is SendBirdTheme slot 6.
   */
  public static int MemberPreview_sb_member_preview_action_menu_background = 0;
  public static int MemberPreview_sb_member_preview_description_appearance = 1;

  public static int MemberPreview_sb_member_preview_nickname_appearance = 2;
  public static int MemberPreview_sb_member_preview_use_action_menu = 3;
  /**
   * Sixteen slots, 0 to 15. MessageInput_sb_message_input_text_appearance is 12 and reads
   * 2130969600, not 2130969599, because 2130969599 is SendBirdTheme slot 9. Slots 12 to 15 are
   * therefore offset by one from a plain count starting at 2130969587.
   */
  public static int MessageInput_sb_message_input_background = 0;
  public static int MessageInput_sb_message_input_edit_cancel_button_background = 1;
  public static int MessageInput_sb_message_input_edit_cancel_button_text_appearance = 2;
  public static int MessageInput_sb_message_input_edit_cancel_button_text_color = 3;
  public static int MessageInput_sb_message_input_edit_save_button_background = 4;
  public static int MessageInput_sb_message_input_edit_save_button_text_appearance = 5;
  public static int MessageInput_sb_message_input_edit_save_button_text_color = 6;
  public static int MessageInput_sb_message_input_enable = 7;
  public static int MessageInput_sb_message_input_left_button_background = 8;
  public static int MessageInput_sb_message_input_left_button_tint = 9;
  public static int MessageInput_sb_message_input_right_button_background = 10;
  public static int MessageInput_sb_message_input_right_button_tint = 11;
  public static int MessageInput_sb_message_input_text_appearance = 12;
  public static int MessageInput_sb_message_input_text_background = 13;
  public static int MessageInput_sb_message_input_text_cursor_drawable = 14;
  public static int MessageInput_sb_message_input_text_hint_color = 15;

  /**
   * Ten slots, 0 to 9. The ids at slots 7, 8 and 9 (2130969653, 2130969654 and 2130969657) are
   * also in ThemeableRecyclerView, where they sit at 0, 1 and 4. The divider constants here and
   * there are not interchangeable.
   */
  public static int MessageListView_sb_message_recyclerview_background = 0;

  public static int MessageListView_sb_message_recyclerview_tooltip_background = 1;
  public static int MessageListView_sb_message_recyclerview_tooltip_textappearance = 2;
  public static int MessageListView_sb_message_scroll_bottom_background = 3;
  public static int MessageListView_sb_message_scroll_bottom_icon = 4;
  public static int MessageListView_sb_message_scroll_bottom_icon_tint = 5;
  public static int MessageListView_sb_message_typing_indicator_textappearance = 6;
  public static int MessageListView_sb_pager_recycler_view_divide_line_color = 7;
  public static int MessageListView_sb_pager_recycler_view_divide_line_height = 8;
  public static int MessageListView_sb_pager_recycler_view_use_divide_line = 9;

  /**
   * Eight slots. MessagePreview_sb_message_preview_username_text_appearance is 7 and reads
   * 2130969634. It skips 2130969633, which is SendBirdTheme slot 10.
   */
  public static int MessagePreview_sb_message_preview_background = 0;

  public static int MessagePreview_sb_message_preview_divider_color = 1;
  public static int MessagePreview_sb_message_preview_message_file_text_appearance = 2;
  public static int MessagePreview_sb_message_preview_message_metaphor_background_color = 3;
  public static int MessagePreview_sb_message_preview_message_metaphor_icon_tint_color = 4;
  public static int MessagePreview_sb_message_preview_message_text_appearance = 5;
  public static int MessagePreview_sb_message_preview_sent_at_text_appearance = 6;

  public static int MessagePreview_sb_message_preview_username_text_appearance = 7;
  /**
   * Thirty-three slots, 0 to 32. The array holds ids 2130969580 to 2130969583 first, then
   * 2130969585 at slot 4, leaving out 2130969584, which is SendBirdTheme slot 8. Example:
   * MessageView_sb_message_me_background is 7, and MessageView[7] is 2130969605.
   */
  public static int MessageView_sb_message_background = 0;
  public static int MessageView_sb_message_clicked_link_background_color = 1;
  public static int MessageView_sb_message_edited_mark_text_appearance = 2;
  public static int MessageView_sb_message_emoji_reaction_list_background = 3;
  public static int MessageView_sb_message_highlight_background_color = 4;
  public static int MessageView_sb_message_highlight_foreground_color = 5;
  public static int MessageView_sb_message_link_text_color = 6;
  public static int MessageView_sb_message_me_background = 7;
  public static int MessageView_sb_message_me_background_tint = 8;
  public static int MessageView_sb_message_me_clicked_link_background_color = 9;
  public static int MessageView_sb_message_me_link_text_color = 10;
  public static int MessageView_sb_message_me_ogtag_background = 11;
  public static int MessageView_sb_message_me_ogtag_background_tint = 12;
  public static int MessageView_sb_message_me_text_appearance = 13;
  public static int MessageView_sb_message_my_edited_mark_text_appearance = 14;
  public static int MessageView_sb_message_ogtag_background = 15;
  public static int MessageView_sb_message_ogtag_description_appearance = 16;
  public static int MessageView_sb_message_ogtag_title_appearance = 17;
  public static int MessageView_sb_message_ogtag_url_appearance = 18;
  public static int MessageView_sb_message_operator_name_text_appearance = 19;
  public static int MessageView_sb_message_other_background = 20;
  public static int MessageView_sb_message_other_background_tint = 21;
  public static int MessageView_sb_message_other_clicked_link_background_color = 22;
  public static int MessageView_sb_message_other_edited_mark_text_appearance = 23;
  public static int MessageView_sb_message_other_link_text_color = 24;
  public static int MessageView_sb_message_other_ogtag_background = 25;
  public static int MessageView_sb_message_other_ogtag_background_tint = 26;
  public static int MessageView_sb_message_other_text_appearance = 27;

  public static int MessageView_sb_message_sender_name_text_appearance = 28;
  public static int MessageView_sb_message_text_appearance = 29;

  public static int MessageView_sb_message_time_text_appearance = 30;
  public static int MessageView_sb_message_timeline_background = 31;
  public static int MessageView_sb_message_timeline_text_appearance = 32;
  /**
   * Two slots whose ids, 2130969492 and 2130969493, are lower than any id in the other arrays
   * except ProfileView's.
   */
  public static int MessageView_Admin_sb_admin_message_background = 0;
  public static int MessageView_Admin_sb_admin_message_text_appearance = 1;
  /**
   * Eleven slots, 0 to 10, over a subset of MessageView's ids.
   * MessageView_File_sb_message_me_background is 3 and reads 2130969605, the same id that
   * MessageView keeps at slot 7. The positions differ even though the attribute is shared.
   */
  public static int MessageView_File_sb_message_emoji_reaction_list_background = 0;
  public static int MessageView_File_sb_message_highlight_background_color = 1;
  public static int MessageView_File_sb_message_highlight_foreground_color = 2;
  public static int MessageView_File_sb_message_me_background = 3;
  public static int MessageView_File_sb_message_me_background_tint = 4;
  public static int MessageView_File_sb_message_me_text_appearance = 5;
  public static int MessageView_File_sb_message_other_background = 6;
  public static int MessageView_File_sb_message_other_background_tint = 7;
  public static int MessageView_File_sb_message_other_text_appearance = 8;

  public static int MessageView_File_sb_message_sender_name_text_appearance = 9;

  public static int MessageView_File_sb_message_time_text_appearance = 10;
  /**
   * Twenty-four slots, 0 to 23. The User array is MessageView's ids without several entries, among
   * them 2130969613 and 2130969617, which MessageView keeps at slots 15 and 19. So slot 11 here
   * (2130969614) equals MessageView slot 16.
   */
  public static int MessageView_User_sb_message_emoji_reaction_list_background = 0;
  public static int MessageView_User_sb_message_highlight_background_color = 1;
  public static int MessageView_User_sb_message_highlight_foreground_color = 2;
  public static int MessageView_User_sb_message_me_background = 3;
  public static int MessageView_User_sb_message_me_background_tint = 4;
  public static int MessageView_User_sb_message_me_clicked_link_background_color = 5;
  public static int MessageView_User_sb_message_me_link_text_color = 6;
  public static int MessageView_User_sb_message_me_ogtag_background = 7;
  public static int MessageView_User_sb_message_me_ogtag_background_tint = 8;
  public static int MessageView_User_sb_message_me_text_appearance = 9;
  public static int MessageView_User_sb_message_my_edited_mark_text_appearance = 10;
  public static int MessageView_User_sb_message_ogtag_description_appearance = 11;

  public static int MessageView_User_sb_message_ogtag_title_appearance = 12;

  public static int MessageView_User_sb_message_ogtag_url_appearance = 13;
  public static int MessageView_User_sb_message_other_background = 14;
  public static int MessageView_User_sb_message_other_background_tint = 15;
  public static int MessageView_User_sb_message_other_clicked_link_background_color = 16;
  public static int MessageView_User_sb_message_other_edited_mark_text_appearance = 17;
  public static int MessageView_User_sb_message_other_link_text_color = 18;
  public static int MessageView_User_sb_message_other_ogtag_background = 19;
  public static int MessageView_User_sb_message_other_ogtag_background_tint = 20;
  public static int MessageView_User_sb_message_other_text_appearance = 21;

  public static int MessageView_User_sb_message_sender_name_text_appearance = 22;

  public static int MessageView_User_sb_message_time_text_appearance = 23;
  /**
   * One slot. ProfileView[0] is 2130968576, far below every other id in this class.
   */
  public static int ProfileView_SBProfileImageAdapter = 0;
  /**
   * Fifteen slots, 0 to 14. SearchBar_sb_search_bar_text_appearance is 12 and reads 2130969672.
   * The array skips 2130969671, which is SendBirdTheme slot 18.
   */
  public static int SearchBar_sb_search_bar_background = 0;
  public static int SearchBar_sb_search_bar_clear_icon = 1;
  public static int SearchBar_sb_search_bar_clear_icon_tint_color = 2;
  public static int SearchBar_sb_search_bar_cursor_drawable = 3;
  public static int SearchBar_sb_search_bar_hint_text = 4;
  public static int SearchBar_sb_search_bar_hint_text_color = 5;
  public static int SearchBar_sb_search_bar_search_icon = 6;
  public static int SearchBar_sb_search_bar_search_icon_tint_color = 7;
  public static int SearchBar_sb_search_bar_search_text = 8;
  public static int SearchBar_sb_search_bar_search_text_appearance = 9;
  public static int SearchBar_sb_search_bar_search_text_background = 10;
  public static int SearchBar_sb_search_bar_search_text_color = 11;
  public static int SearchBar_sb_search_bar_text_appearance = 12;
  public static int SearchBar_sb_search_bar_text_input_background = 13;
  public static int SearchBar_sb_search_divider_color = 14;
  /**
   * Four slots over consecutive ids 2130969675 to 2130969678. The next id, 2130969679, is
   * SendBirdTheme slot 19.
   */
  public static int SelectChannelTypeView_sb_select_channel_type_menu_background = 0;
  public static int SelectChannelTypeView_sb_select_channel_type_menu_icon_tint = 1;

  public static int SelectChannelTypeView_sb_select_channel_type_menu_name_appearance = 2;

  public static int SelectChannelTypeView_sb_select_channel_type_menu_title_appearance = 3;
  /**
   * Twenty-five slots, 0 to 24. Every id in the SendBirdTheme array is absent from all the
   * per-view arrays here; most of them fill a gap in one of those arrays. Example:
   * SendBirdTheme_sb_message_input_style is 9, and SendBirdTheme[9] is 2130969599, the id missing
   * between MessageInput slots 11 and 12.
   */
  public static int SendBirdTheme_sb_appbar_style = 0;
  public static int SendBirdTheme_sb_channel_message_list_style = 1;
  public static int SendBirdTheme_sb_channel_preview_style = 2;
  public static int SendBirdTheme_sb_channel_settings_style = 3;
  public static int SendBirdTheme_sb_dialog_view_style = 4;
  public static int SendBirdTheme_sb_emoji_reaction_style = 5;
  public static int SendBirdTheme_sb_member_preview_style = 6;
  public static int SendBirdTheme_sb_message_admin_style = 7;
  public static int SendBirdTheme_sb_message_file_style = 8;
  public static int SendBirdTheme_sb_message_input_style = 9;
  public static int SendBirdTheme_sb_message_preview_style = 10;
  public static int SendBirdTheme_sb_message_timeline_style = 11;
  public static int SendBirdTheme_sb_message_user_style = 12;
  public static int SendBirdTheme_sb_open_channel_message_admin_style = 13;
  public static int SendBirdTheme_sb_open_channel_message_file_style = 14;
  public static int SendBirdTheme_sb_open_channel_message_user_style = 15;
  public static int SendBirdTheme_sb_open_channel_settings_style = 16;
  public static int SendBirdTheme_sb_recycler_view_style = 17;
  public static int SendBirdTheme_sb_search_bar_style = 18;
  public static int SendBirdTheme_sb_select_channel_type_style = 19;
  public static int SendBirdTheme_sb_single_menu_item_style = 20;
  public static int SendBirdTheme_sb_status_frame_style = 21;
  public static int SendBirdTheme_sb_toast_view_style = 22;
  public static int SendBirdTheme_sb_user_preview_style = 23;
  public static int SendBirdTheme_sb_user_profile_style = 24;

  /**
   * Seven slots over consecutive ids 2130969572 to 2130969578. These lie between SendBirdTheme
   * slots 6 (2130969570) and 7 (2130969579).
   */
  public static int SingleMenuItemView_sb_menu_item_action_drawable = 0;
  public static int SingleMenuItemView_sb_menu_item_background = 1;
  public static int SingleMenuItemView_sb_menu_item_icon = 2;
  public static int SingleMenuItemView_sb_menu_item_icon_tint = 3;
  public static int SingleMenuItemView_sb_menu_item_name = 4;
  public static int SingleMenuItemView_sb_menu_item_name_appearance = 5;
  public static int SingleMenuItemView_sb_menu_item_type = 6;
  /**
   * Twelve slots, 0 to 11. StatusFrameView_sb_status_frame_text_appearance is 11 and reads
   * 2130969693. It skips 2130969692, which is SendBirdTheme slot 21, so slots 10 and 11 are two
   * ids apart.
   */
  public static int StatusFrameView_sb_status_frame_action_background = 0;
  public static int StatusFrameView_sb_status_frame_action_icon = 1;
  public static int StatusFrameView_sb_status_frame_action_text = 2;
  public static int StatusFrameView_sb_status_frame_action_text_appearance = 3;
  public static int StatusFrameView_sb_status_frame_background = 4;
  public static int StatusFrameView_sb_status_frame_empty_icon = 5;
  public static int StatusFrameView_sb_status_frame_empty_text = 6;
  public static int StatusFrameView_sb_status_frame_error_icon = 7;
  public static int StatusFrameView_sb_status_frame_error_text = 8;
  public static int StatusFrameView_sb_status_frame_icon_tint = 9;
  public static int StatusFrameView_sb_status_frame_show_action = 10;

  public static int StatusFrameView_sb_status_frame_text_appearance = 11;
  /**
   * Five slots, 0 to 4. Slots 0, 1 and 4 share ids with MessageListView slots 7, 8 and 9. Slots 2
   * and 3 (2130969655, 2130969656) appear only in this array.
   */
  public static int ThemeableRecyclerView_sb_pager_recycler_view_divide_line_color = 0;
  public static int ThemeableRecyclerView_sb_pager_recycler_view_divide_line_height = 1;
  public static int ThemeableRecyclerView_sb_pager_recycler_view_divide_margin_left = 2;
  public static int ThemeableRecyclerView_sb_pager_recycler_view_divide_margin_right = 3;
  public static int ThemeableRecyclerView_sb_pager_recycler_view_use_divide_line = 4;
  /**
   * Two slots, reading 2130969694 and 2130969695. The next id, 2130969696, is SendBirdTheme slot
   * 22.
   */
  public static int ToastView_sb_toast_background = 0;
  public static int ToastView_sb_toast_text_appearance = 1;
  /**
   * Two slots. UserPreview_sb_user_preview_use_selection is 1 and reads 2130969699. It skips
   * 2130969698, which is SendBirdTheme slot 23.
   */
  public static int UserPreview_sb_user_preview_nickname_appearance = 0;
  public static int UserPreview_sb_user_preview_use_selection = 1;
  /**
   * Seven slots, 0 to 6. UserProfile_sb_user_profile_user_name_text_appearance is 6 and reads
   * 2130969707. It skips 2130969706, which is SendBirdTheme slot 24.
   */
  public static int UserProfile_sb_user_profile_background = 0;
  public static int UserProfile_sb_user_profile_button_background = 1;
  public static int UserProfile_sb_user_profile_button_text_appearance = 2;
  public static int UserProfile_sb_user_profile_divider_color = 3;

  public static int UserProfile_sb_user_profile_information_text_appearance = 4;

  public static int UserProfile_sb_user_profile_information_title_text_appearance = 5;

  public static int UserProfile_sb_user_profile_user_name_text_appearance = 6;

  /**
   * Adding or removing an id in any array moves every later slot in it. All matching index
   * constants after that point must be renumbered so that each still names the same id, and the
   * order must stay ascending.
   */
  public static int[] AppBarView =
      new int[] {
        2130969494,
        2130969495,
        2130969496,
        2130969497,
        2130969498,
        2130969499,
        2130969500,
        2130969501,
        2130969502,
        2130969503,
        2130969504,
        2130969505,
        2130969506,
        2130969507,
        2130969508,
        2130969509,
        2130969511,
        2130969512
      };

  public static int[] AutoLinkTextView =
      new int[] {
        2130969513,
        2130969514,
        2130969515
      };

  public static int[] ChannelPreview =
      new int[] {
        2130969519,
        2130969520,
        2130969522,
        2130969523,
        2130969524
      };

  public static int[] ChannelSettings =
      new int[] {
        2130969516,
        2130969517,
        2130969525,
        2130969526,
        2130969527,
        2130969528,
        2130969529
      };

  public static int[] DialogView =
      new int[] {
        2130969531,
        2130969532,
        2130969533,
        2130969534,
        2130969535,
        2130969536,
        2130969537,
        2130969538,
        2130969539,
        2130969540,
        2130969541,
        2130969542,
        2130969543,
        2130969544,
        2130969545,
        2130969546,
        2130969547,
        2130969548,
        2130969549,
        2130969550,
        2130969552
      };

  public static int[] Emoji =
      new int[] {
        2130969553,
        2130969554,
        2130969555,
        2130969556,
        2130969557
      };

  public static int[] EmojiReaction =
      new int[] {
        2130969554,
        2130969555,
        2130969558,
        2130969562,
        2130969563,
        2130969565
      };

  public static int[] EmojiReactionCount =
      new int[] {
        2130969554,
        2130969555,
        2130969561
      };

  public static int[] EmojiReactionCountList =
      new int[] {
        2130969559,
        2130969560
      };

  public static int[] EmojiReactionUser =
      new int[] {
        2130969566
      };

  public static int[] MemberPreview =
      new int[] {
        2130969567,
        2130969568,
        2130969569,
        2130969571
      };

  public static int[] MessageInput =
      new int[] {
        2130969587,
        2130969588,
        2130969589,
        2130969590,
        2130969591,
        2130969592,
        2130969593,
        2130969594,
        2130969595,
        2130969596,
        2130969597,
        2130969598,
        2130969600,
        2130969601,
        2130969602,
        2130969603
      };

  public static int[] MessageListView =
      new int[] {
        2130969635,
        2130969636,
        2130969637,
        2130969638,
        2130969639,
        2130969640,
        2130969647,
        2130969653,
        2130969654,
        2130969657
      };

  public static int[] MessagePreview =
      new int[] {
        2130969626,
        2130969627,
        2130969628,
        2130969629,
        2130969630,
        2130969631,
        2130969632,
        2130969634
      };

  /**
   * The array skips 2130969645 between slots 31 and 32, because that id is SendBirdTheme slot 11.
   * It is the largest view array here, and its length must stay one more than the highest
   * MessageView_ constant, 32.
   */
  public static int[] MessageView =
      new int[] {
        2130969580,
        2130969581,
        2130969582,
        2130969583,
        2130969585,
        2130969586,
        2130969604,
        2130969605,
        2130969606,
        2130969607,
        2130969608,
        2130969609,
        2130969610,
        2130969611,
        2130969612,
        2130969613,
        2130969614,
        2130969615,
        2130969616,
        2130969617,
        2130969618,
        2130969619,
        2130969620,
        2130969621,
        2130969622,
        2130969623,
        2130969624,
        2130969625,
        2130969641,
        2130969642,
        2130969643,
        2130969644,
        2130969646
      };

  public static int[] MessageView_Admin =
      new int[] {
        2130969492,
        2130969493
      };

  /**
   * Every id in the MessageView_File array is also in MessageView. Each is listed in the same
   * ascending order, so the File slots keep MessageView's relative order with gaps removed.
   */
  public static int[] MessageView_File =
      new int[] {
        2130969583,
        2130969585,
        2130969586,
        2130969605,
        2130969606,
        2130969611,
        2130969618,
        2130969619,
        2130969625,
        2130969641,
        2130969643
      };

  /**
   * Every id in the MessageView_User array is also in MessageView. The ids are kept in the same
   * relative order, which is why constants from the two groups can share a suffix yet hold
   * different numbers.
   */
  public static int[] MessageView_User =
      new int[] {
        2130969583,
        2130969585,
        2130969586,
        2130969605,
        2130969606,
        2130969607,
        2130969608,
        2130969609,
        2130969610,
        2130969611,
        2130969612,
        2130969614,
        2130969615,
        2130969616,
        2130969618,
        2130969619,
        2130969620,
        2130969621,
        2130969622,
        2130969623,
        2130969624,
        2130969625,
        2130969641,
        2130969643
      };

  public static int[] ProfileView =
      new int[] {
        2130968576
      };

  public static int[] SearchBar =
      new int[] {
        2130969659,
        2130969660,
        2130969661,
        2130969662,
        2130969663,
        2130969664,
        2130969665,
        2130969666,
        2130969667,
        2130969668,
        2130969669,
        2130969670,
        2130969672,
        2130969673,
        2130969674
      };

  public static int[] SelectChannelTypeView =
      new int[] {
        2130969675,
        2130969676,
        2130969677,
        2130969678
      };

  /**
   * The ids rise from 2130969510 to 2130969706 across the range used by the per-view arrays.
   * Position in this array, not the id's value, is what the SendBirdTheme_ constants refer to.
   */
  public static int[] SendBirdTheme =
      new int[] {
        2130969510,
        2130969518,
        2130969521,
        2130969530,
        2130969551,
        2130969564,
        2130969570,
        2130969579,
        2130969584,
        2130969599,
        2130969633,
        2130969645,
        2130969648,
        2130969649,
        2130969650,
        2130969651,
        2130969652,
        2130969658,
        2130969671,
        2130969679,
        2130969680,
        2130969692,
        2130969696,
        2130969698,
        2130969706
      };

  public static int[] SingleMenuItemView =
      new int[] {
        2130969572,
        2130969573,
        2130969574,
        2130969575,
        2130969576,
        2130969577,
        2130969578
      };

  public static int[] StatusFrameView =
      new int[] {
        2130969681,
        2130969682,
        2130969683,
        2130969684,
        2130969685,
        2130969686,
        2130969687,
        2130969688,
        2130969689,
        2130969690,
        2130969691,
        2130969693
      };

  /**
   * The ids 2130969653, 2130969654 and 2130969657 repeat values from the MessageListView array.
   * Changing one here without the other makes the two arrays list different ids for the same
   * divider attribute.
   */
  public static int[] ThemeableRecyclerView =
      new int[] {
        2130969653,
        2130969654,
        2130969655,
        2130969656,
        2130969657
      };

  public static int[] ToastView =
      new int[] {
        2130969694,
        2130969695
      };

  public static int[] UserPreview =
      new int[] {
        2130969697,
        2130969699
      };

  public static int[] UserProfile =
      new int[] {
        2130969700,
        2130969701,
        2130969702,
        2130969703,
        2130969704,
        2130969705,
        2130969707
      };
}
