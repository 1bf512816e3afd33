/*
 * Gives the application a dependency component built on demand and injects the application's
 * members into it once. The injection happens in onCreate, before the superclass's onCreate runs.
 * The component comes from a supplier that passes the application itself to the
 * ApplicationContextModule.
 */
package app.di;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableApplication extends android.app.Application implements GeneratedComponentManagerHolder {

    /**
     * Makes repeated calls of injectIfNeeded inject only once.
     */
    private boolean injected = false;
    private final ApplicationComponentManager appComponentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(InjectableApplication.this))
                            .build();
                }
            });

    protected void injectIfNeeded(){
        if (!injected){
            injected = true;
            ((ApplicationComponent2) generatedComponent()).injectKBCApplication(UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public final ApplicationComponentManager componentManager() {
        return appComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(){
        // Injection runs before super.onCreate, so injected fields are already set when the
        // superclass's startup code runs.
        injectIfNeeded();
        super.onCreate();
    }
}
