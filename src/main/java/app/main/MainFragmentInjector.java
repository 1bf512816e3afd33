/*
 * Single-method interface for injecting members into a MainWebFragment.
 */
package app.main;

public interface MainFragmentInjector {
	
    void injectMainFragment(MainWebFragment webFragment) ;
	
}
