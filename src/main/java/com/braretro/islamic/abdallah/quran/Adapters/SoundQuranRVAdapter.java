/*
 * Lists suras for audio playback, reusing the quran_item row layout with a three-digit number and
 * the sura name. Tapping a row plays the sura through the hosting ReaderOfQuranActivity only when
 * the sura is marked downloaded; otherwise a short toast is shown. The download icon asks that
 * activity to download the sura's audio, and from API 23 this needs storage read permission first.
 * The context must be that activity, because both paths cast to it.
 */
package com.braretro.islamic.abdallah.quran.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view.ReaderOfQuranActivity;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

public class SoundQuranRVAdapter extends RecyclerView.Adapter<SoundQuranRVAdapter.ViewHolder> {

    Activity context;
    List<Sura> suras;

    public SoundQuranRVAdapter(Activity context, List<Sura> suras) {
        this.context = context;
        this.suras = suras;

    }

    @NonNull
    @Override
    public SoundQuranRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.quran_item, parent, false);
        return new SoundQuranRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SoundQuranRVAdapter.ViewHolder holder, int position) {
        holder.tv_sura.setText(suras.get(position).getSuraName());
        holder.tv_suraNum.setText(getNumOfSura(position));

        // The icon is hidden for downloaded suras and otherwise left as inflated. Because each
        // position is its own view type, a holder carrying this state is not rebound to a
        // different sura.
        if (suras.get(position).isDownload()) {
            holder.ic_download.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download flag is read from the list entry at click time, so a change to the
                // same Sura object after binding is seen here without a rebind.
                if (suras.get(position).isDownload())
                    ((ReaderOfQuranActivity) context).playSura(position);

                else

                    Toast.makeText(context, "نزل السورة اولا, واستمع اليها بدون نت", Toast.LENGTH_SHORT).show();

            }
        });

        holder.ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Granted permission, or a device below API 23, starts the download at once.
                // Otherwise a long toast is shown and the permission is requested with code 15.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Utils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ((ReaderOfQuranActivity) context).downloadSoundOfSura(position);

                    } else {
                        Toast.makeText(context, "يلزم اذن لحفظ ملفات الصوت", Toast.LENGTH_LONG).show();
                        Utils.permissionGrant(context, Manifest.permission.READ_EXTERNAL_STORAGE, 15);
                    }
                } else
                    ((ReaderOfQuranActivity) context).downloadSoundOfSura(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return suras.size();
    }


    /**
     * Pads the one-based number to three digits: position 6 gives 007 and position 99 gives 100.
     */
    String getNumOfSura(int pos) {
        if ((pos + 1) < 10) return "00" + (pos + 1);
        else if ((pos + 1) < 100) return "0" + (pos + 1);
        else return "" + (pos + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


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
