/*
 * Builds the outer list of the dealer menu, where each DealerMenuItem becomes a titled section
 * whose holder builds its own inner list of rows. The listener given here is passed down through
 * every section to every row, so one DealerMenuClickListener receives all taps.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemDealerMenuTitleBinding
import kr.co.calronex.cha.android.ui.data.DealerMenuData
import kr.co.calronex.cha.android.ui.data.DealerMenuItem

class DealerMenuSectionAdapter(
    private val menuItems: List<DealerMenuItem>,
    private val onClickMenuListener: DealerMenuClickListener
) : RecyclerView.Adapter<DealerMenuTitleViewHolder>() {
    interface DealerMenuClickListener {
        fun onClickFirstMenuItem(menuData: DealerMenuData)
        fun onClickSecondMenuItem(menuData: DealerMenuData)
    }

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: DealerMenuTitleViewHolder, position: Int) {
        // Only position 0 is flagged as first, which hides the divider above the top section.
        holder.bind(menuItems[position], position == 0, onClickMenuListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealerMenuTitleViewHolder {
        val binding =
            ItemDealerMenuTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DealerMenuTitleViewHolder(binding)
    }
}
