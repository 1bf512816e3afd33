/*
 * Service-scoped component type with no methods beyond its two interfaces.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;

import t9.GeneratedComponent;

public abstract class AppServiceComponent implements ServiceComponent, GeneratedComponent{

}
