package bg;

import kr.co.calronex.cha.android.sendbird.CustomChannelActivity;

public interface CustomChannelActivityInjector {
    void injectCustomChannelActivity(CustomChannelActivity customChannelActivity);
}
