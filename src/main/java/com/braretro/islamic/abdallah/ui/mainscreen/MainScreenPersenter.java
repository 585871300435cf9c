/*
 * Fetches ad records from the Firebase Realtime Database path /ads, caches them as a JSON array in
 * AbdallahAppParameters and reads them back. getAds reads the path, saves the list through
 * saveCustomAds and then reports onSucess to the MainscreenView, or onError on cancellation.
 * getCustomAds only reads the cache, so it returns what the last successful getAds stored.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.model.data.CustomAd;
import com.braretro.islamic.abdallah.util.AdUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainScreenPersenter {

    MainscreenView mainscreenView;
    AbdallahAppParameters p;
    public MainScreenPersenter(MainscreenView mainscreenView){
        this.mainscreenView = mainscreenView;
        p = new AbdallahAppParameters(AbdallahAPP.context);
    }

    /**
     * The list is filled inside the callback, and the listener removes itself after the first
     * snapshot. Each call therefore saves one snapshot and reports once, and an empty /ads stores
     * an empty array.
     */
    public void getAds(){
        List<CustomAd> customAdList = new ArrayList<>();
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("/ads");

        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot messageSnapShot: dataSnapshot.getChildren()) {
                    CustomAd customAd = messageSnapShot.getValue(CustomAd.class);
                    Log.d("getAds", customAd.getImageUrl() + "");
                    customAdList.add(customAd);
                }

                myRef.removeEventListener(this);
                saveCustomAds(customAdList);
                mainscreenView.onSucess();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("myStorage", "error" + databaseError);
                mainscreenView.onError();

            }
        });

    }

    public void saveCustomAds(List<CustomAd> customAds){
        Type listType = new TypeToken<List<CustomAd>>(){}.getType();
        // Serializes with the list's generic type, so each element is written as a CustomAd; an
        // empty list is stored as [].
        JsonArray myCustomArray = new Gson().toJsonTree(customAds, listType).getAsJsonArray();

        p.setString(AdUtils.AdListKey, myCustomArray.toString());
    }

    public List<CustomAd> getCustomAds(){
        Type typeListAd = new TypeToken<List<CustomAd>>(){}.getType();
        // When nothing has been saved, the default [] parses to an empty list.
        String jsonAdListString = p.getString(AdUtils.AdListKey, "[]");
        List<CustomAd> adList = new Gson().fromJson(jsonAdListString,typeListAd);
        return adList;
    }
}
