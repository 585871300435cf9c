/*
 * Shows a list of Quran readers, binding each row's name and loading its image from the reader's
 * URL with Glide. Tapping a row passes the position and the reader's key name to the hosting
 * ReaderOfQuranActivity. The adapter must therefore be created with that activity as its context.
 */
package com.braretro.islamic.abdallah.quran.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.Reader;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view.ReaderOfQuranActivity;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

public class ReadersRVAdapter extends RecyclerView.Adapter<ReadersRVAdapter.ViewHolder> {

    List<Reader> readers;
    Context context;

    public ReadersRVAdapter(Context context, List<Reader> readers) {
        this.readers = readers;
        this.context = context;
    }

    @NonNull
    @Override
    public ReadersRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.reader_item, parent, false);
        return new ReadersRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReadersRVAdapter.ViewHolder holder, int position) {
        holder.tv_readerName.setText(readers.get(position).getName());
        // Glide is tied to the adapter's context, so the request follows that context's lifecycle.
        // Loading into the recycled holder's image view replaces any earlier load on that view.
        Glide.with(context).load(readers.get(position).getUrlImage()).into(holder.im_reader);

        // Hides the separator image on the last row only; other rows show it again, so a
        // recycled holder from the last row gets it back.
        if (position == getItemCount() - 1)
            holder.imageView.setVisibility(View.GONE);
        else
            holder.imageView.setVisibility(View.VISIBLE);

        // The listener captures this bind's position and is replaced on every bind, so it refers
        // to the reader the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReaderOfQuranActivity) context).chooceReader(position, readers.get(position).getKeyName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return readers.size();
    }


    /**
     * This is an inner class so the constructor can apply the local font from the adapter's
     * context, once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_readerName;
        RoundedImageView im_reader;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            im_reader = itemView.findViewById(R.id.im_reader);
            tv_readerName = itemView.findViewById(R.id.tv_readerName);
            imageView = itemView.findViewById(R.id.imageView);

            tv_readerName.setTypeface(Utils.changeFontLocal(context));

        }
    }
}
