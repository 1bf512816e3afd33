// Stand-in for the gift SDK's birthday list adapter (sdk.web.core.adapter): one row per contact, its name
// and a button that goes to the gift shop.
package sdk.web.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.web.core.callback.PushButtonClickListener;
import sdk.web.core.model.PushBean;

public class PushPopUpAdapter extends RecyclerView.Adapter<PushPopUpAdapter.Holder> {
    private final Context context;
    private ArrayList<? extends PushBean> beans = new ArrayList<>();
    private PushButtonClickListener listener;

    public PushPopUpAdapter(Context context) {
        this.context = context;
    }

    public void setPushBeens(ArrayList<? extends PushBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setButtonClickListener(PushButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        TextView name = new TextView(context);
        Button gift = new Button(context);
        row.addView(name);
        row.addView(gift);
        return new Holder(row, name, gift);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(beans.get(position).name);
        holder.gift.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button gift;

        Holder(LinearLayout row, TextView name, Button gift) {
            super(row);
            this.name = name;
            this.gift = gift;
        }
    }
}
