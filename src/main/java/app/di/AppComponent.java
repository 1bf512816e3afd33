/*
 * Wires the app's object graph with Dagger and Hilt runtime types. A root AppComponentImpl holds
 * the shared network clients, API services and session store, and nested builder and
 * implementation pairs open child scopes for retained activity state, activities, fragments,
 * views, services and view models. Each child keeps references to its parents, so its injection
 * methods reach up to the root for shared providers. Objects are built lazily: SwitchingProvider
 * classes pick a construction by integer id, and DoubleCheck wraps the ones that must exist once
 * per owning component. Start with AppComponent.builder(), pass an ApplicationContextModule and
 * call build(); child scopes then open in the order root, retained, activity, then fragment or
 * view.
 */
package app.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import app.autologin.AutoLoginSettingFragment;
import app.autologin.AutoLoginSettingMembersInjector;
import app.autologin.DealerSettingFragment;
import app.autologin.DealerSettingMembersInjector;
import app.autologin.MySettingFragment;
import app.autologin.MySettingMembersInjector;
import app.autologin.SettingFragment;
import app.autologin.SettingMembersInjector;
import app.autologin.SimpleLoginFragment;

import broadcast.ChatMsgBroadcastReceiver_MembersInjector;

import app.chat.ChannelListFragment;

import app.login.LoginMemberFirstFragment;
import app.login.LoginMemberFirstFragment_MembersInjector;
import app.login.LoginMemberFragment2;
import app.login.LoginMemberFragment2_MembersInjector;
import app.login.LoginPatternFragment;
import app.login.LoginPatternFragment_MembersInjector;
import login.LoginPinBottomSheetFragment;
import app.login.ViewModelKeyProvider;

import main.AuthMembersInjector;
import app.main.LaunchActivity_MembersInjector;
import app.main.MainWebFragment;
import app.main.MainFragmentMembersInjector;

import app.auth3.AuthHeaderInterceptor;
import app.auth3.AuthRepository;


import app.session.SessionStore;


import webview.AppContextModule_ProvideApplicationContextFactory;
import app.webview.AppModule;
import webview.AuthApiModule_ProvideAuthApiServiceFactory;
import webview.AuthApiServiceModule_ProvideAuthApiServiceFactory;
import webview.AuthRetrofitModule_ProvideRetrofitFactory;
import webview.CookieClientModule_ProvideCookieOkHttpClientFactory;
import webview.CookieOkHttpModule_ProvideCookieOkHttpClientFactory;
import app.webview.DealerRepository;
import webview.HeaderInterceptorModule_ProvideHeaderInterceptorFactory;
import webview.OkHttpModule_ProvideOkHttpClientFactory;
import webview.OutsideApiModule_ProvideOutSideApiServiceFactory;
import webview.OutsideRetrofitModule_ProvideOutSideRetrofitFactory;
import webview.RetrofitModule_ProvideRetrofitFactory;
import webview.RxApiModule_ProvideRxApiServiceFactory;
import webview.SessionModule_ProvideSessionManagerFactory;

import network.service.AuthTokenServiceImpl;
import network.service.OutsideDataService;
import network.service.WebViewRepository;

import java.util.Map;
import java.util.Set;

import kr.co.calronex.cha.android.LaunchActivity;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.common.KBCApplication;
import kr.co.calronex.cha.android.common.PopupWebCommon;
import kr.co.calronex.cha.android.common.WebCommon;
import kr.co.calronex.cha.android.common.WebCommonFragment;
import kr.co.calronex.cha.android.network.api.AuthTokenApiService;
import kr.co.calronex.cha.android.network.api.OutsideApiService;
import kr.co.calronex.cha.android.network.api.WebViewApiService;
import kr.co.calronex.cha.android.sendbird.ChatMsgBroadcastReceiver;
import kr.co.calronex.cha.android.sendbird.CustomChannelActivity;
import kr.co.calronex.cha.android.sendbird.channel.ChannelList;
import kr.co.calronex.cha.android.setting.AutoLoginSetting;
import kr.co.calronex.cha.android.setting.DealerSetting;
import kr.co.calronex.cha.android.setting.MySetting;
import kr.co.calronex.cha.android.setting.Setting;
import kr.co.calronex.cha.android.setting.SimpleLogin;
import kr.co.calronex.cha.android.system.RxApiService;
import kr.co.calronex.cha.android.ui.login.LoginFirstMember;
import kr.co.calronex.cha.android.ui.login.LoginMember;
import kr.co.calronex.cha.android.ui.login.LoginPattern;
import kr.co.calronex.cha.android.ui.login.LoginViewModel;
import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin;
import kr.co.calronex.cha.android.vm.LaunchViewModel;
import kr.co.calronex.cha.android.vm.MainViewModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Abstract, so it is never constructed; it only groups the static entry point with the nested
 * builder and component classes.
 */
