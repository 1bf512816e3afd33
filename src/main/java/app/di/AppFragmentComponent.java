/*
 * Fragment-scoped component type that implements every fragment-level injector interface and the
 * chat ChannelListComponent. It also implements Hilt's entry points for fragment view-model
 * factories and for building view components tied to a fragment. BaseFragment casts its generated
 * component to WebFragmentComponent, one of the interfaces implemented here. The inject methods
 * are abstract, so a concrete subclass must supply them.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.autologin.AutoLoginSettingFragment;
import app.autologin.AutoLoginSettingFragmentInjector;
import app.autologin.DealerSettingFragment;
import app.autologin.DealerSettingFragmentInjector;
import app.autologin.MySettingFragment;
import app.autologin.MySettingFragmentInjector;
import app.autologin.SettingFragment;
import app.autologin.SettingFragmentInjector;
import app.autologin.SimpleLoginFragment;
import app.autologin.SimpleLoginFragmentInjector;
import app.chat.ChannelListComponent;
import app.chat.ChannelListFragment;
import app.login.LoginMemberFirstFragment;
import app.login.LoginMemberFirstFragmentInjector;
import app.login.LoginMemberFragment2;
import app.login.LoginMemberFragment2Injector;
import app.login.LoginPatternFragment;
import app.login.LoginPatternFragmentInjector;
import login.LoginPinBottomSheetFragment;
import app.login.LoginPinBottomSheetFragmentInjector;
import app.main.MainWebFragment;
import app.main.MainFragmentInjector;

import kr.co.calronex.cha.android.common.WebCommonFragment;

import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the fragment.
 */
public abstract class AppFragmentComponent implements FragmentComponent,
        GeneratedComponent,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        AutoLoginSettingFragmentInjector,
        MainFragmentInjector,
        WebFragmentComponent,
        MySettingFragmentInjector,
        DealerSettingFragmentInjector,
        SimpleLoginFragmentInjector,
        SettingFragmentInjector,
        LoginPinBottomSheetFragmentInjector,
        LoginMemberFirstFragmentInjector,
        LoginMemberFragment2Injector,
        LoginPatternFragmentInjector,
        ChannelListComponent,
        DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * These overrides restate the injector interfaces' methods as abstract, each taking its exact
     * fragment class because member injection is resolved per type.
     */
    @Override
    public abstract void injectAutoLoginSettingFragment(AutoLoginSettingFragment fragment);

    /**
     * Comes from ChannelListComponent rather than from a per-fragment injector interface.
     */
    @Override
    public abstract void injectChannelListFragment(ChannelListFragment fragment);

    @Override
    public abstract void injectDealerSettingFragment(DealerSettingFragment fragment);

    @Override
    public abstract void injectLoginMemberFirstFragment(LoginMemberFirstFragment fragment);

    @Override
    public abstract void injectLoginMemberFragment2(LoginMemberFragment2 fragment);

    /**
     * The method is named for LoginPatternFragment2, while its interface is
     * LoginPatternFragmentInjector.
     */
    @Override
    public abstract void injectLoginPatternFragment2(LoginPatternFragment fragment);

    /**
     * A bottom sheet fragment, covered here like the regular fragments through
     * LoginPinBottomSheetFragmentInjector.
     */
    @Override
    public abstract void injectLoginPinBottomSheetFragment(LoginPinBottomSheetFragment fragment);

    @Override
    public abstract void injectMainFragment(MainWebFragment fragment);

    @Override
    public abstract void injectMySettingFragment(MySettingFragment fragment);

    @Override
    public abstract void injectSettingFragment(SettingFragment fragment);

    @Override
    public abstract void injectSimpleLoginFragment(SimpleLoginFragment fragment);

    /**
     * Reached from BaseFragment.injectFragmentIfNeeded through the WebFragmentComponent cast,
     * receiving the fragment via UnsafeCasts.unsafeCast.
     */
    @Override
    public abstract void injectWebCommonFragment(WebCommonFragment fragment);
}
