// Stand-in for the chat UI kit's channel fragment settings (the UI kit cannot be had here): collects
// the settings and hands them to the channel fragment as its arguments.
package fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import com.sendbird.android.MessageListParams;

public final class ChannelFragmentParams {
    private final Bundle args;
    private final ChannelFragment fragment;
    private final MessageListParams messageListParams;
    private final View.OnClickListener headerLeftButtonListener;
    private final ChannelFragment.OnItemClickListener itemClickListener;
    private final ChannelFragment.OnItemLongClickListener itemLongClickListener;

    private ChannelFragmentParams(Builder builder) {
        this.itemClickListener = builder.itemClickListener;
        this.itemLongClickListener = builder.itemLongClickListener;
        this.args = builder.args;
        this.fragment = builder.fragment;
        this.messageListParams = builder.messageListParams;
        this.headerLeftButtonListener = builder.headerLeftButtonListener;
    }

    /** The fragment to show, with these settings applied. */
    public ChannelFragment newFragment() {
        ChannelFragment target = fragment != null ? fragment : new ChannelFragment();
        target.setArguments(args);
        target.setMessageListParams(messageListParams);
        target.setHeaderLeftButtonListener(headerLeftButtonListener);
        target.setItemListeners(itemClickListener, itemLongClickListener);
        return target;
    }

    public static final class Builder {
        private final Bundle args = new Bundle();
        private ChannelFragment fragment;
        private MessageListParams messageListParams;
        private View.OnClickListener headerLeftButtonListener;
        private ChannelFragment.OnItemClickListener itemClickListener;
        private ChannelFragment.OnItemLongClickListener itemLongClickListener;

        public Builder(String channelUrl, int themeResId, String defaultProfileImage, String profileImageUrl,
                       String memberGbnCode, String carDetailUrl, String curChannelUrl) {
            args.putString(ChannelFragment.KEY_CHANNEL_URL, channelUrl);
            args.putInt("KEY_THEME_RES_ID", themeResId);
            args.putString("KEY_DEFAULT_PROFILE_IMAGE", defaultProfileImage);
            args.putString("KEY_PROFILE_IMAGE_URL", profileImageUrl);
            args.putString("KEY_MEMBER_GBN_CODE", memberGbnCode);
            args.putString("KEY_CAR_DETAIL_URL", carDetailUrl);
            args.putString("KEY_CUR_CHANNEL_URL", curChannelUrl);
        }

        public Builder setCustomChannelFragment(ChannelFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setUseHeader(boolean useHeader) {
            args.putBoolean(ChannelFragment.KEY_USE_HEADER, useHeader);
            return this;
        }

        public Builder setHeaderTitle(String title) {
            args.putString(ChannelFragment.KEY_HEADER_TITLE, title);
            return this;
        }

        public Builder setUseHeaderLeftButton(boolean use) {
            args.putBoolean("KEY_USE_HEADER_LEFT_BUTTON", use);
            return this;
        }

        public Builder setUseHeaderRightButton(boolean use) {
            args.putBoolean("KEY_USE_HEADER_RIGHT_BUTTON", use);
            return this;
        }

        public Builder setUseLastSeenAt(boolean use) {
            args.putBoolean("KEY_USE_LAST_SEEN_AT", use);
            return this;
        }

        public Builder setUseTypingIndicator(boolean use) {
            args.putBoolean("KEY_USE_TYPING_INDICATOR", use);
            return this;
        }

        public Builder setHeaderLeftButtonIcon(int resId, ColorStateList tint) {
            args.putInt("KEY_HEADER_LEFT_BUTTON_ICON_RES_ID", resId);
            args.putParcelable("KEY_HEADER_LEFT_BUTTON_ICON_TINT", tint);
            return this;
        }

        public Builder setHeaderRightButtonIcon(int resId, ColorStateList tint) {
            args.putInt("KEY_HEADER_RIGHT_BUTTON_ICON_RES_ID", resId);
            args.putParcelable("KEY_HEADER_RIGHT_BUTTON_ICON_TINT", tint);
            return this;
        }

        public Builder setInputHint(String hint) {
            args.putString(ChannelFragment.KEY_INPUT_HINT, hint);
            return this;
        }

        public Builder setHeaderLeftButtonListener(View.OnClickListener listener) {
            this.headerLeftButtonListener = listener;
            return this;
        }

        public Builder setItemClickListener(ChannelFragment.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setItemLongClickListener(ChannelFragment.OnItemLongClickListener listener) {
            this.itemLongClickListener = listener;
            return this;
        }

        public Builder setMessageListParams(MessageListParams params) {
            this.messageListParams = params;
            return this;
        }

        public Builder setUseMessageGroupUI(boolean use) {
            args.putBoolean("KEY_USE_MESSAGE_GROUP_UI", use);
            return this;
        }

        public Builder showInputRightButtonAlways() {
            args.putBoolean("KEY_INPUT_RIGHT_BUTTON_SHOW_ALWAYS", true);
            return this;
        }

        public ChannelFragmentParams build() {
            return new ChannelFragmentParams(this);
        }
    }
}
