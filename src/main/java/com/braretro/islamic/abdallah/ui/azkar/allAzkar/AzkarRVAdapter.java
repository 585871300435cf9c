/*
 * Adapter for the counted azkar list. Each row shows the text and its target repeat count, and
 * tapping the row raises an on-screen counter until it reaches the target, then swaps the counter
 * for a done icon. The count lives only in the row's TextView, never in the Zekr data.
 */
package com.braretro.islamic.abdallah.ui.azkar.allAzkar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.Zekr;

import java.util.ArrayList;
import java.util.List;

public class AzkarRVAdapter extends RecyclerView.Adapter<AzkarRVAdapter.ViewHolder> {
    /**
     * Owned by the adapter and refilled by updateRV, so callers' lists are copied rather than
     * shared.
     */
    List<Zekr> zekrList = new ArrayList<>();


    @NonNull
    @Override
    public AzkarRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.azkar_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AzkarRVAdapter.ViewHolder holder, final int position) {
        holder.txtContentZker.setText(zekrList.get(position).getContent());
        holder.txtNumEfta.setText(zekrList.get(position).getNumRepeate() + " مرة");
        // The counter is read back from txtNum on every tap, so that view's text must always be an
        // integer. Starting from "0", three taps give "3", which meets a target of 3, shows
        // doneZekrIV and hides the counter.
        holder.itemView.setOnClickListener(view -> {
            holder.txtNum.setText(Integer.parseInt(holder.txtNum.getText().toString()) + 1 + "");
            if (Integer.parseInt(holder.txtNum.getText().toString()) >= zekrList.get(position).getNumRepeate()) {
                holder.doneZekrIV.setVisibility(View.VISIBLE);
                holder.txtNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same row, and one zekr's tap count and done icon never appear on another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return zekrList.size();
    }

    /**
     * Clearing and then adding keeps the same list instance and copies the element references;
     * notifyDataSetChanged then rebinds every row.
     */
    public void updateRV(List<Zekr> zekrList) {
        this.zekrList.clear();
        this.zekrList.addAll(zekrList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtContentZker, txtNumEfta, txtCountBtn, txtNum;
        ImageView doneZekrIV;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtContentZker = itemView.findViewById(R.id.txtContentZker);
            txtNumEfta = itemView.findViewById(R.id.txtNumEfta);
            txtCountBtn = itemView.findViewById(R.id.txtCountBtn);
            txtNum = itemView.findViewById(R.id.txtNum);
            doneZekrIV = itemView.findViewById(R.id.doneZekrIV);
        }
    }


}
