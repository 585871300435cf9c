/*
 * Screen for azkar categories shown without a tap counter. The category title arrives as the
 * "azkarType" extra, is shown as the screen title and is matched against fixed strings to fill
 * azkarList with TxtZkar items. Multi-item categories load a string array resource, single-item
 * ones load one string resource, and only two categories also load a parallel array of repeat
 * counts. After the switch a new RVShowAzkarAdapter is attached over azkarList, so the list must
 * be complete before that point.
 */
package com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.TxtZkar;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShowAzkarActivity extends BaseActivity {
    Toolbar toolbar;
    TextView txtActivityTitle,backIcon;
    /**
     * Scratch arrays overwritten by whichever case runs; repeatAzkar is set only by the two cases
     * that have counts.
     */
    String[] arrAzkar, repeatAzkar;
    /**
     * Created in onCreate before determineAzkar can run; the adapter later holds this same
     * instance.
     */
    List<TxtZkar> azkarList;
    RecyclerView recViewDiffAzkar;
    /**
     * Stays empty when the extra is missing, and then determineAzkar is never called and no
     * adapter is attached.
     */
    String azkarType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_azkar);
        azkarList = new ArrayList<>();

        txtActivityTitle = findViewById(R.id.txtActivityTitle);
        backIcon=findViewById(R.id.backIcon);
        // backIcon is a TextView, so the icon it shows comes from its text drawn in the typeface
        // returned by Utils.setFontAwesome.
        backIcon.setTypeface(Utils.setFontAwesome(this));
        recViewDiffAzkar = findViewById(R.id.recViewDiffAzkar);

        // Each check guards the next call, so a missing intent, missing extras or a missing
        // "azkarType" key leaves the title as laid out and the list unbuilt.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(Constants.azkarType)) {
                    azkarType = getIntent().getExtras().getString(Constants.azkarType);
                    // The raw extra is both the visible title and the switch key, so a caller must
                    // pass one of the exact titles below.
                    txtActivityTitle.setText(azkarType);
                    determineAzkar(azkarType);
                }
            }
        }
        backIcon.setOnClickListener(view -> onBackPressed());

    }

    // The azkar type is the Arabic title of the selected category
    void determineAzkar(String azkarType) {
        // Matching is exact string equality. A title that matches no case leaves azkarList empty
        // and an empty list is still attached below, and a null value under the key throws
        // NullPointerException here.
        switch (azkarType) {
            case "\u0623\u0630\u0643\u0627\u0631 \u0627\u0644\u0627\u0633\u062a\u064a\u0642\u0627\u0638 \u0645\u0646 \u0627\u0644\u0646\u0648\u0645":
                arrAzkar = getResources().getStringArray(R.array.wake_up);
                // Every matching case clears azkarList before adding, so a second call replaces
                // the items instead of appending.
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar = new TxtZkar();
                        txtZkar.setContent(arrAzkar[i]);
                        // A count of "0" tells RVShowAzkarAdapter to hide the repeat label on
                        // every item of this category.
                        txtZkar.setCount("0");
                        azkarList.add(txtZkar);
                    }
                }
                break;

            case "\u062f\u0639\u0627\u0621 \u062f\u062e\u0648\u0644 \u0627\u0644\u0645\u0646\u0632\u0644":
                arrAzkar = getResources().getStringArray(R.array.home_azkar);
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar = new TxtZkar();
                        txtZkar.setContent(arrAzkar[i]);
                        txtZkar.setCount("0");
                        azkarList.add(txtZkar);
                    }

                }
                break;
            case "\u062f\u0639\u0627\u0621 \u0633\u062c\u0648\u062f \u0627\u0644\u062a\u0644\u0627\u0648\u0629":
                azkarList.clear();
                // Declared directly in the switch block, whose scope all cases share, so later
                // cases use other names such as txtZkar1 to avoid a duplicate declaration.
                TxtZkar txtZkar = new TxtZkar();
                // Single-entry categories build one TxtZkar from one string resource and show it
                // as a one-row list.
                txtZkar.setContent(getString(R.string.sajda_quean));
                txtZkar.setCount("0");
                azkarList.add(txtZkar);
                break;


            case "\u0623\u0630\u0643\u0627\u0631 \u0627\u0644\u0646\u0648\u0645":
                arrAzkar = getResources().getStringArray(R.array.sleepAzkar);
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar1 = new TxtZkar();

                        txtZkar1.setContent(arrAzkar[i]);
                        txtZkar1.setCount("0");
                        azkarList.add(txtZkar1);
                    }
                }
                break;

            case "\u0623\u0630\u0643\u0627\u0631 \u0627\u0644\u0635\u0628\u0627\u062d":
                arrAzkar = getResources().getStringArray(R.array.sunrise_azkar);
                // Item i takes repeatAzkar[i] unchanged as its count string, so "3" shows a label
                // of 3 while "0" hides it; a shorter count array throws
                // ArrayIndexOutOfBoundsException. The same sunrise_azkar arrays also feed the
                // counted screen through AzkarPersneter.
                repeatAzkar = getResources().getStringArray(R.array.sunrise_azkar_num);
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar2 = new TxtZkar();
                        txtZkar2.setContent(arrAzkar[i]);
                        txtZkar2.setCount(repeatAzkar[i]);
                        azkarList.add(txtZkar2);
                    }
                }
                break;
            case "\u0623\u0630\u0643\u0627\u0631 \u0627\u0644\u0645\u0633\u0627\u0621":
                arrAzkar = getResources().getStringArray(R.array.night_azkar);
                // Same pairing as the sunrise_azkar case, here on the night_azkar texts and
                // counts.
                repeatAzkar = getResources().getStringArray(R.array.night_azkar_num);
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar3 = new TxtZkar();
                        txtZkar3.setContent(arrAzkar[i]);
                        txtZkar3.setCount(repeatAzkar[i]);
                        azkarList.add(txtZkar3);
                    }
                }
                break;
            case "\u0623\u0630\u0643\u0627\u0631 \u0627\u0644\u0635\u0644\u0627\u0629":
                // prayer_azkar and after_prayer_azkar below have no count arrays, so every item
                // gets "0".
                arrAzkar = getResources().getStringArray(R.array.prayer_azkar);
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar4 = new TxtZkar();
                        txtZkar4.setContent(arrAzkar[i]);
                        txtZkar4.setCount("0");
                        azkarList.add(txtZkar4);
                    }

                }
                break;
            case "\u0623\u0630\u0643\u0627\u0631 \u0628\u0639\u062f \u0627\u0644\u0635\u0644\u0627\u0629":
                arrAzkar = getResources().getStringArray(R.array.after_prayer_azkar);
                azkarList.clear();
                if (arrAzkar != null) {
                    for (int i = 0; i < arrAzkar.length; i++) {
                        TxtZkar txtZkar5 = new TxtZkar();
                        txtZkar5.setContent(arrAzkar[i]);
                        txtZkar5.setCount("0");
                        azkarList.add(txtZkar5);
                    }
                }
                break;


            case "\u062f\u0639\u0627\u0621 \u0627\u0644\u0643\u0631\u0628":
                // As in the other single-entry cases, only the string resource id differs.
                azkarList.clear();
                TxtZkar txtZkar6 = new TxtZkar();
                txtZkar6.setContent(getString(R.string.karb_azkar));
                txtZkar6.setCount("0");
                azkarList.add(txtZkar6);

                break;
            case "\u062f\u0639\u0627\u0621 \u0627\u0644\u0647\u0645 \u0648 \u0627\u0644\u062d\u0632\u0646":
                azkarList.clear();
                TxtZkar txtZkar7 = new TxtZkar();
                txtZkar7.setContent(getString(R.string.sad_azkar));
                txtZkar7.setCount("0");
                azkarList.add(txtZkar7);
                break;

            case "\u062f\u0639\u0627\u0621 \u0642\u0636\u0627\u0621 \u0627\u0644\u062f\u064a\u0646":
                azkarList.clear();
                TxtZkar txtZkar8 = new TxtZkar();
                txtZkar8.setContent(getString(R.string.qda_dine));
                txtZkar8.setCount("0");
                azkarList.add(txtZkar8);
                break;

            case "\u062f\u0639\u0627\u0621 \u0625\u0641\u0637\u0627\u0631 \u0627\u0644\u0635\u0627\u0626\u0645":
                azkarList.clear();
                TxtZkar txtZkar15 = new TxtZkar();
                txtZkar15.setContent(getString(R.string.ramadan_eftar));
                txtZkar15.setCount("0");
                azkarList.add(txtZkar15);
                break;

            case "\u062f\u0639\u0627\u0621 \u062e\u062a\u0627\u0645 \u0627\u0644\u0645\u062c\u0644\u0633":
                azkarList.clear();
                TxtZkar txtZkar16 = new TxtZkar();
                txtZkar16.setContent(getString(R.string.setting_azkar));
                txtZkar16.setCount("0");
                azkarList.add(txtZkar16);
                break;

            case "\u062f\u0639\u0627\u0621 \u0646\u0632\u0648\u0644 \u0627\u0644\u0645\u0637\u0631":
                azkarList.clear();
                TxtZkar txtZkar9 = new TxtZkar();
                txtZkar9.setContent(getString(R.string.rain_azkar));
                txtZkar9.setCount("0");
                azkarList.add(txtZkar9);
                break;
            case "\u062f\u0639\u0627\u0621 \u0632\u064a\u0627\u0631\u0629 \u0627\u0644\u0642\u0628\u0648\u0631":
                azkarList.clear();
                TxtZkar txtZkar10 = new TxtZkar();
                txtZkar10.setContent(getString(R.string.qboar));
                txtZkar10.setCount("0");
                azkarList.add(txtZkar10);
                break;

            case "\u062f\u0639\u0627\u0621 \u0627\u0644\u0630\u0647\u0627\u0628 \u0627\u0644\u064a \u0627\u0644\u0645\u0633\u062c\u062f":
                azkarList.clear();
                TxtZkar txtZkar11 = new TxtZkar();
                txtZkar11.setContent(getString(R.string.go_msqed));
                txtZkar11.setCount("0");
                azkarList.add(txtZkar11);

                break;
            case "\u062f\u0639\u0627\u0621 \u062f\u062e\u0648\u0644 \u0627\u0644\u0645\u0633\u062c\u062f":
                azkarList.clear();
                TxtZkar txtZkar12 = new TxtZkar();
                txtZkar12.setContent(getString(R.string.enter_msqed));
                txtZkar12.setCount("0");
                azkarList.add(txtZkar12);
                break;
            case "\u062f\u0639\u0627\u0621 \u0627\u0644\u062e\u0631\u0648\u062c \u0645\u0646 \u0627\u0644\u0645\u0633\u062c\u062f":
                azkarList.clear();
                TxtZkar txtZkar13 = new TxtZkar();
                txtZkar13.setContent(getString(R.string.leave_msqed));
                txtZkar13.setCount("0");
                azkarList.add(txtZkar13);
                break;
            case "\u062f\u0639\u0627\u0621 \u062f\u062e\u0648\u0644 \u0627\u0644\u062e\u0644\u0627\u0621":
                azkarList.clear();
                TxtZkar txtZkar14 = new TxtZkar();
                txtZkar14.setContent(getString(R.string.enter_bathroom));
                txtZkar14.setCount("0");
                azkarList.add(txtZkar14);

                break;
        }

        // A new LinearLayoutManager and adapter are created on every call; the adapter shares
        // azkarList, so its rows are exactly what the switch left there.
        recViewDiffAzkar.setLayoutManager(new LinearLayoutManager(this));
        RVShowAzkarAdapter rvShowAzkarAdapter = new RVShowAzkarAdapter(this, azkarList);
        recViewDiffAzkar.setAdapter(rvShowAzkarAdapter);


    }

    /**
     * Routes the action bar's up arrow to the same back behaviour as backIcon.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
