/*
 * Shows the rows of one user menu section, one row per MenuData entry. Holders are created with
 * the shared UserMenuClickListener, and binding passes the entry at a position to its holder,
 * which picks the row layout.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemMenuUserBinding
import kr.co.calronex.cha.android.ui.data.MenuData

class MenuAdapter(
    private val contents: List<MenuData>,
    private val onClickMenuListener: UserMenuSectionAdapter.UserMenuClickListener
) :
    RecyclerView.Adapter<UserMenuItemViewHolder>() {

    override fun getItemCount() = contents.size

    override fun onBindViewHolder(holder: UserMenuItemViewHolder, position: Int) {
        holder.bind(contents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserMenuItemViewHolder {
        val binding = ItemMenuUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserMenuItemViewHolder(binding, onClickMenuListener)
    }
}
