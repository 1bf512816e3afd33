// Stand-in for the chat UI kit's channel screen (the UI kit cannot be had here): shows the channel
// fragment that createChannelFragment() describes in the sb_fragment_container of the content view.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import fragments.ChannelFragmentParams;

public class ChannelActivity extends AppCompatActivity {
    public static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";

    public static Intent newIntent(@NonNull Context context, @NonNull Class<? extends ChannelActivity> cls,
                                   @NonNull String channelUrl) {
        return new Intent(context, cls).putExtra(KEY_CHANNEL_URL, channelUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sb_activity);
        if (savedInstanceState == null) {
            String channelUrl = getIntent().getStringExtra(KEY_CHANNEL_URL);
            ChannelFragmentParams params = createChannelFragment(channelUrl == null ? "" : channelUrl);
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.sb_fragment_container, params.newFragment())
                    .commit();
        }
    }

    protected ChannelFragmentParams createChannelFragment(@NonNull String channelUrl) {
        return new ChannelFragmentParams.Builder(channelUrl, 0, "", "", "", "", channelUrl).build();
    }
}