public abstract class AppComponent {

    /**
     * Each call returns a new Builder, so two callers never share module settings.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules for the root component. applicationContextModule(...) must be called
     * before build(); contextRepository(...) is optional.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;
        /**
         * Stays null unless contextRepository(...) is called; build() then fills in a default.
         */
        private AppModule appModule;


        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException here, so a null module fails at this call
         * rather than later inside build().
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Each call makes a new AppComponentImpl, so building twice gives two separate graphs with
         * their own cached singletons.
         */
        public ApplicationComponent build() {
            // Throws IllegalStateException when applicationContextModule(...) was never called.
            checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // No AppModule was supplied, so one made with its no-argument constructor is used.
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            return new AppComponentImpl(applicationContextModule, appModule);
        }
        /**
         * Supplies the AppModule that provider ids 4 and 5 pass to their factories; it has to be
         * called before build() to take effect.
         */
        public Builder contextRepository(AppModule appModule) {
            this.appModule = checkNotNull(appModule);
            return this;
        }
    }

  /**
   * Opens a service scope under the root; service(...) must be set before build().
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private Service service;

    private ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = checkNotNull(service);
      return this;
    }

    @Override
    public AppServiceComponent build() {
      // Throws IllegalStateException if service(...) was not called.
      checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Keeps only the root reference, so anything a service needs comes from the root component.
   */
  private static final class ServiceComponentImpl extends AppServiceComponent {
    private final AppComponentImpl appComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
      this.appComponentImpl = appComponentImpl;

    }

  }

  /**
   * Carries the whole parent chain (root, retained, activity, fragment) so the view scope it
   * builds can reach every level above it.
   */
  private static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private View view;

    private ViewWithFragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      this.view = checkNotNull(view);
      return this;
    }

    @Override
    public AppViewWithFragmentComponent build() {
      // A view is required; without view(...) this throws IllegalStateException.
      checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }
  }

  /**
   * Deepest scope, under a fragment; it only stores its four parent references.
   */
  private static final class ViewWithFragmentComponentImpl extends AppViewWithFragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

    private ViewWithFragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;


    }


  }

  /**
   * Captures root, retained and activity scopes; fragment(...) must be called before build().
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = checkNotNull(fragment);
      return this;
    }

    @Override
    public AppFragmentComponent build() {
      checkBuilderRequirement(fragment, Fragment.class);
      // Each build makes a new FragmentComponentImpl, so every fragment gets its own scope object.
      return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Fragment-level scope. Each public inject method forwards to a private helper, which hands
   * freshly built dependencies to a static members injector and returns the same instance.
   */
  private static final class FragmentComponentImpl extends AppFragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * Self-reference handed to viewWithFragmentComponentBuilder() so view scopes created from here
     * see this fragment as their parent.
     */
    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

    }

    /**
     * Delegates to the activity scope, so fragments use the activity's view model key set and a
     * view model builder bound to the activity's retained scope.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on every call; no builder state is kept between calls.
      return new ViewWithFragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }

    @Override
    public void injectMainFragment(MainWebFragment fragment) {
      injectMainFragment2(fragment);
    }

    @Override
    public void injectSimpleLoginFragment(SimpleLoginFragment simpleLoginFragment) {

    }

    @Override
    public void injectChannelListFragment(ChannelListFragment channelListFragment) {
      injectChannelListFragment2(channelListFragment);
    }

    @Override
    public void injectLoginMemberFragment2(LoginMemberFragment2 fragment) {
      injectLoginMemberFragment22(fragment);
    }

    @Override
    public void injectLoginMemberFirstFragment(LoginMemberFirstFragment fragment) {
      injectLoginMemberFirstFragment2(fragment);
    }

    @Override
    public void injectAutoLoginSettingFragment(AutoLoginSettingFragment fragment) {
      injectAutoLoginSettingFragment2(fragment);
    }

    @Override
    public void injectDealerSettingFragment(DealerSettingFragment fragment) {
      injectDealerSettingFragment2(fragment);
    }

    @Override
    public void injectSettingFragment(SettingFragment fragment) {
      injectSettingFragment2(fragment);
    }

    @Override
    public void injectMySettingFragment(MySettingFragment fragment) {
      injectMySettingFragment2(fragment);
    }

    @Override
    public void injectWebCommonFragment(WebCommonFragment fragment) {
      injectWebCommonFragment2(fragment);
    }

    @Override
    public void injectLoginPatternFragment2(LoginPatternFragment fragment) {
      injectLoginPatternFragment22(fragment);
    }

    @Override
    public void injectLoginPinBottomSheetFragment(LoginPinBottomSheetFragment pinLoginBottomSheet) {

    }

    /**
     * appComponentImpl.createRxRepository() builds a new AuthRepository on each call, so this
     * fragment gets its own repository while the RxApiService inside it is shared.
     */
    private MainWebFragment injectMainFragment2(MainWebFragment instance) {
      MainFragmentMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private ChannelListFragment injectChannelListFragment2(ChannelListFragment instance) {
      app.chat.AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    /**
     * Builds a new DealerRepository on every call, wrapping a new WebViewRepository that uses the
     * cached WebViewApiService from authApiProvider.
     */
    private DealerRepository createRepository() {
      return new DealerRepository(createOverrideRepository());
    }

    /**
     * Receives two values: a fresh AuthRepository and the single cached SessionStore, the same
     * session object LaunchActivity and LaunchViewModel get.
     */
    private LoginMemberFragment2 injectLoginMemberFragment22(LoginMemberFragment2 instance) {
      LoginMemberFragment2_MembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      LoginMemberFragment2_MembersInjector.injectSession(instance, appComponentImpl.sessionManagerProvider.get());
      return instance;
    }

    private LoginMemberFirstFragment injectLoginMemberFirstFragment2(LoginMemberFirstFragment instance) {
      LoginMemberFirstFragment_MembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private AutoLoginSettingFragment injectAutoLoginSettingFragment2(AutoLoginSettingFragment instance) {
      AutoLoginSettingMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    /**
     * The auth repository and the dealer repository are built independently, each with a new
     * wrapper over the shared API services.
     */
    private DealerSettingFragment injectDealerSettingFragment2(DealerSettingFragment instance) {
      DealerSettingMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      DealerSettingMembersInjector.injectRepository(instance, createRepository());
      return instance;
    }

    private SettingFragment injectSettingFragment2(SettingFragment instance) {
      SettingMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private MySettingFragment injectMySettingFragment2(MySettingFragment instance) {
      MySettingMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    /**
     * Same pattern as the other fragment helpers: one new AuthRepository per injected fragment.
     */
    private WebCommonFragment injectWebCommonFragment2(WebCommonFragment instance) {
      WebCommonFragmentInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private LoginPatternFragment injectLoginPatternFragment22(LoginPatternFragment instance) {
      LoginPatternFragment_MembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    /**
     * Builds the same kind of object as ViewModelComponentImpl.createOverrideClient(); each call
     * makes a new WebViewRepository over the one cached WebViewApiService.
     */
    private WebViewRepository createOverrideRepository() {
      return new WebViewRepository(appComponentImpl.authApiProvider.get());
    }
  }

  /**
   * Opens a view scope directly under an activity, with no fragment in the chain; view(...) must
   * be set before build().
   */
  private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private View view;

    private ViewComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = checkNotNull(view);
      return this;
    }

    @Override
    public AppViewComponent build() {
      // Throws IllegalStateException if view(...) was not called.
      checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
    }
  }

  /**
   * View scope under an activity; it only stores its parent references.
   */
  private static final class ViewComponentImpl extends AppViewComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

  }

  /**
   * Opens an activity scope under a retained scope; activity(...) must be set before build().
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      checkBuilderRequirement(activity, Activity.class);
      // Each build makes a new ActivityComponentImpl, so each activity instance gets its own
      // scope.
      return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Activity-level scope. It supplies the view model factory inputs and the builders for fragment
   * and view scopes, and injects activities through private helpers in the same pattern as the
   * fragment scope.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    /**
     * Makes a new factory object on each call from the key map and a new
     * ViewModelComponentBuilderImpl tied to the retained scope, so the view models built through
     * it see the retained and root scopes but not this activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity scope down, which is how fragment injectors later reach
      // getHiltInternalFactoryFactory().
      return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public void injectAutoLoginSetting(AutoLoginSetting setting) {
      injectAutoLoginSetting2(setting);
    }

    @Override
    public void injectPopupWebCommon(PopupWebCommon common) {
      injectPopupWeb(common);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMain(activity);
    }

    @Override
    public void injectChannelList(ChannelList channelList) {

    }

    @Override
    public void injectLaunchActivity(LaunchActivity activity) {
      injectLaunchActivity2(activity);
    }

    @Override
    public void injectLoginMember(LoginMember member) {
      injectLoginMember2(member);
    }

    @Override
    public void injectLoginFirstMember(LoginFirstMember member) {
    }

    @Override
    public void injectDealerSetting(DealerSetting setting) {
      injectDealerSetting2(setting);
    }

    @Override
    public void injectSetting(Setting setting) {
      injectSetting2(setting);
    }

    @Override
    public void injectMySetting(MySetting setting) {
      injectMySetting2(setting);
    }

    @Override
    public void injectWebCommon(WebCommon common) {
      injectWebCommon2(common);
    }

    @Override
    public void injectLoginPattern(LoginPattern loginPattern) {
    }

    @Override
    public void injectSimpleLogin(SimpleLogin simpleLogin){

    }

    @Override
    public void injectPopupSimpleLogin(PopupSimpleLogin popupSimpleLogin){

    }

    @Override
    public void injectCustomChannelActivity(CustomChannelActivity customChannelActivity) {
    }

    /**
     * LazyClassKeyMap keys by class name strings and turns them into classes only when looked up,
     * so the view model classes are not loaded when the map is built. ImmutableMap.of throws
     * IllegalArgumentException on duplicate keys, so the three names in ViewModelKeys must stay
     * distinct.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>of(ViewModelKeys.b, ViewModelKeyProvider.provide(), ViewModelKeys.c, ViewModelKeyProvider.provide(), ViewModelKeys.a, ViewModelKeyProvider.provide()));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // New builder per call, bound to the same retained scope as the factory above.
      return new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    /**
     * AuthMembersInjector.injectAuth serves AutoLoginSetting, PopupWebCommon, LoginMember, the
     * setting screens and WebCommon alike; MainActivity and LaunchActivity use their own
     * injectors.
     */
    private AutoLoginSetting injectAutoLoginSetting2(AutoLoginSetting instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private PopupWebCommon injectPopupWeb(PopupWebCommon instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private MainActivity injectMain(MainActivity instance) {
      // Uses a separate MainActivity injector, though the value passed is the same kind of fresh
      // AuthRepository.
      app.main.MainActivityMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    /**
     * Like LoginMemberFragment2, this gets a new AuthRepository plus the shared SessionStore.
     */
    private LaunchActivity injectLaunchActivity2(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      LaunchActivity_MembersInjector.injectSession(instance, appComponentImpl.sessionManagerProvider.get());
      return instance;
    }

    private LoginMember injectLoginMember2(LoginMember instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private DealerSetting injectDealerSetting2(DealerSetting instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private Setting injectSetting2(Setting instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private MySetting injectMySetting2(MySetting instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }

    private WebCommon injectWebCommon2(WebCommon instance) {
      AuthMembersInjector.injectAuth(instance, appComponentImpl.createRxRepository());
      return instance;
    }


    // View model class names, resolved to classes lazily by the key map.
    private abstract static class ViewModelKeys {
      /**
       * These letter-to-name pairs belong to this class only; the copy in ViewModelComponentImpl
       * assigns b and c the other way round, so a letter cannot be carried across the two classes.
       */
      static String a = "kr.co.calronex.cha.android.vm.MainViewModel";
      static String b = "kr.co.calronex.cha.android.vm.LaunchViewModel";
      static String c = "kr.co.calronex.cha.android.ui.login.LoginViewModel";
    }
  }

  /**
   * Opens the retained scope under the root; savedStateHandleHolder(...) must be set before
   * build().
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AppActivityRetainedComponent build() {
      // Throws IllegalStateException if the holder was never supplied.
      checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Sits between the root and activities; it owns the lifecycle provider and passes itself to
   * every activity and view model builder it creates.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the first result, so getActivityRetainedLifecycle() returns the same
      // lifecycle object on every call for this scope.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedComponentImpl, 0));

    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Chooses what to build from id at get() time; this scope creates it with id 0 only.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Any id other than 0 reaches the default branch and throws AssertionError.
        switch (id) {
          case 0:
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Both savedStateHandle(...) and viewModelLifecycle(...) must be called before build(), in
   * either order.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppViewModelComponent build() {
      checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build makes a new ViewModelComponentImpl, so the cached AuthRepository below is
      // shared only within that one component.
      return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View model scope. It holds one cached app.webview.AuthRepository provider and three uncached
   * view model providers, exposed to the view model factory through getHiltViewModelMap().
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private Provider<app.webview.AuthRepository> contextViewModelProvider;

    private Provider<LaunchViewModel> launchViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Only the repository provider is wrapped in DoubleCheck; the view model providers build a
      // new instance on each get(). Ids do not follow field order: 0 is launch, 1 is the
      // repository, 2 is login and 3 is main.
      this.contextViewModelProvider = DoubleCheck.provider(new SwitchingProvider<app.webview.AuthRepository>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1));
      this.launchViewModelProvider = new SwitchingProvider<LaunchViewModel>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
    }

    /**
     * Only case 1 calls this, and that case is reached only through the cached
     * contextViewModelProvider, so it runs at most once per component.
     */
    private AuthTokenServiceImpl createAuthRepository() {
      return new AuthTokenServiceImpl(appComponentImpl.authApiServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Raw casts widen each typed provider to the map's Provider<ViewModel> type. Traced with
      // this class's own keys: c names LaunchViewModel and maps to launchViewModelProvider, b
      // names LoginViewModel and maps to loginViewModelProvider, and a names MainViewModel and
      // maps to mainViewModelProvider.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of(ViewModelKeys.c, ((Provider) launchViewModelProvider), ViewModelKeys.b, ((Provider) loginViewModelProvider), ViewModelKeys.a, ((Provider) mainViewModelProvider)));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty map: no view model in this scope is built through assisted injection.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * New WebViewRepository per call over the cached WebViewApiService, so each MainViewModel gets
     * its own repository.
     */
    private WebViewRepository createOverrideClient() {
      return new WebViewRepository(appComponentImpl.authApiProvider.get());
    }

    /**
     * New OutsideDataService per call over the cached OutsideApiService from the root.
     */
    private OutsideDataService createBaseCookieClient() {
      return new OutsideDataService(appComponentImpl.outsideApiProvider.get());
    }

    /**
     * Builds view model scope objects by id at get() time, reading the other providers through the
     * stored component references.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // LaunchViewModel gets the cached repository from id 1 and the root's single
          // SessionStore. Two launch view models built in the same component therefore share one
          // app.webview.AuthRepository.
          return (T) new LaunchViewModel(viewModelComponentImpl.contextViewModelProvider.get(), appComponentImpl.sessionManagerProvider.get());

          case 1:
          return (T) new app.webview.AuthRepository(viewModelComponentImpl.createAuthRepository());

          case 2:
          // LoginViewModel uses the root's fresh-per-call AuthRepository, not the cached
          // app.webview.AuthRepository.
          return (T) new LoginViewModel(appComponentImpl.createRxRepository());

          case 3:
          return (T) new MainViewModel(viewModelComponentImpl.createOverrideClient(), viewModelComponentImpl.createBaseCookieClient());

          default:
          // Reached only by an id not listed above; initialize() passes just 0 to 3.
          throw new AssertionError(id);
        }
      }
    }
   // View model class names, resolved to classes lazily by the key map.
   private abstract static class ViewModelKeys {
      static String a = "kr.co.calronex.cha.android.vm.MainViewModel";
      static String b = "kr.co.calronex.cha.android.ui.login.LoginViewModel";

      static String c = "kr.co.calronex.cha.android.vm.LaunchViewModel";
    }
  }

  /**
   * Root scope. It owns all fourteen application-wide providers, each cached with DoubleCheck,
   * plus builders for the retained and service scopes.
   */
  private static final class AppComponentImpl extends ApplicationComponent {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to every SwitchingProvider and child builder so they all read the same
     * provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    private final AppModule appModule;

    private Provider<AuthHeaderInterceptor> cookieStoreProvider;

    private Provider<Context> applicationContextProvider;

    private Provider<OkHttpClient> cookieOkHttpProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<RxApiService> rxApiServiceProvider;

    private Provider<SessionStore> sessionManagerProvider;

    private Provider<AuthHeaderInterceptor> headerInterceptorProvider;

    private Provider<Retrofit> authRetrofitProvider;

    private Provider<WebViewApiService> authApiProvider;

    private Provider<AuthTokenApiService> authApiServiceProvider;

    private Provider<OutsideApiService> outsideApiProvider;

    private Provider<OkHttpClient> cookieClientProvider;

    private Provider<Retrofit> outsideRetrofitProvider;

    private Provider<OkHttpClient> okHttpProvider;

    private AppComponentImpl(ApplicationContextModule applicationContextModuleParam,
        AppModule appModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.appModule = appModuleParam;

      initialize(applicationContextModuleParam, appModuleParam);

    }

    /**
     * Not cached: each call builds a new AuthRepository from the application Context and the
     * single cached RxApiService, and almost every injector in every scope calls it.
     */
    private AuthRepository createRxRepository() {
      return new AuthRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), rxApiServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final AppModule appModuleParam) {
      // All fields are assigned before any get() can run, since this runs only from the
      // constructor. Assignment order does not matter because each SwitchingProvider reads sibling
      // providers through appComponentImpl only when get() is first called.
      this.applicationContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(appComponentImpl, 4));
      this.cookieStoreProvider = DoubleCheck.provider(new SwitchingProvider<AuthHeaderInterceptor>(appComponentImpl, 3));
      this.cookieOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 2));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 1));
      this.rxApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<RxApiService>(appComponentImpl, 0));
      this.sessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionStore>(appComponentImpl, 5));
      this.headerInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthHeaderInterceptor>(appComponentImpl, 9));
      this.cookieClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 8));
      this.authRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 7));
      this.authApiProvider = DoubleCheck.provider(new SwitchingProvider<WebViewApiService>(appComponentImpl, 6));
      // AuthTokenApiService (id 10) reads the same retrofitProvider as RxApiService (id 0), so
      // both services sit on one Retrofit instance.
      this.authApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthTokenApiService>(appComponentImpl, 10));
      this.okHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 13));
      this.outsideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 12));
      this.outsideApiProvider = DoubleCheck.provider(new SwitchingProvider<OutsideApiService>(appComponentImpl, 11));
    }

    @Override
    public void injectKBCApplication(KBCApplication application) {
    }

    @Override
    public void injectChatMsgBroadcastReceiver(ChatMsgBroadcastReceiver receiver) {
      injectChatMsgBroadcastReceiver2(receiver);
    }

    /**
     * An empty set means no value is supplied for this option.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new retained-scope builder tied to this root on each call.
      return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(appComponentImpl);
    }

    /**
     * The broadcast receiver gets its own new AuthRepository, like the activities and fragments.
     */
    private ChatMsgBroadcastReceiver injectChatMsgBroadcastReceiver2(ChatMsgBroadcastReceiver instance) {
      ChatMsgBroadcastReceiver_MembersInjector.injectAuth(instance, createRxRepository());
      return instance;
    }

    /**
     * Builds root objects by id; DoubleCheck around each instance makes every id run at most once
     * per root.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Three separate chains meet here. First rxApiServiceProvider.get() runs 0, then 1, 2, 3,
        // 4 in turn. authApiProvider runs 6, 7, 8, 9, and outsideApiProvider runs 11, 12, 13. Each
        // step is cached, so a later call to id 10 reuses the Retrofit already built for id 1.
        switch (id) {
          case 0:
          return (T) RxApiModule_ProvideRxApiServiceFactory.provideRxApiService(appComponentImpl.retrofitProvider.get());

          case 1:
          // This Retrofit sits on the client from id 2, which is built around the interceptor from
          // id 3.
          return (T) RetrofitModule_ProvideRetrofitFactory.provideRetrofit(appComponentImpl.cookieOkHttpProvider.get());

          case 2:
          return (T) CookieOkHttpModule_ProvideCookieOkHttpClientFactory.provideCookieOkHttpClient(appComponentImpl.cookieStoreProvider.get());

          case 3:
          // Built directly from its constructor with the Context from id 4, so it is a different
          // instance from the interceptor that id 9 builds through its module.
          return (T) new AuthHeaderInterceptor(appComponentImpl.applicationContextProvider.get());

          case 4:
          // Passes the AppModule chosen in Builder.build(), default or supplied, together with the
          // application Context.
          return (T) AppContextModule_ProvideApplicationContextFactory.provideApplicationContext(appComponentImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 5:
          // Cached by DoubleCheck, so every injector and LaunchViewModel in the process receives
          // this one SessionStore for as long as this root component lives.
          return (T) SessionModule_ProvideSessionManagerFactory.provideSessionManager(appComponentImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 6:
          return (T) AuthApiModule_ProvideAuthApiServiceFactory.provideAuthApiService(appComponentImpl.authRetrofitProvider.get());

          case 7:
          // A second Retrofit, separate from id 1, sitting on the client from id 8.
          return (T) AuthRetrofitModule_ProvideRetrofitFactory.provideRetrofit(appComponentImpl.cookieClientProvider.get());

          case 8:
          return (T) CookieClientModule_ProvideCookieOkHttpClientFactory.provideCookieOkHttpClient(appComponentImpl.headerInterceptorProvider.get());

          case 9:
          // Takes the application Context straight from the module rather than through id 4.
          return (T) HeaderInterceptorModule_ProvideHeaderInterceptorFactory.provideHeaderInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 10:
          return (T) AuthApiServiceModule_ProvideAuthApiServiceFactory.provideAuthApiService(appComponentImpl.retrofitProvider.get());

          case 11:
          return (T) OutsideApiModule_ProvideOutSideApiServiceFactory.provideOutSideApiService(appComponentImpl.outsideRetrofitProvider.get());

          case 12:
          // A third Retrofit, sitting on the client from id 13.
          return (T) OutsideRetrofitModule_ProvideOutSideRetrofitFactory.provideOutSideRetrofit(appComponentImpl.okHttpProvider.get());

          case 13:
          // The only root object built with no inputs from other providers.
          return (T) OkHttpModule_ProvideOkHttpClientFactory.provideOkHttpClient();

          default:
          // Only ids 0 to 13 are created in initialize(); any other value throws AssertionError.
          throw new AssertionError(id);
        }
      }
    }
  }
}
