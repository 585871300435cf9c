/*
 * Shows pages in a horizontal, reversed RecyclerView and keeps the page, title and position labels
 * in step as the reader swipes. onCreate loads the sura names, the per-sura start pages and the
 * quarter start pages, which afterViews and changePageNum index, so it must run before the views
 * are bound. afterViews reads the requested sura and page from the intent, scrolls there, and
 * attaches touch, tap and long-press handling to an overlay view. Swipes move one page through
 * scrollToNext or scrollToPrevious, which derive the current position from the scroll offset. A
 * long press saves the current page as a JSON bookmark.
 */
package com.braretro.islamic.abdallah.quran.ui.showElmoshaf;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.Adapters.SuraMadinaRVAdapter;
import com.braretro.islamic.abdallah.quran.BookMark;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_moshaf_elmadina)
public class ShowElmosafActivity extends BaseActivity {

    @ViewById
    TextView txtActivityTitle , tv_pageNum , tv_jaze , tv_quarter; @ViewById
    RelativeLayout rlUpperBar; @ViewById
    RelativeLayout rlBottomBar;
    @ViewById
    RecyclerView recViewSura; @ViewById
    TextView backIcon;
    @ViewById
    View viewToListenScroll;
    /**
     * X coordinates of the last ACTION_DOWN and ACTION_UP on the overlay; their difference decides
     * the swipe direction.
     */
    int finishScroll;
    boolean scrollLeft = true;
    /**
     * Both arrays are read as ascending start pages: changePageNum stops at the first entry
     * greater than the page.
     */
    int[] fahrs_quran , quarter ;
    /**
     * suraID indexes fahrs_quran and suraList; it keeps the value from the intent while paging,
     * and stays 0, with an empty name, when no extras arrive.
     */
    int startScroll; int suraID= 0  ; int ayahPosition = -1 ;String suraName = "";
    String[] suraList ;int sizeOfSura , typeOfMoshaf;@Click
    void backIcon() {
        onBackPressed();
    }

