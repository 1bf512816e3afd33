/*
 * Hosts the channel list screen. onCreate sets the container layout and captures the launch
 * extras, then onPostCreate places a ChannelListFragment in the container with those extras as its
 * arguments. Activity results are handed on to that fragment.
 */
package kr.co.calronex.cha.android.sendbird.channel

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.chat.ChannelListFragment
import app.main.LayoutIds
import app.main.ViewIds
import app.session.AppConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChannelList : ChannelListBaseActivity() {

    private var extras : Bundle? = Bundle()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards to whatever fragment sits in the container; if none is attached, the safe call
        // skips it.
        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_common)

        // This is null when the launch intent carried no extras, replacing the empty default
        // bundle.
        extras = intent.extras

        // API 32 이상에서 시스템바 인셋 처리
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            AppConfig.configureWindowInsets(window)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs on every creation, including recreation, so a restored fragment is replaced by a
        // new one built from the launch extras.
        ChannelListFragment().let {
            it.arguments = extras
            supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.container, it)
                .commit()
        }
    }

}
