/*
 * Lays out one user menu row in one of three shapes, chosen from the menu type that
 * convertToDrawerMenu gives for the entry: a single title, a title with a tag, or two titles. Taps
 * on the visible titles are forwarded to the listener together with the entry.
 */
package app.menu

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemMenuUserBinding
import kr.co.calronex.cha.android.ui.data.MenuData
import kr.co.calronex.cha.android.ui.data.MenuLine
import kr.co.calronex.cha.android.ui.data.convertToDrawerMenu

class UserMenuItemViewHolder(
    private val userMenuItem: ItemMenuUserBinding,
    private val onClickMenuListener: UserMenuSectionAdapter.UserMenuClickListener
) : RecyclerView.ViewHolder(userMenuItem.root) {
    fun bind(item: MenuData) {
        with(userMenuItem) {
            val menu = item.convertToDrawerMenu()

            // Every branch sets the visibility of both the tag and the second title, because a
            // recycled holder may still show them from an earlier entry.
            when (menu.menuItemType) {
                MenuLine.ONE -> {
                    menuTag.isGone = true
                    tvMenu2.isGone = true
                    tvMenu1.text = item.firstTitle
                    tvMenu1.setOnClickListener { onClickMenuListener.onClickFirstMenuItem(item) }
                }
                MenuLine.TAG -> {
                    tvMenu2.isGone = true
                    menuTag.isGone = false
                    tvMenu1.text = item.firstTitle
                    menuTag.text = item.firstTagTitle
                    tvMenu1.setOnClickListener { onClickMenuListener.onClickFirstMenuItem(item) }
                }
                else -> {
                    menuTag.isGone = true
                    tvMenu2.isGone = false
                    tvMenu1.text = item.firstTitle
                    tvMenu2.text = item.secondTitle
                    tvMenu1.setOnClickListener { onClickMenuListener.onClickFirstMenuItem(item) }
                    tvMenu2.setOnClickListener { onClickMenuListener.onClickSecondMenuItem(item) }
                }
            }
        }
    }
}