    SuraMadinaRVAdapter suraMadinaRVAdapter;String bookMark = "";
    /**
     * 1-based page being shown; -1 until the intent supplies one or changePageNum first runs.
     */
    int currentPage = -1;
    AbdallahAppParameters p;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new AbdallahAppParameters(this);
        suraList = getResources().getStringArray(R.array.soar_quran);
        fahrs_quran = getResources().getIntArray(R.array.fahrs_quran);
        quarter = getResources().getIntArray(R.array.quarter);
    }
    @AfterViews
    void afterViews() {
        if (getIntent()!= null && getIntent().getExtras() != null) {
            suraName = getIntent().getExtras().getString("suraName");
            txtActivityTitle.setText("سورة " + suraName);
            suraID = getIntent().getExtras().getInt("position");
            if (getIntent().getExtras().containsKey("currentPage"))
                currentPage = getIntent().getExtras().getInt("currentPage");
        }
        backIcon.setTypeface(Utils.setFontAwesome(this));
        // reverseLayout is true, which the arithmetic in getCurrentPosition depends on.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this ,RecyclerView.HORIZONTAL , true);
        recViewSura.setLayoutManager(linearLayoutManager);
        suraMadinaRVAdapter = new SuraMadinaRVAdapter(this ,fahrs_quran[suraID] , sizeOfSura);
        recViewSura.setAdapter(suraMadinaRVAdapter);
        if (currentPage != -1){
            // Positions are pages minus one: currentPage 5 scrolls to position 4, and
            // changePageNum turns 4 back into page 5.
            recViewSura.scrollToPosition(currentPage-1);
            changePageNum(currentPage -1);
        }else {
            recViewSura.scrollToPosition(fahrs_quran[suraID] - 1);
            changePageNum(fahrs_quran[suraID] - 1);
        }
        viewToListenScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent m) {
                if(m.getAction() == MotionEvent.ACTION_DOWN) {
                    startScroll = (int) m.getX();
                }
                else if(m.getAction() == MotionEvent.ACTION_UP){
                    finishScroll = (int) m.getX();
                    int diff = finishScroll - startScroll;
                    // A move of more than 30 pixels counts as a swipe, and with the reversed
                    // layout a rightward drag (diff > 0) calls scrollToNext. Next is refused when
                    // suraID is 113 or more, judged by the sura the screen opened with, not by the
                    // page shown. A swipe ends as a cancel, so it is not also taken as a tap;
                    // returning false leaves a tap to the click and long-click listeners.
                    if (diff > 30 || diff < -30)
                        m.setAction(MotionEvent.ACTION_CANCEL);
                    if (diff > 0 && diff > 30){
                        if (suraID >= 113)
                            return false;
                        scrollToNext();
                    } else if (diff < 0 && diff < -30){
                        scrollToPrevious();
                    }
                }
                return false;
            }
        });
        viewToListenScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlUpperBar.getVisibility() == View.VISIBLE){
                    rlUpperBar.setVisibility(View.GONE);
                    rlBottomBar.setVisibility(View.GONE);
                }
                else {
                    rlUpperBar.setVisibility(View.VISIBLE);
                    rlBottomBar.setVisibility(View.VISIBLE);

                }
            }
        });
        viewToListenScroll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                saveMarkInMoshafElmadina();
                return true;
            }
        });
    }
    public void changePageNum(int posttion){
            // The title loop keeps overwriting until it meets a start page above pageNum, so the
            // last sura started at or before that page wins; with starts 1, 2, 50, page 3 leaves
            // suraList[1].
            int pageNum = posttion+1;
            currentPage = pageNum;
            tv_pageNum.setText(""+pageNum);
            for (int i = 0; i < fahrs_quran.length; i++) {
                if (pageNum >= fahrs_quran[i]){
                    txtActivityTitle.setText("سورة " + suraList[i]);
                } else {
                    break;
                }
            }
        // For the last index i with quarter[i] <= pageNum, i quarters lie before it:
        // juzNum = i/8+1, hizbNum = i/4+1, and quarterOfHizb = i%4 picks the prefix; for example,
        // i = 9 gives 2, 3 and 1. If quarter[0] exceeds the page, both labels keep their old text.
        for (int i = 0; i < quarter.length; i++) {
            if (pageNum >= quarter[i]){
                String quarterPrefix = "";
                int juzNum = i/8;
                int hizbNum = i/4;
                juzNum = juzNum+1;
                hizbNum = hizbNum+1;
                // With 240 quarters i stays below 240, so these caps at 30 and 60 are never reached.
                if (juzNum == 31)
                    juzNum = 30;
                int quarterOfHizb = i%4;
                if (hizbNum == 61) {
                    hizbNum = 60;
                    quarterOfHizb = 4;
                }
                if (quarterOfHizb ==1){
                    quarterPrefix = "ربع , ";
                } else if (quarterOfHizb ==2){
                    quarterPrefix = "نصف , ";
                } else if (quarterOfHizb ==3){
                    quarterPrefix = "ثلاثة ارباع , ";
                } else if (quarterOfHizb ==4){
                    quarterPrefix = "";
                } else if (quarterOfHizb ==0){
                    quarterPrefix = "";
                }
                tv_jaze.setText("الجزء "+juzNum);
                tv_quarter.setText(quarterPrefix+" الحزب "+hizbNum);
            } else {
                break;
            }
        }
    }
    /**
     * Stores page, suraID and suraName as Gson JSON under one fixed key. suraID and suraName are
     * the values the screen opened with, because paging updates only currentPage and the title.
     */
    public void saveMarkInMoshafElmadina() {
        BookMark bookMark = new BookMark();
        bookMark.setPageNum(currentPage);
        bookMark.setPosition(suraID);
        bookMark.setSuraName(suraName);
        Gson gson = new Gson();
        String json = gson.toJson(bookMark);
        p.setString(Constants.BookMark_elmoshaf , json);
        Toast.makeText(this, "تم حفظ علامة القراءة", Toast.LENGTH_SHORT).show();
    }
    public void scrollToNext(){
        // changePageNum runs before the scroll starts, so the labels update at once while
        // smoothScrollToPosition animates.
        int position = getCurrentPosition() + 1;
        if (position < suraMadinaRVAdapter.getItemCount()) {
            changePageNum(position);
            recViewSura.smoothScrollToPosition(position);
        }
    }
    public void scrollToPrevious(){
        int position = getCurrentPosition() - 1;
        if (position >= 0) {
            changePageNum(position);
            recViewSura.smoothScrollToPosition(position);
        }
    }
    // The list is laid out in reverse, so the position is counted back from 603.
    public int getCurrentPosition() {
        // Offset divided by one page width gives the number of pages scrolled: offset 0 gives 603,
        // and an offset of 10 widths gives 593. At least one child must be laid out.
        return ((recViewSura.computeHorizontalScrollOffset() / recViewSura.getChildAt(0).getMeasuredWidth()) - 603) * -1;
    }
}
