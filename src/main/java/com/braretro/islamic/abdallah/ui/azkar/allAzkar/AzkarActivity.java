/*
 * Lists one group of counted azkar, chosen by the "azkarType" intent extra. onCreate builds the
 * views and an empty AzkarRVAdapter first, then creates AzkarPersneter with this activity as its
 * AzkarView and asks it for the group. The presenter calls showTitle and showAzkar back
 * synchronously, which is why initViews must run before getAzkar.
 */
package com.braretro.islamic.abdallah.ui.azkar.allAzkar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.data.Zekr;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

public class AzkarActivity extends BaseActivity implements AzkarView {
    Toolbar toolbar;
    AzkarPersneter azkarPersneter;
    RecyclerView mAzkarRV;
    AzkarRVAdapter azkarRVAdapter;
    TextView backIcon, txtActivityTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azkar);
        initViews();

        azkarPersneter = new AzkarPersneter(this);
        // With no extras the presenter is never called, so the list stays empty and the title
        // keeps its layout text.
        if (getIntent().getExtras() != null) {
            String azkarType = getIntent().getExtras().getString(Constants.azkarType);
            azkarPersneter.getAzkar(azkarType);
        }
    }

    void initViews() {
        txtActivityTitle = findViewById(R.id.txtActivityTitle);
        backIcon = findViewById(R.id.backIcon);
        backIcon.setTypeface(Utils.setFontAwesome(this));

        setSupportActionBar(toolbar);

        mAzkarRV = findViewById(R.id.mAzkarRV);
        azkarRVAdapter = new AzkarRVAdapter();
        mAzkarRV.setLayoutManager(new LinearLayoutManager(this));
        mAzkarRV.setAdapter(azkarRVAdapter);

        // The custom back icon and the action bar's up arrow both end in onBackPressed.
        backIcon.setOnClickListener(view -> onBackPressed());

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called by AzkarPersneter; the adapter copies the items into its own list, so later changes
     * to zekrList do not reach the screen.
     */
    @Override
    public void showAzkar(List<Zekr> zekrList) {
        azkarRVAdapter.updateRV(zekrList);
    }

    @Override
    public void showTitle(String title) {
        txtActivityTitle.setText(title);
    }
}
