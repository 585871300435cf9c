/*
 * Shows the azan sound files for one azan type and lets the user preview, choose or download each
 * one. The host Activity must be an AzanSettings, because every click handler casts the context
 * and calls its playback, refresh, download and permission methods. Row state lives in two
 * indices, currentPlay and currentChoose, which each bind reads to draw the pause icon and the
 * checked radio button. Choosing a row saves the file name in preferences under the azanType key,
 * asks the host to refresh, and then tries to download the file.
 */
package com.braretro.islamic.abdallah.adapters;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.AzanFile;
import com.braretro.islamic.abdallah.ui.AzanSettings;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

public class AzanListRVAdapter extends RecyclerView.Adapter<AzanListRVAdapter.ViewHolder> {
    Activity context;
    List<AzanFile> azanFiles;
    /**
     * -1 means no row is playing or chosen; adapter positions start at 0, so -1 never matches a
     * row.
     */
    int currentPlay = -1, currentChoose = -1;
    /**
     * Used as the preferences key under which the chosen file name is saved.
     */
    String azanType;
    AbdallahAppParameters parameters;

    public AzanListRVAdapter(Activity context, List<AzanFile> azanFiles, String azanType) {
        this.context = context;
        this.azanFiles = azanFiles;
        this.azanType = azanType;
        parameters = new AbdallahAppParameters(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.azan_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.azan_name.setText(azanFiles.get(position).getName());

        // Icon and radio state are recomputed from the indices on every bind, so a recycled row
        // never keeps another row's pause icon or check mark.
        if (position == currentPlay) {
            holder.tv_Play.setText(R.string.fa_pause);
        } else {
            holder.tv_Play.setText(R.string.fa_play);
        }

        if (position == currentChoose) {
            holder.radioAzan.setChecked(true);
        } else {
            holder.radioAzan.setChecked(false);
        }

        holder.tv_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the glyph the row currently shows, not from
                // currentPlay. A row showing the play glyph starts playback; any other text
                // pauses.
                if (holder.tv_Play.getText().toString().equals(context.getString(R.string.fa_play))) {
                    ((AzanSettings) context).playOnlineAzan(azanFiles.get(position).getName(), position, azanFiles.get(position).isDownloaded());
                    // The rebind runs on the next layout pass, after currentPlay is set below. Any
                    // other row that showed pause then goes back to the play glyph.
                    notifyDataSetChanged();
                    holder.tv_Play.setText(R.string.fa_pause);
                    currentPlay = position;
                } else {
                    ((AzanSettings) context).pauseOnlineAzan();
                    notifyDataSetChanged();
                    holder.tv_Play.setText(R.string.fa_play);
                    currentPlay = -1;
                }
            }
        });
        // Tapping a row also calls downloadSound. For a file that is already downloaded, the
        // selection is saved and the "already saved" toast appears.
        holder.rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.radioAzan.setChecked(true);
                currentChoose = position;
                notifyDataSetChanged();
                // Saves the text shown in the row, which bind set from the file's name.
                parameters.setString(azanType, holder.azan_name.getText().toString());
                ((AzanSettings) context).updateView();
                downloadSound(position);

            }
        });
        holder.tv_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadSound(position);
            }
        });
    }

    /**
     * Downloads only files not yet marked as downloaded. Runtime permissions apply from API 23, so
     * only there is READ_EXTERNAL_STORAGE checked first. Without it, a toast is shown and the host
     * is asked to request the permission, with the file name passed along. Below API 23 the
     * download starts directly.
     */
    void downloadSound(int position) {
        if (azanFiles.get(position).isDownloaded() == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (Utils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ((AzanSettings) context).downloadAzan(azanFiles.get(position).getName());
                } else {
                    Toast.makeText(context, "يلزم اذن لحفظ ملفات الصوت", Toast.LENGTH_LONG).show();
                    ((AzanSettings) context).requestPermissionForSaveFiles(azanFiles.get(position).getName());
                }
            } else {
                ((AzanSettings) context).downloadAzan(azanFiles.get(position).getName());
            }
        } else {
            Toast.makeText(context, "الملف مدون بالفعل", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return azanFiles.size();
    }

    /**
     * Non-static, so the constructor can reach the adapter's context to set the icon typeface on
     * the play and download labels.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView azan_name, tv_Play, tv_Download;
        RadioButton radioAzan;
        RelativeLayout rlView;
        LinearLayout linSelectSound;

        public ViewHolder(View view) {
            super(view);
            azan_name = view.findViewById(R.id.azan_name);
            tv_Play = view.findViewById(R.id.tv_Play);
            tv_Download = view.findViewById(R.id.tv_Download);
            radioAzan = view.findViewById(R.id.radioAzan);
            rlView = view.findViewById(R.id.rlView);
            linSelectSound = view.findViewById(R.id.linSelectSound);
            tv_Play.setTypeface(Utils.setFontAwesome(context));
            tv_Download.setTypeface(Utils.setFontAwesome(context));

        }
    }

}
