/*
 * Lists suras, each row showing a zero-padded number and the sura name. Tapping a row opens a
 * reading screen chosen by typeOfMoshaf, passing the sura name and its zero-based position as
 * extras. The download icon asks the hosting QuranActivity to download that sura, and from API 23
 * this needs storage read permission first. The context must be a QuranActivity, because the
 * download path casts to it.
 */
package com.braretro.islamic.abdallah.quran.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.Sura;
import com.braretro.islamic.abdallah.quran.ui.SuraActivity_;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity;
import com.braretro.islamic.abdallah.quran.ui.showElmoshaf.ShowElmosafActivity_;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

public class QuranRVAdapter extends RecyclerView.Adapter<QuranRVAdapter.ViewHolder> {

    List<Sura> suraArr;
    Activity context;
    int typeOfMoshaf;


    public QuranRVAdapter(Activity context, List<Sura> suraArr , int typeOfMoshaf) {
        this.context = context;
        this.suraArr = suraArr;
        this.typeOfMoshaf = typeOfMoshaf;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.quran_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_suraNum.setText(getNumOfSura(position));
        holder.tv_sura.setText(suraArr.get(position).getSuraName());
        holder.rlSura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 opens the page viewer and also sends the sura's download flag as
                // isdownload. Any other mode opens the text reader. The position in the extras is
                // the zero-based position captured when the row was bound.
                if (typeOfMoshaf == 1) {
                    context.startActivity(new Intent(context, ShowElmosafActivity_.class).putExtra("suraName", suraArr.get(position).getSuraName()).putExtra("position", position).putExtra("typeOfMoshaf", typeOfMoshaf).putExtra("isdownload" , suraArr.get(position).isDownload()));

                } else

                    context.startActivity(new Intent(context, SuraActivity_.class).putExtra("suraName", suraArr.get(position).getSuraName()).putExtra("position", position).putExtra("typeOfMoshaf", typeOfMoshaf));

            }
        });

        // Mode 2 hides the icon on every row, and other modes hide it only for downloaded suras.
        // This code only ever sets the icon to GONE, so it depends on the per-position view types
        // below.
        if (typeOfMoshaf == 2)
            holder.ic_download.setVisibility(View.GONE);

        else if (suraArr.get(position).isDownload()) {
            holder.ic_download.setVisibility(View.GONE);
        }

        holder.ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before API 23, storage access is granted at install time, so the download starts
                // at once. From API 23 it starts only when Utils.checkPermission reports the
                // permission; otherwise a long toast is shown and the permission is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Utils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ((QuranActivity) context).downloadSura(position);

                    } else {
                        Toast.makeText(context, "يلزم اذن لحفظ السورة", Toast.LENGTH_LONG).show();
                        // Request code 15 is also used by SoundQuranRVAdapter, in
                        // ReaderOfQuranActivity.
                        Utils.permissionGrant(context, Manifest.permission.READ_EXTERNAL_STORAGE, 15);
                    }
                } else {
                    ((QuranActivity) context).downloadSura(position);
                }



            }
        });
    }

    @Override
    public int getItemCount() {
        return suraArr.size();
    }


    /**
     * Pads the one-based number to three digits: position 0 gives 001, position 41 gives 042 and
     * position 113 gives 114.
     */
    String getNumOfSura(int pos) {
        if ((pos + 1) < 10) return "00" + (pos + 1);
        else if ((pos + 1) < 100) return "0" + (pos + 1);
        else return "" + (pos + 1);
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the row it was
     * created for. Per-row state, such as a hidden icon, therefore does not carry over to another
     * sura.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * This is an inner class so it can use the adapter's context. Fonts are applied once per
     * holder, when it is created, not on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sura, tv_suraNum, ic_download;
        RelativeLayout rlSura;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sura = itemView.findViewById(R.id.tv_sura);
            tv_suraNum = itemView.findViewById(R.id.tv_suraNum);
            ic_download = itemView.findViewById(R.id.ic_download);
            rlSura = itemView.findViewById(R.id.rlSura);

            tv_sura.setTypeface(Utils.changeQuranFont(context));
            tv_suraNum.setTypeface(Utils.changeFontLocal(context));
            ic_download.setTypeface(Utils.setFontAwesome(context));

        }
    }
}
