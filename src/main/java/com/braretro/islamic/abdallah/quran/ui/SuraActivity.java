/*
 * Shows one sura in one of two modes chosen by the typeOfMoshaf extra: a horizontal pager of
 * pages, or a vertical list of ayahs loaded from the database. After the views are bound,
 * AfterViews reads the launch extras, works out the sura's page range from a resource array and
 * picks an adapter. In page mode, a transparent overlay view turns horizontal swipes into page
 * moves, taps into toggling the top bar, and long presses into saving a page bookmark. Both
 * bookmark methods store a Gson JSON string through AbdallahAppParameters.
 */
package com.braretro.islamic.abdallah.quran.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.Adapters.SuraMadinaRVAdapter;
import com.braretro.islamic.abdallah.quran.Adapters.SuraRVAdapter;
import com.braretro.islamic.abdallah.quran.Ayah;
import com.braretro.islamic.abdallah.quran.BookMark;
import com.braretro.islamic.abdallah.quran.MyDatabaseHelper;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sura)
public class SuraActivity extends Activity {
    @ViewById
    RecyclerView recViewSura;
    @ViewById
    ImageView suraView;
    @ViewById
    TextView txtActivityTitle, backIcon, tv_pageNum;
    @ViewById
    RelativeLayout rlUpperBar;
    @ViewById
    View viewToListenScroll;
    MyDatabaseHelper myDatabaseHelper;
    /**
     * Only the value 1 selects page mode; any other value, including the default 0 when the extra
     * is absent, selects the ayah list.
     */
    int typeOfMoshaf;
    /**
     * Start page of each sura, indexed by the zero-based sura index.
     */
    int[] fahrs_quran;
    /**
     * startScroll and finishScroll hold the x positions of the last touch down and up; sizeOfSura
     * is the number of pages in page mode.
     */
    int startScroll, finishScroll, sizeOfSura;
    SuraMadinaRVAdapter suraMadinaRVAdapter;
    AbdallahAppParameters p;
    /**
     * Absolute page number now shown; it stays 0 until an extra or the page-mode setup sets it.
     */
    int currentPage;
    String bookMark = "";
    boolean scrollLeft = true;
    /**
     * suraID starts zero-based from the "position" extra, and list mode makes it one-based;
     * ayahPosition stays -1 when there is no ayah to jump to.
     */
    int suraID = 0, ayahPosition = -1;
    String suraName = "";
    boolean isdownload = false;//لعلم كون السورة تحميل

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that both exist before the layout is set and AfterViews runs.
        myDatabaseHelper = new MyDatabaseHelper(this);
        p = new AbdallahAppParameters(this);
    }

    @AfterViews
    void AfterViews() {
        changeFonts();
        if (getIntent() != null && getIntent().getExtras() != null) {
            suraName = getIntent().getExtras().getString("suraName");
            txtActivityTitle.setText("سورة " + suraName);
            suraID = getIntent().getExtras().getInt("position");
            typeOfMoshaf = getIntent().getExtras().getInt("typeOfMoshaf");
            if (getIntent().getExtras().containsKey("ayahPosition"))
                ayahPosition = getIntent().getExtras().getInt("ayahPosition");

            if (getIntent().getExtras().containsKey("currentPage")) {
                currentPage = getIntent().getExtras().getInt("currentPage");
                Toast.makeText(this, "" + currentPage, Toast.LENGTH_SHORT).show();
            }

            if (getIntent().getExtras().containsKey("isdownload"))
                isdownload = getIntent().getExtras().getBoolean("isdownload");
        }
        // The size check tests index 114 first, so for the last sura fahrs_quran[suraID + 1] is
        // never read; otherwise, for example, start pages 50 and 53 give 53 - 50 + 1 = 4 pages,
        // counting the page shared with the next sura.
        if (typeOfMoshaf == 1) {
            fahrs_quran = getResources().getIntArray(R.array.fahrs_quran);
            if ((suraID + 1) == 114 || fahrs_quran[suraID + 1] == fahrs_quran[suraID])
                sizeOfSura = 1;
            else if (suraID == 0)
                sizeOfSura = 1;
            else {
                sizeOfSura = fahrs_quran[suraID + 1] - fahrs_quran[suraID];
                sizeOfSura++;
            }
            // With reverseLayout, position 0 sits at the right edge and later pages lie to the
            // left.
            LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
            recViewSura.setLayoutManager(layout);
            // The adapter gets the first page number and the page count; adapter positions run
            // from 0 to sizeOfSura - 1.
            suraMadinaRVAdapter = new SuraMadinaRVAdapter(this, fahrs_quran[suraID], sizeOfSura);
            recViewSura.setAdapter(suraMadinaRVAdapter);
            if (currentPage > 0) {
                // Positions are taken relative to the sura's first page: currentPage 52 with a
                // start page of 50 scrolls to position 2.
                int pos = currentPage - fahrs_quran[suraID];
                recViewSura.smoothScrollToPosition(pos);

                changePageNum(currentPage);
            } else {
                // Without a currentPage extra, display starts at the sura's first page, so the
                // swipe bounds below have a valid page to compare against.
                changePageNum(fahrs_quran[suraID]);
                currentPage = fahrs_quran[suraID];
            }

            viewToListenScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startScroll = (int) event.getX();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        finishScroll = (int) event.getX();
                        // A positive length means the finger moved right: going from 100 to 180
                        // gives 80, which asks for the next page.
                        int length = finishScroll - startScroll;
                        Log.d("endScrool", length + " 0");
                        // A swipe ends as a cancel, so it is not also taken as a tap.
                        if (length > 30 || length < -30)
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        // Swipes are ignored for index 113 and above. Next stops at the sura's last
                        // page.
                        if (suraID >= 113)
                            return false;
                        // The last page is start + size - 1; with start 50 and size 4, next is
                        // refused once currentPage reaches 53, and previous is refused at 50.
                        if (length > 0 && length > 30 && currentPage < fahrs_quran[suraID] + sizeOfSura - 1) {
                            scrollToNext();
                        } else if (length < 0 && length < -30 && currentPage > fahrs_quran[suraID]) {
                            scrollToPrevious();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click and long-click
                    // listeners on this view still fire for a tap.
                    return false;
                }
            });
            viewToListenScroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rlUpperBar.getVisibility() == View.VISIBLE)
                        rlUpperBar.setVisibility(View.GONE);
                    else
                        rlUpperBar.setVisibility(View.VISIBLE);
                }
            });
            // Returning true consumes the long press, so the tap listener does not also toggle the
            // bar.
            viewToListenScroll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    saveMarkInMoshafElmadina();
                    return true;
                }
            });
        } else {
            viewToListenScroll.setVisibility(View.GONE);
            tv_pageNum.setVisibility(View.GONE);
            // getSura and SuraRVAdapter receive the one-based id, and saveBookMark later stores
            // that same value.
            suraID++;
            recViewSura.setLayoutManager(new LinearLayoutManager(this));
            SuraRVAdapter suraRVAdapter = new SuraRVAdapter(this, myDatabaseHelper.getSura(suraID), suraID, ayahPosition);
            recViewSura.setAdapter(suraRVAdapter);
            if (ayahPosition != -1)
                recViewSura.scrollToPosition(ayahPosition);
        }
    }

    void changeFonts() {
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        backIcon.setTypeface(Utils.setFontAwesome(this));
    }

    /**
     * Turns the absolute page into an adapter position: with start 50 and currentPage 51, it
     * scrolls to position 2 and sets currentPage to 52.
     */
    public void scrollToNext() {
        int position = currentPage - fahrs_quran[suraID] + 1;
        recViewSura.smoothScrollToPosition(position);
        currentPage = currentPage + 1;
        changePageNum(currentPage);
    }

    public void scrollToPrevious() {
        // Mirror of scrollToNext: with start 50 and currentPage 52, it scrolls to position 1 and
        // sets currentPage to 51.
        int position = currentPage - fahrs_quran[suraID] - 1;
        recViewSura.smoothScrollToPosition(position);
        currentPage = currentPage - 1;
        changePageNum(currentPage);
    }

    /**
     * Records the page, the zero-based sura index, the name and the isdownload flag as JSON under
     * Constants.BookMark_elmoshaf, a key separate from the ayah bookmark.
     */
    public void saveMarkInMoshafElmadina() {
        BookMark bookMark = new BookMark();
        bookMark.setPageNum(currentPage);
        bookMark.setPosition(suraID);
        bookMark.setSuraName(suraName);
        bookMark.setIsdownload(isdownload);

        Gson gson = new Gson();
        String myJson = gson.toJson(bookMark);
        p.setString(Constants.BookMark_elmoshaf, myJson);

        Toast.makeText(this, "تم حفظ علامة القراءة", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the ayah number with the current suraID, which is one-based in list mode, as JSON
     * under Constants.BookMark.
     */
    public void saveBookMark(int AyahNum) {
        Ayah bookMark = new Ayah();
        bookMark.setAyahNum(AyahNum);
        bookMark.setSuraId(suraID);
        bookMark.setSuraName(suraName);
        Gson gson = new Gson();
        String myJson = gson.toJson(bookMark);
        p.setString(Constants.BookMark, myJson);

        Toast.makeText(this, "تم حفظ علامة القراءة", Toast.LENGTH_SHORT).show();
    }

    public void changePageNum(int pageNum) {
        // Concatenating with an empty string calls setText(CharSequence); passing the bare int
        // would select the resource-id overload.
        tv_pageNum.setText(pageNum + "");
    }
}
