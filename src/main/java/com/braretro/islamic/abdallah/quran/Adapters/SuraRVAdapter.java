/*
 * Shows the ayahs of one sura with their numbers and marks one bookmarked row. A long press on a
 * row saves a bookmark through the hosting SuraActivity, moves the marker to that row and rebinds
 * the list. The first row also removes the basmala from its ayah text and shows the separate
 * basmala view instead.
 */
package com.braretro.islamic.abdallah.quran.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.Ayah;
import com.braretro.islamic.abdallah.quran.ui.SuraActivity;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

public class SuraRVAdapter extends RecyclerView.Adapter<SuraRVAdapter.ViewHolder> {


    Context context;
    List<Ayah> ayahs;
    int suraId;
    /**
     * Zero-based row index of the bookmarked ayah, compared directly with the bind position.
     */
    int bookmark;

    public SuraRVAdapter(Context context, List<Ayah> ayahs, int suraId, int bookmark) {
        this.context = context;
        this.ayahs = ayahs;
        this.suraId = suraId;
        this.bookmark = bookmark;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.sura_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Sura 9 has no basmala, and sura 1's first ayah is the basmala, so both show their first
        // ayah unchanged.
        if (position == 0 && suraId != 9 && suraId != 1) {
            holder.tv_basmala.setVisibility(View.VISIBLE);
            // The removal writes back into the shared Ayah and the list, so later binds of row 0
            // find nothing left to replace. An ayah without this exact text keeps its text as it
            // was.
            String text = ayahs.get(position).getAyahText().replace("بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ", "");
            Ayah ayah = ayahs.get(position);
            ayah.setAyahText(text);
            ayahs.set(0, ayah);

        } else {
            holder.tv_basmala.setVisibility(View.GONE);
        }

        // Both states are set on every bind, so a recycled holder cannot keep a stale marker.
        if (position == bookmark)
            holder.tv_bookMark.setVisibility(View.VISIBLE);
        else
            holder.tv_bookMark.setVisibility(View.GONE);

        holder.tv_ayah.setText(ayahs.get(position).getAyahText());
        holder.tv_ayahNum.setText("" + ayahs.get(position).getAyahNum());

        // The activity receives a one-based number (row 0 saves 1), while the field keeps the
        // zero-based row. notifyDataSetChanged rebinds every row, so the old marker disappears.
        // Returning false leaves the long press unconsumed, and the cast requires the context to
        // be a SuraActivity.
        holder.rlAyah.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ((SuraActivity) context).saveBookMark(position + 1);
                bookmark = position;
                notifyDataSetChanged();
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return ayahs.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ayah, tv_ayahNum, tv_basmala, tv_bookMark;
        RelativeLayout rlAyah;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_ayah = itemView.findViewById(R.id.tv_ayah);
            tv_ayahNum = itemView.findViewById(R.id.tv_ayahNum);
            tv_basmala = itemView.findViewById(R.id.tv_basmala);
            tv_bookMark = itemView.findViewById(R.id.tv_bookMark);
            rlAyah = itemView.findViewById(R.id.rlAyah);

            tv_ayahNum.setTypeface(Utils.changeFontLocal(context));
            tv_ayah.setTypeface(Utils.changeQuranFont(context));
            tv_basmala.setTypeface(Utils.changeQuranFont(context));
            tv_bookMark.setTypeface(Utils.setFontAwesome(context));

        }
    }
}
