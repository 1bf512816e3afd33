/*
 * Service-scoped component type with no methods beyond its two interfaces.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;

import dagger.hilt.internal.GeneratedComponent;

public abstract class AppServiceComponent implements ServiceComponent, GeneratedComponent{

}
