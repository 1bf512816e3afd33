package app.di;

import dagger.hilt.android.components.ViewComponent;

import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the view.
 */
public abstract class AppViewComponent implements ViewComponent, GeneratedComponent{

}
