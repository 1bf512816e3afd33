/*
 * Holds the views of one channel row, looked up by id once when the holder is created. It shows or
 * hides the unread count based on the channel's msgCount.
 */
package app.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds

class ChannelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    var photo = itemView.findViewById<View>(ViewIds.imageView_Channels_Photo) as ImageView
    var title = itemView.findViewById<View>(ViewIds.textView_Channels_Title) as TextView
    var carName = itemView.findViewById<View>(ViewIds.textView_Channels_CarName) as TextView
    var lastMsg = itemView.findViewById<View>(ViewIds.textView_Channels_Msg) as TextView
    var regiDate = itemView.findViewById<View>(ViewIds.textView_Channels_Date) as TextView
    var msgCount = itemView.findViewById<View>(ViewIds.textView_Channels_Count) as TextView


    fun bind(item: ChannelInfo) {

        // Hide the unread count when there are no new messages
        if(item.msgCount!=null && item.msgCount.toInt()==0){
            msgCount.visibility = View.INVISIBLE

        }else{
            msgCount.visibility = View.VISIBLE

        }
    }

}
