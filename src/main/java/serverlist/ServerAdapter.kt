package serverlist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.main.DrawableIds
import kr.co.calronex.cha.android.databinding.ItemServerBinding

/** Rows of the server list: name, domain and a green or red mark for whether the server answered. */
class ServerAdapter(private val items: ArrayList<ServerItem>, context: Context) : BaseAdapter() {

    interface ItemClickListener {
        fun onItemClick(view: View?, item: ServerItem?)
    }

    var onItemClickListener: ItemClickListener? = null

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ServerItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = convertView?.let { ItemServerBinding.bind(it) } ?: ItemServerBinding.inflate(inflater, parent, false)
        val item = items[position]
        binding.tvServerName.text = item.serverName
        binding.tvPort.text = item.serverDomain
        binding.ivStatus.setImageResource(if (item.isConneted == true) DrawableIds.circle_green else DrawableIds.circle_red)
        binding.root.setBackgroundColor(Color.parseColor(if (item.selectYN == "Y") "#e7eecc" else "#ffffff"))
        binding.root.setOnClickListener { onItemClickListener?.onItemClick(it, item) }
        return binding.root
    }
}
