/*
 * Builds the main menu from two parallel arrays, titles and icon glyph strings, and opens a screen
 * for each tapped row. The row count comes from the titles array, so the icon array must be at
 * least as long. Each position is tied to a fixed destination in startAzkarActivities, so the
 * order of the arrays must match that switch.
 */
package com.braretro.islamic.abdallah.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.AboutAbdallah_;
import com.braretro.islamic.abdallah.ui.azkar.allAzkar.AzkarActivity;
import com.braretro.islamic.abdallah.ui.NightAzkar_;
import com.braretro.islamic.abdallah.ui.Seb7a_;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

public class MainscreenRViewAdapter extends RecyclerView.Adapter<MainscreenRViewAdapter.ViewHolder> {
    Context context;
    String[] mainscreenTitles;
    String[] mainScreenImages;


    public MainscreenRViewAdapter(Context context, String[] mainscreenTitles, String[] mainScreenImages) {
        this.context = context;
        this.mainscreenTitles = mainscreenTitles ;
        this.mainScreenImages = mainScreenImages;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout_* attributes on the root of the item layout are ignored
        // when inflating.
        View rowview = inflater.inflate(R.layout.mainscreen_item, null);
        return new ViewHolder(rowview);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position){
        viewHolder.txtTitleItem.setText(mainscreenTitles[position]);
        // The icon is text drawn in the Font Awesome typeface that the ViewHolder sets.
        viewHolder.txtImageItem.setText(mainScreenImages[position]);

        viewHolder.linContentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAzkarActivities(position);

            }
        });
    }

    @Override
    public int getItemCount(){
        return mainscreenTitles.length;
    }

    /**
     * Each position gets its own view type, so a holder is only ever rebound to the same position
     * and rows do not share holders.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitleItem,txtImageItem;
        LinearLayout linContentItem;

        public ViewHolder(View itemView) {
            super(itemView);
            linContentItem = itemView.findViewById(R.id.linContentItem);
            txtTitleItem = (TextView) itemView.findViewById(R.id.txtTitleItem);
            txtImageItem = (TextView) itemView.findViewById(R.id.txtImageItem);
            txtImageItem.setTypeface(Utils.setFontAwesome(context));
            txtTitleItem.setTypeface(Utils.changeFontLocal(context));
        }

    }

    /**
     * Positions 0 and 2 open AzkarActivity, with the azkarType extra set to amAzkarKey or
     * prayerAzkarKey. Position 1 opens NightAzkar_, 3 opens Seb7a_ and 4 opens AboutAbdallah_. Any
     * other position does nothing, so a sixth title would be an inert row.
     */
    void startAzkarActivities(int position) {
        switch (position) {
            case 0:
                context.startActivity(new Intent(context, AzkarActivity.class).putExtra(Constants.azkarType, Constants.amAzkarKey));
                break;
            case 1:
                context.startActivity(new Intent(context, NightAzkar_.class));
                break;
            case 2:
                context.startActivity(new Intent(context, AzkarActivity.class).putExtra(Constants.azkarType, Constants.prayerAzkarKey));
                break;
            case 3:
                context.startActivity(new Intent(context, Seb7a_.class));
                break;
            case 4:
                context.startActivity(new Intent(context, AboutAbdallah_.class));
                break;
        }
    }

}
