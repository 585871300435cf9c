/*
 * Builds a title-less dialog that lists the prayer-call calculation methods and passes a tapped
 * row to its owner. The method names and descriptions come from two string-array resources and are
 * shown through AzanMethodRVAdapter; a row tap goes from the adapter to this dialog and then to
 * the OnAzanMethodDilogClick set by the caller. The listener must be set before the dialog is
 * shown. The dialog never closes itself on a tap, so the caller dismisses it from its callback.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

public class AzanMethodDialog {

    Context context;
    Dialog dialog;
    CustomListener.OnAzanMethodDilogClick onAzanMethodDilogClick;

    public AzanMethodDialog(Context context) {
        if (dialog==null){
            this.context=context;
            inflate();
        }
    }

    /**
     * Runs once from the constructor and wires everything. The two arrays are index-aligned: entry
     * i of azan_method is shown with entry i of description_azan_method.
     */
    void inflate(){
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_azan_method);
        // A ColorDrawable made with no argument is transparent, which replaces the default window
        // background so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        TextView dialog_title=dialog.findViewById(R.id.dialog_title);
        RecyclerView mAzanMethodRV=dialog.findViewById(R.id.mAzanMethodRV);

        String [] azanMethod=context.getResources().getStringArray(R.array.azan_method);
        String [] azanDescription=context.getResources().getStringArray(R.array.description_azan_method);
        AzanMethodRVAdapter adapter=new AzanMethodRVAdapter(context,azanMethod,azanDescription);
        adapter.setOnAzanMethodClick(new CustomListener.OnAzanMethodClick() {
            @Override
            public void onClick(String azanMethod,int position) {
                // Relays the name and row index unchanged; callers store the position as the
                // method index.
                onAzanMethodDilogClick.onClick(azanMethod,position);
            }
        });

        mAzanMethodRV.setLayoutManager(new LinearLayoutManager(context));
        mAzanMethodRV.setAdapter(adapter);

        dialog_title.setTypeface(Utils.changeFontLocal(context));

    }


    public void setOnAzanMethodDilogClick(CustomListener.OnAzanMethodDilogClick onAzanMethodDilogClick) {
        this.onAzanMethodDilogClick = onAzanMethodDilogClick;
    }


    /**
     * show and dismiss are package-private and are called by fragments in this package.
     */
    void show(){dialog.show();}

    void dismiss(){
        dialog.dismiss();
    }
}
