/*
 * Shows one custom ad in a title-less dialog. The constructor inflates the layout and wires a call
 * button and a page button, and loadAd later stores the CustomAd and has Glide fetch its image.
 * Both buttons read the stored ad, so it must be loaded before they are tapped.
 */
package com.braretro.islamic.abdallah.ui.AdUI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.CustomAd;

public class AdFullScreen extends Dialog {
    ImageView imageAd;
    ImageView mFaceIV, mCallIV;
    Context context;
    CustomAd customAd;
    public int Call_phone_request =80 ;

    public AdFullScreen(@NonNull Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_full_screen_ad);
        // A ColorDrawable made with no color is fully transparent, so the window's default
        // background gives way to the layout's own.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        imageAd = findViewById(R.id.imageAd);

        mFaceIV = findViewById(R.id.mFaceIV);
        mCallIV = findViewById(R.id.mCallIV);

        // Only shows the number in a short Toast and dials nothing; taps before loadAd do nothing
        // while customAd is null.
        mCallIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customAd!=null){
                    Toast.makeText(context,"التليفون : "+customAd.getPhoneNum(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        mFaceIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // If getPackageInfo below throws because the package is absent, control moves to
                // the catch branch and its web URL; getFacebookUrl fills the page part of either
                // URI.
                try {
                    // Open the page in the Facebook app when installed, otherwise in the browser
                    context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + customAd.getFacebookUrl()));
                } catch (Exception e) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + customAd.getFacebookUrl()));
                }

                context.startActivity(i);

            }
        });
    }

    /**
     * Replaces any earlier ad; Glide loads the image asynchronously, so imageAd can stay blank for
     * a moment after the dialog appears.
     */
    public void loadAd(CustomAd customAd) {
        this.customAd = customAd;
        Glide.with(context).load(customAd.getImageUrl()).into(imageAd);
    }
}
