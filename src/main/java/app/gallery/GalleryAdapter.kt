package app.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import kr.co.calronex.cha.android.databinding.PmGalleryrowBinding

/**
 * 앨범 그리드: 사진마다 선택 표시와 선택 순서를 보여주고, 누른 사진을 리스너에 넘긴다.
 */
class GalleryAdapter(
    private val activity: Activity,
    private val images: ArrayList<GalleryItem>,
    private val glideManager: RequestManager
) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(v: View, item: GalleryItem, i: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class ViewHolder(val binding: PmGalleryrowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PmGalleryrowBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = images[position]
        glideManager.load(item.contentUri).into(holder.binding.imageViewGalleryRowPhoto)
        holder.binding.imageViewGalleryRowPhotoSelect.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.binding.textViewGalleryRowPhotoSelectNo.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.binding.textViewGalleryRowPhotoSelectNo.text = item.countSelect
        holder.binding.root.setOnClickListener { v ->
            listener?.onItemClick(v, item, holder.bindingAdapterPosition)
        }
    }
}
