/*
 * Untitled dialog holding a radio group that reports the id of each newly checked button to a
 * caller-supplied ListenerToDialog. The constructor inflates the layout and wires the group, so
 * the listener can be set later. It must be set before the user makes a choice, because the change
 * handler calls it directly.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.ListenerToDialog;

public class ChosiceLocationProviderDialog extends Dialog {
    RadioGroup radio_group;
    ListenerToDialog listenerToDialog;


    public ChosiceLocationProviderDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chosice_location_provider);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        initViews();
    }

    public void setListenerToDialog(ListenerToDialog listenerToDialog) {
        this.listenerToDialog = listenerToDialog;
    }

    void initViews(){
        radio_group = findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listenerToDialog.onClick(checkedId);
            }
        });
    }
}
