/*
 * Supplies a Hilt view-model key-set entry whose method only returns true.
 */
package app.login;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public abstract class ViewModelKeyProvider {

    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
