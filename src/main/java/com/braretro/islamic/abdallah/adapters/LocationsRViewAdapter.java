/*
 * Shows a clickable list of location names and passes the tapped LocaleLocation to a selection
 * listener. The list starts empty and is filled and replaced only through updateRV.
 * setOnSelectLocation must be called before any row can be tapped, since the click handler invokes
 * the listener directly.
 */
package com.braretro.islamic.abdallah.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.customViews.TextViewCustomFont;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.locationPackage.MyLocationListener;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LocationsRViewAdapter extends RecyclerView.Adapter<LocationsRViewAdapter.ViewHolder> {
    Context context;
    /**
     * Owned by the adapter. updateRV copies entries into it rather than keeping the caller's list,
     * so later changes to that list do not show until the next updateRV.
     */
    List<LocaleLocation> locationList;
    MyLocationListener.OnSelectLocation onSelectLocation;

    public LocationsRViewAdapter(Context context) {
        this.context = context;
        locationList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.spinner_item, parent,
                false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtCity.setText(locationList.get(position).getName());
        holder.txtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. It stays in step with the list
                // because updateRV rebinds every row.
                onSelectLocation.onSelect(locationList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    public void setOnSelectLocation(MyLocationListener.OnSelectLocation onSelectLocation) {
        this.onSelectLocation = onSelectLocation;
    }

    /**
     * Replaces all entries and redraws. Passing an empty list clears the display.
     */
    public void updateRV(List<LocaleLocation> locationList) {
        this.locationList.clear();
        this.locationList.addAll(locationList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont txtCity;

        public ViewHolder(View view) {
            super(view);
            txtCity = view.findViewById(R.id.txtGroupItem);
            txtCity.setTypeface(Utils.changeFontLocal(context));
        }
    }
}
