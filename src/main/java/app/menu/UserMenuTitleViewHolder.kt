/*
 * Binds one user menu section: its title, a divider hidden only for the first section, and a
 * nested vertical list of its rows built by MenuAdapter.
 */
package app.menu

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemUserMenuTitleBinding
import kr.co.calronex.cha.android.ui.data.MenuItem

class UserMenuTitleViewHolder(private val userTitleLayout: ItemUserMenuTitleBinding) :
    RecyclerView.ViewHolder(userTitleLayout.root) {
    fun bind(
        item: MenuItem,
        isFirstItem: Boolean,
        onClickMenuListener: UserMenuSectionAdapter.UserMenuClickListener
    ) {
        with(userTitleLayout) {
            divider.isVisible = !isFirstItem
            tvTitle.text = item.sectionTitle
            rvSubMenu.layoutManager = LinearLayoutManager(root.context)
            // A new adapter on each bind keeps a recycled holder from showing another section's
            // rows.
            rvSubMenu.adapter = MenuAdapter(item.content, onClickMenuListener)
        }
    }
}
