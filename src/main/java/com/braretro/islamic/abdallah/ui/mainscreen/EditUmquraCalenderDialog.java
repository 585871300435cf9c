/*
 * Dialog for moving the displayed Umm al-Qura day of month up or down and saving that adjustment.
 * day is the value shown, and changedDay is its offset from the real date. Each arrow click moves
 * both together, and the click is undone when day would leave the range 1 to 30. OK stores
 * changedDay under Constants.edit_day, calls the listener given to setOnClickListener and closes
 * the dialog.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.Calendar;

public class EditUmquraCalenderDialog extends Dialog implements View.OnClickListener {
    TextView tv_day,
            tv_month,
            tv_downDay,
            tv_upDay,
            tv_downMonth,
            tv_upMonth;
    Button cancelBtn, okBtn;
    View.OnClickListener onClickListener;
    Context context;
    AbdallahAppParameters appParameters;
    /**
     * Both start at zero and are set by getCalender. Only changedDay is persisted.
     */
    int day ,changedDay ;

    public EditUmquraCalenderDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_umqura_calender);
        getWindow().setBackgroundDrawable(new ColorDrawable());

        appParameters = new AbdallahAppParameters(context);
        // Must run before initViews, which shows day as soon as the views are found.
        getCalender();
        initViews();
    }

    void initViews() {
        tv_upDay = findViewById(R.id.tv_upDay);
        tv_downDay = findViewById(R.id.tv_downDay);
        tv_upMonth = findViewById(R.id.tv_upMonth);
        tv_downMonth = findViewById(R.id.tv_downMonth);
        tv_day = findViewById(R.id.tv_day);
        tv_month = findViewById(R.id.tv_month);
        cancelBtn = findViewById(R.id.cancelBtn);
        okBtn = findViewById(R.id.okBtn);

        tv_upDay.setTypeface(Utils.setFontAwesome(context));
        tv_upMonth.setTypeface(Utils.setFontAwesome(context));
        tv_downDay.setTypeface(Utils.setFontAwesome(context));
        tv_downMonth.setTypeface(Utils.setFontAwesome(context));

        tv_day.setText(day+"");

        tv_upDay.setOnClickListener(this);
        tv_downDay.setOnClickListener(this);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                appParameters.setInt(Constants.edit_day, changedDay);
                // Called with the OK button as its view, after the new offset has been saved, so
                // the listener can read the stored value.
                onClickListener.onClick(view);
                dismiss();
                break;
            case R.id.tv_downDay:
                day -= 1;
                changedDay -= 1;
                // Example: with day 1 and offset -2, a click gives day 0 and offset -3. The clamp
                // restores day 1 and offset -2, so the saved offset never moves past the limit.
                if (day < 1) {
                    day = 1;
                    changedDay += 1;
                }
                break;

            case R.id.tv_upDay:
                day += 1;
                changedDay += 1;
                // Same guard at the top: day 30 and offset 1 become 31 and 2, then are put back to
                // 30 and 1.
                if (day > 30) {
                    day = 30;
                    changedDay -= 1;
                }
                break;
        }
        tv_day.setText(day+"");
    }

    void getCalender(){
        try {
            UmmalquraCalendar c = new UmmalquraCalendar();
            //format day
            String[] engDays = getContext().getResources().getStringArray(R.array.days);
            String engName = engDays[c.get(Calendar.DAY_OF_WEEK)];
            //format month
            String monthName = getContext().getResources().getStringArray(R.array.arabic_months)[c.get(Calendar.MONTH)];
            changedDay = appParameters.getInt(Constants.edit_day, 0);
            // Example: if today is the 28th and the stored offset is 1, day becomes 29. When the
            // sum passes 30 only day is capped, so changedDay keeps the stored value.
            day = c.get(Calendar.DAY_OF_MONTH) + changedDay;
            if (day > 30) {
                day = 30;
            }
        } catch (Throwable e) {
            Log.e("TIME4A-ERROR-ON-RESUME", e.getMessage(), e);
        }

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
