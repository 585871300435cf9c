/*
 * Turns a group key into display data. It picks two parallel string resource arrays, one of texts
 * and one of repeat counts, and sends the group title to the view. It then pairs the arrays index
 * by index into Zekr objects and hands the list to showAzkar. Resources come from the static
 * AbdallahAPP.context, not from the view.
 */
package com.braretro.islamic.abdallah.ui.azkar.allAzkar;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.Zekr;
import com.braretro.islamic.abdallah.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class AzkarPersneter {
  AzkarView azkarView;

    public AzkarPersneter(AzkarView azkarView) {
        this.azkarView = azkarView;
    }

    public void getAzkar(String azkarType) {
        // With these empty defaults an unknown key skips the loop, shows an empty list and leaves
        // the title unchanged; a null key throws NullPointerException at the switch.
        String[] arrAzkar = new String[0];
        String[] numAzkar = new String[0];
        List<Zekr> zekrList = new ArrayList<>();

        switch (azkarType) {
            case Constants.prayerAzkarKey:
                arrAzkar = AbdallahAPP.context.getResources().getStringArray(R.array.after_salah_azkar);
                numAzkar = AbdallahAPP.context.getResources().getStringArray(R.array.after_salah_azkar_num);
                azkarView.showTitle(AbdallahAPP.context.getString(R.string.prayer_azkar));
                break;
            case Constants.amAzkarKey:
                arrAzkar = AbdallahAPP.context.getResources().getStringArray(R.array.sunrise_azkar);
                numAzkar = AbdallahAPP.context.getResources().getStringArray(R.array.sunrise_azkar_num);
                azkarView.showTitle(AbdallahAPP.context.getString(R.string.am_azkar));
                break;

            case Constants.pmAzkarKey:
                arrAzkar = AbdallahAPP.context.getResources().getStringArray(R.array.night_azkar);
                numAzkar = AbdallahAPP.context.getResources().getStringArray(R.array.night_azkar_num);
                azkarView.showTitle(AbdallahAPP.context.getString(R.string.pm_azkar));
                break;

        }
        for (int i = 0; i < arrAzkar.length; i++) {
            Zekr zekr = new Zekr();
            zekr.setContent(arrAzkar[i]);
            // numAzkar[i] must exist and hold a plain integer: "3" becomes a repeat count of 3. A
            // shorter array throws ArrayIndexOutOfBoundsException, and non-numeric text throws
            // NumberFormatException.
            zekr.setNumRepeate(Integer.parseInt(numAzkar[i]));
            zekrList.add(zekr);
        }
        azkarView.showAzkar(zekrList);

    }
}
