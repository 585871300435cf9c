/*
 * Screen that lists every entry of the all_azkar string array through VariousAzakrRVAdapter;
 * choosing one opens the screen the adapter starts. onCreate inflates the layout, and initViews
 * then binds the views, attaches the adapter and loads the array. Last, the back icon is wired to
 * ordinary back navigation.
 */
package com.braretro.islamic.abdallah.ui.azkar.variousu650Azkar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Utils;

public class VariousAzkarActivity extends BaseActivity {
    VariousAzakrRVAdapter variousAzakrRVAdapter;

    RecyclerView mVariousAzakarRV;
    TextView txtActivityTitle;
    TextView backIcon;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_various_azkar);
        initViews();
        backIcon.setOnClickListener(view -> onBackPressed());

    }

    void initViews(){
        mVariousAzakarRV = findViewById(R.id.mVariousAzakarRV);
        txtActivityTitle = findViewById(R.id.txtActivityTitle);
        backIcon = findViewById(R.id.backIcon);
        // The back icon is a text view, so the icon font turns its text into a glyph.
        backIcon.setTypeface(Utils.setFontAwesome(this));
        setSupportActionBar(toolbar);
        variousAzakrRVAdapter = new VariousAzakrRVAdapter();
        mVariousAzakarRV.setLayoutManager(new LinearLayoutManager(this));
        mVariousAzakarRV.setAdapter(variousAzakrRVAdapter);
        // The array is loaded after setAdapter, and setAzkar triggers a full refresh, so rows
        // appear on the next layout pass.
        variousAzakrRVAdapter.setAzkar(getResources().getStringArray(R.array.all_azkar));

    }

    /**
     * Toolbar up navigation behaves the same as the back icon.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
