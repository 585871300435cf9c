/*
 * Shows a settings screen whose title comes from the fragment arguments, applies custom typefaces
 * to its labels, and asks Firebase Storage for the download URL of one fixed audio object. Callers
 * are expected to build it through newInstance so that the title sits in the arguments bundle,
 * where onCreate reads it before onCreateView puts it on the title view. The storage request is
 * asynchronous, so the view is returned before any result arrives.
 */
package com.braretro.islamic.abdallah.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

public class AzanSettingsFragment extends Fragment {

    /**
     * Stays null when the fragment was created without arguments, and the title view then shows no
     * text.
     */
    String fragTitle;

    /**
     * The title goes into the arguments bundle rather than a field because the system can recreate
     * the fragment through its no-argument constructor, and only the arguments survive that.
     */
    public static AzanSettingsFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("fragTitle", title);

        AzanSettingsFragment fragment = new AzanSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragTitle = getArguments().getString("fragTitle");
        }

        Log.d("myFramgent", "onCreate");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prayer_settings, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_azanSettingsEfta);
        TextView tvSoundAlmozen = (TextView) view.findViewById(R.id.tv_soundAlmozienEfta);
        TextView spnAzanListText = (TextView) view.findViewById(R.id.spnAzanTitle);
        TextView tvDrop = (TextView) view.findViewById(R.id.tv_dropdone);

        // The drop view gets the icon font from Utils.setFontAwesome, while the two labels get the
        // locale font from Utils.changeFontLocal.
        tvDrop.setTypeface(Utils.setFontAwesome(getContext()));
        tvTitle.setTypeface(Utils.changeFontLocal(getContext()));
        tvSoundAlmozen.setTypeface(Utils.changeFontLocal(getContext()));

        spnAzanListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvTitle.setText(fragTitle);
        Log.d("myFramgent", "onCreateView");

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The path is fixed, so every instance requests the same object whatever title it was
        // given.
        StorageReference storageReference = storage.getReference().child("azan/abdul_baset.mp3");
        storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
            }
        });
        // getName returns the last path segment, here abdul_baset.mp3, followed by the bucket the
        // default storage instance points to.
        Log.d("myStorage", "" + storageReference.getName() + " " + storageReference.getBucket());
        return view;
    }


}
