/*
 * Lets the user pick a minute offset for one prayer time, either with a seek bar or with plus and
 * minus buttons. The seek bar stores the offset shifted by 61: progress 61 means zero. On agree,
 * the offset is written to AbdallahAppParameters under updatePrayerTimeKey, the listener is
 * notified and the dialog closes. Callers set the key, title, starting offset (through setSeekbar)
 * and listener before each show.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

public class ManualAdjustmentDialog extends Dialog {


    /**
     * Current offset in minutes, which may be negative; setSeekbar and onStopTrackingTouch keep it
     * in step with the seek bar and the label.
     */
    int adjustMinate=0;
    TextView title,mAdjustMinuate,minMintuate,maxMintuate,tv_plus,tv_minus;
    Button agree,cancel;
    SeekBar minuateSeekbar;
    /**
     * Preference key the agree button writes to; the caller supplies it before showing the dialog.
     */
    String updatePrayerTimeKey;
    /**
     * Called on agree without a null check, so it must be set before the user can tap agree.
     */
    ManualAdjustmentLisenter manualAdjustmentLisenter;
    AbdallahAppParameters p;

    public void setUpdatePrayerTimeKey(String updatePrayerTimeKey) {
        this.updatePrayerTimeKey = updatePrayerTimeKey;
    }

    public ManualAdjustmentDialog(@NonNull Context context) {
        super(context);
        p=new AbdallahAppParameters(context);
        // A window feature must be requested before setContentView; Android throws if it is
        // requested after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_manual_adjustment);
        // A ColorDrawable with no color is transparent, so only the layout's own background is
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        initViews(context);
    }

    void initViews(Context context){
        title=(TextView)findViewById(R.id.title);
        mAdjustMinuate=(TextView)findViewById(R.id.mAdjustMinuate);
        minMintuate=(TextView)findViewById(R.id.minMintuate);
        maxMintuate=(TextView)findViewById(R.id.maxMinuate);
        tv_plus=(TextView)findViewById(R.id.tv_plus);
        tv_minus=(TextView)findViewById(R.id.tv_minus);
        agree=(Button)findViewById(R.id.agree);
        cancel=(Button)findViewById(R.id.cancel);
        minuateSeekbar=(SeekBar)findViewById(R.id.minuateSeekbar);

        tv_plus.setTypeface(Utils.setFontAwesome(context));
        tv_minus.setTypeface(Utils.setFontAwesome(context));


        cancel.setOnClickListener(onClickListener);
        agree.setOnClickListener(onClickListener);
        tv_plus.setOnClickListener(onClickListener);
        tv_minus.setOnClickListener(onClickListener);

        // Only onStopTrackingTouch reacts, so the offset and the label change when the finger is
        // lifted, not while dragging.
        minuateSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // All three branches yield progress minus 61: progress 75 gives 14, progress 50
                // gives -11, progress 61 gives 0.
                if(seekBar.getProgress()>61){
                    adjustMinate=(seekBar.getProgress()-61);
                }else if(seekBar.getProgress()<61){
                    adjustMinate=(seekBar.getProgress()-61);
                }else {
                    adjustMinate=0;
                }
                mAdjustMinuate.setText(""+ adjustMinate);

            }
        });

    }
    /**
     * Maps an offset back onto the bar, for example -5 to progress 56; SeekBar clamps progress to
     * its range, but the field keeps the unclamped value.
     */
    void setSeekbar(int adjustMinate){
        this.adjustMinate=adjustMinate;
        mAdjustMinuate.setText(""+ adjustMinate);
        minuateSeekbar.setProgress(adjustMinate+61);
    }

    void setTitle(String title) {
        this.title.setText(title);
    }

    public void setManualAdjustmentLisenter(ManualAdjustmentLisenter manualAdjustmentLisenter) {
        this.manualAdjustmentLisenter = manualAdjustmentLisenter;
    }

    //manual adjustment
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Plus and minus step the offset by one minute and resync the bar and the label. Agree
            // stores the value, then notifies, then closes. Cancel only closes, so the stored
            // preference stays unchanged.
            switch (v.getId()){
                case R.id.tv_plus:
                    adjustMinate++;
                    setSeekbar(adjustMinate);
                    break;
                case R.id.tv_minus:
                    adjustMinate--;
                    setSeekbar(adjustMinate);
                    break;
                case R.id.agree:
                    p.setInt(updatePrayerTimeKey,adjustMinate);
                    manualAdjustmentLisenter.adjustDate(adjustMinate);
                    dismiss();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
            }
        }
    };
}
