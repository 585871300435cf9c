/*
 * Shows a small floating window over other apps holding one zekr picked at random from a string
 * array. onCreate inflates the layout, adds it to the WindowManager and wires both the close icon
 * and the text to stopSelf. onDestroy removes the view, so the window lives as long as the service
 * does.
 */
package com.braretro.islamic.abdallah.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Random;

public class DrawZekrService extends Service {

    private View mChatHeadView;
    private WindowManager mWindowManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mChatHeadView = layoutInflater.inflate(R.layout.azkar_out_app, null);
        final WindowManager.LayoutParams params;
        // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26 on, and older versions
        // use TYPE_PHONE; FLAG_NOT_FOCUSABLE lets key input go to the window behind.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        else
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        // Anchored at the top-left corner and shifted 100 pixels down from it.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mChatHeadView, params);

        ImageView closeBtn = mChatHeadView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopSelf leads to onDestroy, which takes the overlay off the screen.
                stopSelf();
            }
        });
        String[] zekrsArr = getResources().getStringArray(R.array.list_azker);
        TextView mZekrTV = mChatHeadView.findViewById(R.id.mZekrTV);
        // The array must not be empty: nextInt(0) throws IllegalArgumentException, which would
        // fail onCreate after the view has already been added.
        mZekrTV.setText(zekrsArr[new Random().nextInt(zekrsArr.length)]);
        mZekrTV.setTypeface(Utils.changeFontLocal(this));
        mZekrTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mChatHeadView != null) mWindowManager.removeView(mChatHeadView);
    }

}
