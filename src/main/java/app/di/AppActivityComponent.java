/*
 * Activity-scoped component type that implements every activity-level injector interface the app
 * uses. It also implements the Hilt entry points through which activities get default view-model
 * factories, view-model creators, and builders for view and fragment components. Each inject
 * method stays abstract here, so a concrete subclass must supply the bodies that set an activity's
 * fields.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.autologin.AutoLoginSettingInjector;
import app.autologin.DealerSettingInjector;
import app.autologin.MySettingInjector;
import app.autologin.SettingInjector;
import app.autologin.SimpleLoginInjector;

import app.chat.ChannelListInjector;

import app.login.LoginFirstMemberInjector;
import app.login.LoginMemberInjector;
import app.login.LoginPatternInjector;

import app.main.LaunchActivityInjector;
import app.main.MainActivityInjector;

import bg.CustomChannelActivityInjector;

import pg.PopupSimpleLoginInjector;

import kr.co.calronex.cha.android.LaunchActivity;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.common.PopupWebCommon;
import kr.co.calronex.cha.android.common.WebCommon;
import kr.co.calronex.cha.android.sendbird.CustomChannelActivity;
import kr.co.calronex.cha.android.sendbird.channel.ChannelList;
import kr.co.calronex.cha.android.setting.AutoLoginSetting;
import kr.co.calronex.cha.android.setting.DealerSetting;
import kr.co.calronex.cha.android.setting.MySetting;
import kr.co.calronex.cha.android.setting.Setting;
import kr.co.calronex.cha.android.setting.SimpleLogin;
import kr.co.calronex.cha.android.ui.login.LoginFirstMember;
import kr.co.calronex.cha.android.ui.login.LoginMember;
import kr.co.calronex.cha.android.ui.login.LoginPattern;
import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin;

import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the activity.
 */
public abstract class AppActivityComponent implements ActivityComponent,
       GeneratedComponent,
       LaunchActivityInjector,
       MainActivityInjector,
       AutoLoginSettingInjector,
       MySettingInjector,
       SettingInjector,
       DealerSettingInjector,
       SimpleLoginInjector,
       LoginFirstMemberInjector,
       LoginPatternInjector,
       LoginMemberInjector,
       CustomChannelActivityInjector,
       ChannelListInjector,
       WebComponent,
       PopupWebComponent,
       PopupSimpleLoginInjector,
       DefaultViewModelFactories.ActivityEntryPoint,
       HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
       ViewComponentManager.ViewComponentBuilderEntryPoint,
       FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    /**
     * Each override below restates, as abstract, a method from one of the implemented injector
     * interfaces. The interface fixes the signature, and a concrete subclass must supply the body.
     */
    @Override
    public abstract void injectAutoLoginSetting(AutoLoginSetting autoLoginSetting);

    @Override
    public abstract void injectChannelList(ChannelList channelList);

    /**
     * Chat screens are covered through CustomChannelActivityInjector and ChannelListInjector.
     */
    @Override
    public abstract void injectCustomChannelActivity(CustomChannelActivity customChannelActivity);

    /**
     * The four setting screens, this one included, each have a separate injector interface and
     * method.
     */
    @Override
    public abstract void injectDealerSetting(DealerSetting dealerSetting);

    @Override
    public abstract void injectLaunchActivity(LaunchActivity launchActivity);

    @Override
    public abstract void injectLoginFirstMember(LoginFirstMember loginFirstMember);

    /**
     * Each login screen gets its own method taking its exact class, because member injection is
     * declared per concrete type.
     */
    @Override
    public abstract void injectLoginMember(LoginMember loginMember);

    @Override
    public abstract void injectLoginPattern(LoginPattern loginPattern);

    /**
     * Covers MainActivity, the same context that BannerPagerAdapter requires before it loads
     * banner images.
     */
    @Override
    public abstract void injectMainActivity(MainActivity mainActivity);

    @Override
    public abstract void injectMySetting(MySetting mySetting);

    /**
     * Popup screens have their own injectors: PopupWebCommon comes through PopupWebComponent, and
     * PopupSimpleLogin through PopupSimpleLoginInjector.
     */
    @Override
    public abstract void injectPopupSimpleLogin(PopupSimpleLogin popupSimpleLogin);

    @Override
    public abstract void injectPopupWebCommon(PopupWebCommon popupWebCommon);

    @Override
    public abstract void injectSetting(Setting setting);

    @Override
    public abstract void injectSimpleLogin(SimpleLogin simpleLogin);

    /**
     * Comes from the WebComponent interface implemented above.
     */
    @Override
    public abstract void injectWebCommon(WebCommon webCommon);
}
