/*
 * Feeds a fixed, possibly null list of fragments to a ViewPager through FragmentPagerAdapter,
 * takes page titles from each fragment's "Title" argument, and records the fragment the pager
 * reports as primary. A null list counts as zero pages.
 */
package app.di

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(private val fragmentManager: FragmentManager, private val fragments: List<Fragment>?) :
    FragmentPagerAdapter(fragmentManager) {

    var currentFragment: Fragment? = null
        private set

    override fun getCount(): Int = fragments?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val fragment = fragments?.getOrNull(position)
        // The superclass needs a non-null Fragment, so an index outside the list throws instead of
        // returning null.
        return fragment ?: throw IllegalArgumentException("Fragment at position $position is null or fragments list is null")
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragments?.getOrNull(position)?.arguments?.getString("Title")
    }

    /**
     * Removes every listed fragment in one transaction, and commitAllowingStateLoss lets this run
     * even after the host's state has been saved.
     */
    fun removeFragment() {
        fragments?.let {
            val transaction = fragmentManager.beginTransaction()
            for (fragment in it) {
                transaction.remove(fragment)
            }

            transaction.commitAllowingStateLoss()
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (currentFragment != obj) {
            currentFragment = obj as Fragment
        }

        super.setPrimaryItem(container, position, obj)
    }
}
