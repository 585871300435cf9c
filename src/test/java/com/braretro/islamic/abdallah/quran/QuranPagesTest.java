/*
 * Covers the image mushaf: downloading a sura's page images, opening the page viewer, turning
 * pages by swipe, the juz and hizb labels, bookmarking by long press, and the per-sura page
 * counts. The helpers open image mode from the main Quran screen and build the viewer from an
 * intent with a second of looper time. They also fake a horizontal swipe as a down and up touch
 * pair on the overlay that listens for gestures. Page files are served by the local server
 * prepared in setUp.
 */
package com.braretro.islamic.abdallah.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.TestSupport;
import com.braretro.islamic.abdallah.quran.ui.SuraActivity_;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity_;
import com.braretro.islamic.abdallah.quran.ui.showElmoshaf.ShowElmosafActivity_;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuranPagesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Clicking the images entry switches the main screen's list to image mode in place, and that
     * same screen is returned.
     */
    private static Activity imageMushaf() {
        Activity quran = Robolectric.buildActivity(QuranActivity_.class).setup().get();
        quran.findViewById(R.id.linQuranImages).performClick();
        ShadowLooper.idleMainLooper();
        return quran;
    }

    /**
     * One second of looper time lets the viewer's delayed posts run before its labels are read.
     */
    private static Activity pages(Intent intent) {
        Activity pages = Robolectric.buildActivity(ShowElmosafActivity_.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return pages;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down at (200, 300) and an up 50 ms later at 200 + dx. As the asserts show, dx 100
     * moves to the next page and -100 moves back.
     */
    private static void swipe(Activity activity, float dx) {
        View overlay = activity.findViewById(R.id.viewToListenScroll);
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void imageMushafDownloadsASurasPagesAndShowsThemWithSwipesLabelsAndBookmark() {
        Activity quran = imageMushaf();
        RecyclerView suras = quran.findViewById(R.id.recViewQuran);
        assertEquals(114, suras.getAdapter().getItemCount());
        // Downloading the first sura stores p1.png and p2.png under Abdullah/quran and marks the
        // sura downloaded in the stored list.
        suras.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_download).performClick();
        ShadowLooper.idleMainLooper();
        File dir = new File(quran.getExternalFilesDir(null), "Abdullah/quran");
        assertTrue(new File(dir, "p1.png").isFile());
        assertTrue(new File(dir, "p2.png").isFile());
        assertTrue(Utils.getAllSura(quran).get(0).isDownload());

        suras.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        assertEquals(ShowElmosafActivity_.class.getName(), open.getComponent().getClassName());
        // Once the sura is downloaded, the opening intent carries isdownload set to true.
        assertTrue(open.getBooleanExtra("isdownload", false));
        Activity pages = pages(open);
        assertEquals("1", text(pages, R.id.tv_pageNum));
        assertEquals("الجزء 1", text(pages, R.id.tv_jaze));
        assertEquals(" الحزب 1", text(pages, R.id.tv_quarter));
        // The bar visibility is saved before swiping, so a swipe taken as a tap would show up as a
        // change.
        int bars = pages.findViewById(R.id.rlUpperBar).getVisibility();
        swipe(pages, 100);
        assertEquals("2", text(pages, R.id.tv_pageNum));
        // a swipe turns the page without toggling the bars
        assertEquals(bars, pages.findViewById(R.id.rlUpperBar).getVisibility());
        swipe(pages, -100);
        assertEquals("1", text(pages, R.id.tv_pageNum));

        // A long press stores a BookMark as JSON under BookMark_elmoshaf, read back here with
        // Gson.
        pages.findViewById(R.id.viewToListenScroll).performLongClick();
        BookMark mark = new Gson().fromJson(new AbdallahAppParameters(pages).getString(Constants.BookMark_elmoshaf), BookMark.class);
        assertEquals(1, mark.getPageNum());
        assertEquals(0, mark.getPosition());

        // juz 2 begins on page 22
        Activity juz2 = pages(new Intent().putExtra("suraName", "البقرة").putExtra("position", 1).putExtra("currentPage", 22));
        assertEquals("الجزء 2", text(juz2, R.id.tv_jaze));
        // Swiping back from page 22 to 21 crosses the juz boundary, so the juz label changes as
        // well.
        swipe(juz2, -100);
        assertEquals("21", text(juz2, R.id.tv_pageNum));
        assertEquals("الجزء 1", text(juz2, R.id.tv_jaze));

        // a sura's page that fails to download closes the dialog and leaves the sura not downloaded
        suras.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ic_download).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog must be closed after the failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Utils.getAllSura(quran).get(1).isDownload());
    }

    @Test
    public void pageModeSuraSwipesStayWithinTheSura() {
        // typeOfMoshaf 1 opens the sura in page mode. Al-Fatiha is one page long, so a forward
        // swipe stays on page 1.
        Activity fatiha = Robolectric.buildActivity(SuraActivity_.class,
                new Intent().putExtra("suraName", "الفاتحة").putExtra("position", 0).putExtra("typeOfMoshaf", 1)).setup().get();
        swipe(fatiha, 100);
        assertEquals("1", text(fatiha, R.id.tv_pageNum));
    }

    @Test
    public void suraPageCountsRunFromItsStartToTheNextAndTheLastSuraEndsOnPage604() {
        // Sizes are page counts: the next sura's start page minus this one's. For example, a sura
        // starting on page 2 with the next starting on page 50 gets 48. The last sura has no
        // successor, so its count runs to page 604.
        List<Sura> all = Utils.getAllSura(imageMushaf());
        assertEquals(1, all.get(0).getSize());
        assertEquals(48, all.get(1).getSize());
        assertEquals(1, all.get(81).getSize());
        assertEquals(604, all.get(113).getNumOfPage());
        assertEquals(1, all.get(113).getSize());

        // With no currentPage extra the viewer opens at the sura's start page, here 604, and the
        // adapter holds all 604 pages.
        Activity last = pages(new Intent().putExtra("suraName", all.get(113).getSuraName()).putExtra("position", 113));
        assertEquals("604", text(last, R.id.tv_pageNum));
        assertEquals(604, ((RecyclerView) last.findViewById(R.id.recViewSura)).getAdapter().getItemCount());
        assertEquals("الجزء 30", text(last, R.id.tv_jaze));
        assertTrue(text(last, R.id.tv_quarter).endsWith("الحزب 60"));
        // A forward swipe on the final page stays on 604.
        swipe(last, 100);
        assertEquals("604", text(last, R.id.tv_pageNum));
    }
}
