package app.di;

import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the view with @WithFragmentBindings annotation.
 */
public abstract class AppViewWithFragmentComponent implements ViewWithFragmentComponent, GeneratedComponent{

}
