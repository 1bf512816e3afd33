/*
 * Shows the rows of one dealer menu section as a flat list, one row per DealerMenuData entry.
 * Every holder it creates gets the same click listener, and binding hands the entry at that
 * position to the holder, which fills in the titles.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.calronex.cha.android.databinding.ItemDealerMenuItemBinding
import kr.co.calronex.cha.android.ui.data.DealerMenuData

class DealerMenuAdapter(
    private val contents: List<DealerMenuData>,
    private val onClickMenuListener: DealerMenuSectionAdapter.DealerMenuClickListener
) : RecyclerView.Adapter<DealerMenuItemViewHolder>() {

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: DealerMenuItemViewHolder, position: Int) {
        holder.bind(contents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealerMenuItemViewHolder {
        val binding = ItemDealerMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DealerMenuItemViewHolder(binding, onClickMenuListener)
    }
}
