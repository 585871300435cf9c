/*
 * Shows the 604 page images of the printed mushaf, one image per row. Each bind computes the
 * one-based page number and prefers a local PNG under the app's external files directory. If there
 * is none, it loads the same-named image from the Constants.QuranUrl location with Glide. The page
 * number of the last bound row is kept for getCurrentPage.
 */
package com.braretro.islamic.abdallah.quran.Adapters;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.io.File;

public class SuraMadinaRVAdapter extends RecyclerView.Adapter<SuraMadinaRVAdapter.ViewHolder> {


    Context context;
    int numOfPage;
    int currentPage;
    boolean isdownload;
    int size;

    /**
     * Returns the page set by the most recent onBindViewHolder call, so it follows binding order
     * rather than what is on screen.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public SuraMadinaRVAdapter(Context context, int numOfPage, int size) {
        this.context = context;
        this.numOfPage = numOfPage;
        this.size = size;
        isdownload = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.sura_madina_item, parent, false);
        return new SuraMadinaRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuraMadinaRVAdapter.ViewHolder holder, int position) {
        // Position 0 maps to page 1, so the local path ends in p1.png and the remote one in
        // /elmoshaf/p1.png.
        currentPage = position + 1;
        String pagePath = "";
        Log.d("endScrool adapter", "" + currentPage);
        // From API 23 the local path is built only when storage read permission is held. An empty
        // path sends the bind straight to the remote URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pagePath = context.getExternalFilesDir(null).toString() + "/Abdullah/quran/p" + currentPage + ".png";
            }
        } else{
            pagePath = context.getExternalFilesDir(null).toString() + "/Abdullah/quran/p" + currentPage + ".png";
        }
        if (!pagePath.equals("")) {
            File file = new File(pagePath);
            // A page that exists locally is loaded from disk; a missing one falls back to the
            // network copy of the same page.
            if (file.exists()) Glide.with(context).load(pagePath).into(holder.suraView);
            else {
                String url = Constants.QuranUrl + "/elmoshaf/p" + currentPage + ".png";
                Glide.with(context).load(url).into(holder.suraView);
            }

        } else {
            String url = Constants.QuranUrl + "/elmoshaf/p" + currentPage + ".png";
            Glide.with(context).load(url).into(holder.suraView);
        }


    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 604, one row per mushaf page.
        return 604;
    }

    @Override


    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Item IDs equal the position because the page set never changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView suraView;


        public ViewHolder(View itemView) {
            super(itemView);

            suraView = itemView.findViewById(R.id.suraView);

        }
    }
}
