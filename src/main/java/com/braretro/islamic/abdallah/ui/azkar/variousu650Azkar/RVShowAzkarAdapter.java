/*
 * Adapter for the plain azkar lists built by ShowAzkarActivity. Each TxtZkar becomes a row with
 * its text and, when its count string is not "0", a repeat label. It keeps the caller's list
 * reference rather than copying it, so the list's contents at bind time are what the rows show.
 */
package com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.TxtZkar;

import java.util.List;

public class RVShowAzkarAdapter extends RecyclerView.Adapter<RVShowAzkarAdapter.ViewHolder> {
    Context context;
    List<TxtZkar> Azkar;
    List<Integer> repeatList;

    public RVShowAzkarAdapter(Context context, List<TxtZkar> azkar) {
        this.context = context;
        this.Azkar = azkar;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the Context given to the constructor, not through the parent's.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.text_azkar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The count is a string: "0" marks an item with no repeat and hides the label, while "3"
        // is shown as 3 followed by the suffix.
        if (Azkar.get(i).getCount().equals("0")) {
            holder.tv_zekrCount.setVisibility(View.GONE);
        } else {
            holder.tv_zekrCount.setVisibility(View.VISIBLE);
            holder.tv_zekrCount.setText(Azkar.get(i).getCount() + " مرات ");

        }
        holder.tv_zakrContent.setText(Azkar.get(i).getContent());

    }

    @Override
    public int getItemCount() {
        return Azkar.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zakrContent, tv_zekrCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // The same view ids as the counted list are looked up here in the text_azkar_item
            // layout.
            tv_zakrContent = itemView.findViewById(R.id.txtContentZker);
            tv_zekrCount = itemView.findViewById(R.id.txtNumEfta);
        }
    }

}
