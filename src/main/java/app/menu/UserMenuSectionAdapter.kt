/*
 * Builds the outer list of the user menu, where each MenuItem becomes a titled section whose
 * holder builds an inner MenuAdapter for its rows. The listener given here reaches every row, so
 * one UserMenuClickListener handles first-title and second-title taps for the whole menu.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemUserMenuTitleBinding
import kr.co.calronex.cha.android.ui.data.MenuData
import kr.co.calronex.cha.android.ui.data.MenuItem

class UserMenuSectionAdapter(
    private val menuItems: List<MenuItem>,
    private val onClickMenuListener: UserMenuClickListener
) : RecyclerView.Adapter<UserMenuTitleViewHolder>() {
    interface UserMenuClickListener {
        fun onClickFirstMenuItem(menuData: MenuData)
        fun onClickSecondMenuItem(menuData: MenuData)
    }

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: UserMenuTitleViewHolder, position: Int) {
        // Only the top section is flagged as first, so it alone shows no divider.
        holder.bind(menuItems[position], position == 0, onClickMenuListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserMenuTitleViewHolder {
        val binding =
            ItemUserMenuTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserMenuTitleViewHolder(binding)
    }
}
