package kr.co.calronex.cha.android

import androidx.lifecycle.ViewModel
import app.auth3.AuthRepository
import app.main.MainActivityInjector
import app.main.MainFragmentInjector
import app.di.PopupWebComponent
import app.di.WebCommonFragmentInjector
import app.di.WebComponent
import app.di.WebFragmentComponent
import app.main.MainWebFragment
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider
import kr.co.calronex.cha.android.common.TestKBCApplication
import kr.co.calronex.cha.android.common.WebCommonFragment
import app.session.SessionStore
import kr.co.calronex.cha.android.network.api.AuthTokenApiService
import kr.co.calronex.cha.android.network.api.OutsideApiService
import kr.co.calronex.cha.android.network.api.WebViewApiService
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.vm.LaunchViewModel
import kr.co.calronex.cha.android.vm.MainViewModel
import network.service.AuthTokenServiceImpl
import network.service.OutsideDataService
import network.service.WebViewRepository
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Test Application standing where the DI root (AppComponent, built by the lead after the wave)
 * will stand for the main and web screens: one component answers Hilt's builder and entry-point calls,
 * injects MainActivity/MainWebFragment/WebCommonFragment's AuthRepository and makes MainViewModel, all on a Retrofit
 * pointed at the backend stand-in (baseUrl).
 */
class MainScreenTestApp : TestKBCApplication(), GeneratedComponentManager<Any> {

    companion object {
        var baseUrl = "http://127.0.0.1:1/"
    }

    private val retrofit by lazy {
        Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl).build()
    }

    /** Each Hilt level (its builder and its component) is one proxy; a call returning a level's type gets that level. */
    private val levels: Map<Class<*>, Any> by lazy {
        val g = GeneratedComponent::class.java
        val groups = listOf(
            listOf(g, retained("ActivityRetainedComponentBuilderEntryPoint"), FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java),
            listOf(ActivityRetainedComponentBuilder::class.java),
            listOf(g, ActivityRetainedComponent::class.java, retained("ActivityRetainedLifecycleEntryPoint"),
                ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java),
            listOf(ActivityComponentBuilder::class.java),
            listOf(g, ActivityComponent::class.java, DefaultViewModelFactories.ActivityEntryPoint::class.java,
                FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java, MainActivityInjector::class.java,
                WebComponent::class.java, PopupWebComponent::class.java),
            listOf(FragmentComponentBuilder::class.java),
            listOf(g, FragmentComponent::class.java, DefaultViewModelFactories.FragmentEntryPoint::class.java, MainFragmentInjector::class.java,
                WebFragmentComponent::class.java),
            listOf(ViewModelComponentBuilder::class.java),
            listOf(g, ViewModelComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java),
        )
        val map = LinkedHashMap<Class<*>, Any>()
        for (interfaces in groups) {
            val level = Proxy.newProxyInstance(javaClass.classLoader, interfaces.toTypedArray()) { proxy, method, args ->
                when (method.name) {
                    "injectMainActivity" -> { (args[0] as MainActivity).auth = auth(); null }
                    "injectMainFragment" -> { (args[0] as MainWebFragment).auth = auth(); null }
                    "injectWebCommonFragment" -> { WebCommonFragmentInjector.injectAuth(args[0] as WebCommonFragment, auth()); null }
                    "getHiltInternalFactoryFactory" -> DefaultViewModelFactories.InternalFactoryFactory::class.java
                        .declaredConstructors.single().apply { isAccessible = true }
                        .newInstance(mapOf<Class<*>, Boolean>(MainViewModel::class.java to true, LaunchViewModel::class.java to true), map[ViewModelComponentBuilder::class.java])
                    "getHiltViewModelMap" -> mapOf<Class<*>, Provider<ViewModel>>(MainViewModel::class.java to Provider {
                        MainViewModel(WebViewRepository(retrofit.create(WebViewApiService::class.java)),
                            OutsideDataService(retrofit.create(OutsideApiService::class.java)))
                    }, LaunchViewModel::class.java to Provider {
                        LaunchViewModel(app.webview.AuthRepository(AuthTokenServiceImpl(retrofit.create(AuthTokenApiService::class.java))),
                            SessionStore(this@MainScreenTestApp))
                    })
                    "getHiltViewModelAssistedMap" -> emptyMap<Class<*>, Any>()
                    "getDisableFragmentGetContextFix" -> emptySet<Boolean>()
                    "getActivityRetainedLifecycle" -> RetainedLifecycleImpl()
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args[0]
                    "toString" -> "MainScreenTestComponent"
                    else -> map[method.returnType]
                }
            }
            interfaces.filter { it != g }.forEach { map[it] = level }
        }
        map
    }

    // entry points nested in the package-private ActivityRetainedComponentManager
    private fun retained(name: String) = Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$$name")

    private fun auth() = AuthRepository(this, retrofit.create(RxApiService::class.java))

    override fun generatedComponent(): Any = levels[retained("ActivityRetainedComponentBuilderEntryPoint")]!!
}
