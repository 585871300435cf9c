/*
 * Wraps a custom download-progress dialog. The constructor inflates the layout and wires the
 * cancel button. Callers then set a title, a listener and progress values, and show or dismiss the
 * dialog.
 */
package com.braretro.islamic.abdallah.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;

public class ProgressDialog {
    TextView mTitleDialog;
    TextView tv_percentage;
    ProgressBar downloadProgress;
    View.OnClickListener onClickListener;
    Button mCancelBBtn;
    Dialog dialog;

    Context context;

    public ProgressDialog(Context context) {
        this.context = context;

        inflateDialog();
    }

    void  inflateDialog()
    {
      dialog=new  Dialog(context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_download);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        tv_percentage = dialog.findViewById(R.id.tv_percentage);
        downloadProgress = dialog.findViewById(R.id.progress_bar);
        mTitleDialog = dialog.findViewById(R.id.mTitleDialog);
        mCancelBBtn = dialog.findViewById(R.id.mCancelBtn);


        mTitleDialog.setTypeface(Utils.changeFontLocal(context));
        mCancelBBtn.setTypeface(Utils.changeFontLocal(context));



        mCancelBBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forwards the click to the stored listener, so setListener must be called before
                // the dialog is shown.
                onClickListener.onClick(v);
            }
        });


    }

    public void setDialogTitle(String titleText) {

    // Puts an Arabic download prefix before the given surah name.
    mTitleDialog.setText("جاري تنزيل: سورة "+titleText);
    }

    public void setProgress(int progress) {
        // The same value drives both the percent label and the bar.
        tv_percentage.setText(progress+" %");
        downloadProgress.setProgress(progress);
    }

    public void setListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
      if(dialog!=null)
       dialog.dismiss();
    }
}
