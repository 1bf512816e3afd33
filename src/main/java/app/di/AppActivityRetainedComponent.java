/*
 * Abstract component type for the scope that outlives activity recreation. It exposes the Hilt
 * entry points for building activity components and for reaching the retained lifecycle, and
 * declares no methods of its own.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public abstract class AppActivityRetainedComponent
        implements ActivityRetainedComponent,
                   ActivityComponentManager.ActivityComponentBuilderEntryPoint,
                   HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
                   GeneratedComponent { }
