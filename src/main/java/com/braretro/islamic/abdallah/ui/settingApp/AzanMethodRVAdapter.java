/*
 * Backs the method list: row i shows azanMethod[i] as its title and azanDescription[i] beneath it.
 * Tapping a row reports that title and index to the OnAzanMethodClick set through
 * setOnAzanMethodClick. The row count comes only from azanMethod, so the description array must
 * have at least as many entries. Fonts are applied once when a holder is created, not on every
 * bind.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

public class AzanMethodRVAdapter extends RecyclerView.Adapter<AzanMethodRVAdapter.Holder> {

    String[] azanMethod;
    String[] azanDescription;
    CustomListener.OnAzanMethodClick onAzanMethodClick;
    Context context;

    public AzanMethodRVAdapter(Context context, String[] azanMethod, String[] azanDescription) {
        this.context=context;
        this.azanMethod = azanMethod;
        this.azanDescription = azanDescription;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.azan_method_item,viewGroup,false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.azanMethodeTitle.setText(azanMethod[position]);
        holder.azanMethodeDes.setText(azanDescription[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so setting it after construction is
                // enough, as long as it is set before the first tap.
                onAzanMethodClick.onClick(azanMethod[position],position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Only azanMethod is counted; a shorter description array would throw
        // ArrayIndexOutOfBoundsException when a later row binds.
        return azanMethod.length;
    }

    public void setOnAzanMethodClick(CustomListener.OnAzanMethodClick onAzanMethodClick) {
        this.onAzanMethodClick = onAzanMethodClick;
    }

    /**
     * Holder is an inner class so that it can use the adapter's context for Utils.changeFontLocal.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView azanMethodeTitle,azanMethodeDes;

        public Holder(@NonNull View view) {
            super(view);
            azanMethodeTitle=view.findViewById(R.id.azanMethodeTitle);
            azanMethodeDes=view.findViewById(R.id.azanMethodeDes);

            azanMethodeDes.setTypeface(Utils.changeFontLocal(context));
            azanMethodeTitle.setTypeface(Utils.changeFontLocal(context));
        }
    }
}
