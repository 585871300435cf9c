/*
 * Shows a string array as a tappable list. Each row's text is one entry, and tapping a row opens
 * ShowAzkarActivity with that same entry passed as the "azkarType" extra. setAzkar replaces the
 * array and refreshes every row, and both the item count and the binding read that array.
 */
package com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Constants;

public class VariousAzakrRVAdapter extends RecyclerView.Adapter<VariousAzakrRVAdapter.ViewHolder> {
    /**
     * Null until setAzkar runs. The count, bind and click paths all index into it, so it must be
     * set before the list is laid out.
     */
    private String[] azkar;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.various_azkar_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.zekrTV.setText(azkar[position]);
        // The position is captured at bind time. Each rebind replaces the listener, so after a
        // refresh a row opens the entry it now shows.
        holder.itemView.setOnClickListener(view -> holder.startActivity(position));
    }

    @Override
    public int getItemCount() {
        return getAzkar().length;
    }


    public String[] getAzkar() {
        return azkar;
    }

    public void setAzkar(String[] azkar) {
        this.azkar = azkar;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView zekrTV;
        public ViewHolder(@NonNull View mItemView) {
            super(mItemView);
            zekrTV = mItemView.findViewById(R.id.zekrTV);
            this.mItemView = mItemView;
        }

        void startActivity(int position){
            mItemView.getContext().startActivity(new Intent(mItemView.getContext(),ShowAzkarActivity.class).
                    putExtra(Constants.azkarType,azkar[position]));
        }
    }



}
