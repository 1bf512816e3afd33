/*
 * Binds one dealer menu section: its title, a divider shown above every section but the first, and
 * a nested vertical list of its rows.
 */
package app.menu

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemDealerMenuTitleBinding
import kr.co.calronex.cha.android.ui.data.DealerMenuItem

class DealerMenuTitleViewHolder(private val dealerTitleLayout: ItemDealerMenuTitleBinding) :
    RecyclerView.ViewHolder(dealerTitleLayout.root) {
    fun bind(
        item: DealerMenuItem,
        isFirstItem: Boolean,
        onClickMenuListener: DealerMenuSectionAdapter.DealerMenuClickListener
    ) {
        with(dealerTitleLayout) {
            divider.isVisible = !isFirstItem
            tvTitle.text = item.sectionTitle
            // Each bind sets a new layout manager and adapter, so a recycled holder never keeps
            // rows from the section it showed before.
            rvSubMenu.layoutManager = LinearLayoutManager(root.context)
            rvSubMenu.adapter = DealerMenuAdapter(item.content, onClickMenuListener)
        }
    }
}
