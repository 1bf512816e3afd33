/*
 * Fills one dealer menu row with up to two titles and forwards a tap on either title to the shared
 * listener, passing the whole entry.
 */
package app.menu

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemDealerMenuItemBinding
import kr.co.calronex.cha.android.ui.data.DealerMenuData

class DealerMenuItemViewHolder(
    private val dealerMenuItem: ItemDealerMenuItemBinding,
    private val onClickMenuListener: DealerMenuSectionAdapter.DealerMenuClickListener
) : RecyclerView.ViewHolder(dealerMenuItem.root) {
    fun bind(item: DealerMenuData) {
        with(dealerMenuItem) {
            tvMenu1.text = item.firstTitle
            // An empty second title hides the second text, so the row shows only the first title.
            tvMenu2.isVisible = item.secondTitle.isNotEmpty()
            tvMenu2.text = item.secondTitle

            tvMenu1.setOnClickListener { onClickMenuListener.onClickFirstMenuItem(item) }
            tvMenu2.setOnClickListener { onClickMenuListener.onClickSecondMenuItem(item) }
        }
    }
}
