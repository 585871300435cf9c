/*
 * Lists prayer times with their manual minute offsets. A tap on a row opens one shared
 * ManualAdjustmentDialog, loaded with that row's key, name and offset. The confirmed offset is
 * copied into the list item and the list is redrawn. The item at position 6 is a reset row: it is
 * relabelled on bind, and a tap on it sets the offsets of items 0 to 5 to zero, both in memory and
 * in the stored preferences. The list is therefore expected to hold seven entries.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.PrayerTime;

import java.util.List;

public class ManualSettingPrayerTimesRVAdapter extends RecyclerView.Adapter<ManualSettingPrayerTimesRVAdapter.ViewHolder >{

    List<PrayerTime> prayerTimes;
    /**
     * Created on the first tap and reused for every row; each tap overwrites its key, title,
     * offset and listener before showing it.
     */
    ManualAdjustmentDialog manualAdjustmentDialog;
    AbdallahAppParameters p;
    Context context;

    public ManualSettingPrayerTimesRVAdapter(Context context, List<PrayerTime> prayerTimes) {
        this.prayerTimes = prayerTimes;
        this.context=context;
        // Used only by the reset row to write zero offsets under each item's preference key.
        p=new AbdallahAppParameters(context);
    }

    @NonNull
    @Override
    public ManualSettingPrayerTimesRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_prayer_times,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualSettingPrayerTimesRVAdapter.ViewHolder holder, final int position) {
        holder.mPrayer.setText(prayerTimes.get(position).getName());
        // Shows the stored offset followed by a minutes label; for the reset row this text is
        // overwritten below.
        holder.mPrayerTime.setText(prayerTimes.get(position).getManualUpdate()+ " دقيقة ");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset branch loops over indexes 0 to 5 only, so the reset row's own entry is
                // never changed.
                if(position==6){
                    for (int i=0;i<6;i++){
                        PrayerTime prayerTime= prayerTimes.get(i);

                        prayerTime.setManualUpdate(0);
                        p.setInt(prayerTime.getUpdatePrayerTimeKey(),0);
                        prayerTimes.set(i,prayerTime);
                    }
                    notifyDataSetChanged();
                }else {
                    if(manualAdjustmentDialog ==null)
                        manualAdjustmentDialog =new ManualAdjustmentDialog(context);

                    manualAdjustmentDialog.setUpdatePrayerTimeKey(prayerTimes.get(position).getUpdatePrayerTimeKey());
                    manualAdjustmentDialog.setTitle(prayerTimes.get(position).getName());
                    manualAdjustmentDialog.setSeekbar(prayerTimes.get(position).getManualUpdate());
                    // A new listener is made for every tap and bound to this row's position. The
                    // dialog has already saved the value to storage, so this only updates the
                    // in-memory item and redraws.
                    manualAdjustmentDialog.setManualAdjustmentLisenter(new ManualAdjustmentLisenter() {
                        @Override
                        public void adjustDate(int adjustedMinuate) {
                            prayerTimes.get(position).setManualUpdate(adjustedMinuate);
                            notifyDataSetChanged();
                        }
                    });
                    manualAdjustmentDialog.show();
                }
            }
        });

        // Applied after the generic texts, so the reset row's labels replace the name and offset
        // set above.
        if(position==6){
            holder.mPrayer.setText("استعادة مواقيت الافتراضية");
            holder.mPrayerTime.setText("استعادة القيم الإفتراضية لمواقيت الصلاة");
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the reset row.
        return prayerTimes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mPrayer,mPrayerTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPrayer=(TextView)itemView.findViewById(R.id.mPrayer);
            mPrayerTime=(TextView)itemView.findViewById(R.id.mPrayerTime);
        }
    }
}
