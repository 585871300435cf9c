/*
 * Title-less dialog for choosing a city. The full list of cities comes from the JSON text returned
 * by Utils.readJsonFile. Typing filters the list by substring, and tapping a city forwards it to
 * the OnSelectLocation set by the caller. The constructor builds the views, loads locationList and
 * shows the whole list. The adapter receives a list only from getFiltedLocations, which runs then
 * and on every text change. OK and Cancel both just close the dialog, so a city is chosen only by
 * tapping a row.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.adapters.LocationsRViewAdapter;
import com.braretro.islamic.abdallah.locationPackage.LocaleLocation;
import com.braretro.islamic.abdallah.locationPackage.MyLocationListener;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLocationDialog {

    /**
     * Created once in inflate and reused by every show and dismiss call.
     */
    private Dialog dialog;
    Context context;
    LocationsRViewAdapter locationsRViewAdapter;

    MyLocationListener.OnSelectLocation onSelectLocation;

    /**
     * locationList holds every parsed city. filteredLocations is replaced on each keystroke, never
     * changed in place.
     */
    List<LocaleLocation> locationList;
    List<LocaleLocation> filteredLocations;

    public ChangeLocationDialog(Context context) {
        if (dialog==null){
            this.context=context;
            locationList=new ArrayList<>();
            filteredLocations=new ArrayList<>();

            // inflate creates the adapter that getFiltedLocations fills, and loadLocationFromJson
            // the list that it filters, so the three calls run in this order.
            inflate();
            loadLocationFromJson();
            getFiltedLocations("");
        }
    }


    void inflate(){
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_city);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());


        TextView tv_title=dialog.findViewById(R.id.tv_dialogTitle);
        EditText ev_city=dialog.findViewById(R.id.ev_city);
        Button btn_ok=dialog.findViewById(R.id.btn_ok);
        Button btn_cancel=dialog.findViewById(R.id.btn_cancel);
        RecyclerView recyclerView=dialog.findViewById(R.id.recViewCities);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        tv_title.setTypeface(Utils.changeFontLocal(context));
        ev_city.setTypeface(Utils.changeFontLocal(context));
        btn_cancel.setTypeface(Utils.changeFontLocal(context));
        btn_ok.setTypeface(Utils.changeFontLocal(context));

        ev_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke scans the whole list again. An empty field matches every name,
                // because contains("") is true.
                getFiltedLocations(""+s);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does only what Cancel does; selection happens in the row callback.
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        //RecyclerView
        locationsRViewAdapter=new LocationsRViewAdapter(context);
        locationsRViewAdapter.setOnSelectLocation(new MyLocationListener.OnSelectLocation() {
            @Override
            public void onSelect(LocaleLocation location) {
                // Forwards the tapped city to the listener, which is read at tap time, so it must
                // be set before the first tap.
                onSelectLocation.onSelect(location);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(locationsRViewAdapter);
    }



    public void setOnSelectLocation(MyLocationListener.OnSelectLocation onSelectLocation) {
        this.onSelectLocation = onSelectLocation;
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }




    /**
     * Expects a "locations" array whose entries have double "lat" and "lng", an integer "timeZone"
     * and a "name". On a JSONException, parsing stops at that entry, the entries added so far are
     * kept, and the stack trace is printed.
     */
    public void loadLocationFromJson() {
        try {
            JSONObject object=new JSONObject(Utils.readJsonFile(context));
            JSONArray jsonArray=object.getJSONArray("locations");

            for (int i = 0; i <jsonArray.length() ; i++) {
                LocaleLocation locale=new LocaleLocation();
                locale.setLat(jsonArray.getJSONObject(i).getDouble("lat"));
                locale.setLng(jsonArray.getJSONObject(i).getDouble("lng"));
                locale.setTimeZone(jsonArray.getJSONObject(i).getInt("timeZone"));
                // Only the text before the first "/" is kept, so "A/B" becomes "A". A name with no
                // "/" is kept whole.
                locale.setName(jsonArray.getJSONObject(i).getString("name").split("/")[0]);

                locationList.add(locale);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The match is a case-sensitive substring test that keeps the original order. For example,
     * "Ca" matches "Cairo" but not "cairo".
     */
    void getFiltedLocations(String inputText){
        List<LocaleLocation> temp=new ArrayList<>();
        for (int i = 0; i < locationList.size(); i++) {
            if (locationList.get(i).getName().contains(inputText))
                temp.add(locationList.get(i));
        }
        filteredLocations=temp;

        // Guards against filtering before the adapter is created in inflate.
        if (locationsRViewAdapter!=null)
            locationsRViewAdapter.updateRV(filteredLocations);
    }

}
