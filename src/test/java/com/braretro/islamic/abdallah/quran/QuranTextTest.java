/*
 * Checks the text mushaf. The database helper copies the Quran into its Quran table and returns a
 * sura's ayahs, and the CopyQuran flag is set only by a copy that finishes. The UI path runs from
 * the main screen to a sura's ayah list, the long-press bookmark and the offer to resume. In the
 * first test a leftover row with ID 5 makes copyQuran throw and the flag must stay false. In the
 * second, the same leftover row must not stop the copy started from the UI.
 */
package com.braretro.islamic.abdallah.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.ui.SuraActivity;
import com.braretro.islamic.abdallah.quran.ui.SuraActivity_;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity_;
import com.braretro.islamic.abdallah.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuranTextTest {

    @Test
    public void getSuraReturnsTheSurasAyahsInOrderAfterCopyQuran() {
        // copyQuran fills the table first; getSura takes a 1-based sura number, 1 for Al-Fatiha
        // and 114 for the last.
        MyDatabaseHelper db = new MyDatabaseHelper(RuntimeEnvironment.getApplication());
        db.copyQuran();
        List<Ayah> fatiha = db.getSura(1);
        assertEquals(7, fatiha.size());
        // Ayah numbers come back 1 to 7 in order.
        for (int i = 0; i < 7; i++) assertEquals(i + 1, fatiha.get(i).getAyahNum());
        assertEquals(286, db.getSura(2).size());
        assertEquals(6, db.getSura(114).size());

        // a copy that stops partway is not marked done
        AbdallahAppParameters p = new AbdallahAppParameters(RuntimeEnvironment.getApplication());
        // The flag is cleared first, so the final assert shows the failed copy did not set it.
        p.setBoolean(Constants.CopyQuran, false);
        db.dropQuranTable();
        // After the drop, only this one row exists; a row the copy inserts collides with it, and
        // the constraint exception escapes copyQuran.
        db.insertAya("INSERT INTO Quran (ID, DatabaseID, SuraID, VerseID, AyahText) VALUES (5, 1, 1, 5, '')");
        assertThrows(SQLiteConstraintException.class, db::copyQuran);
        assertFalse(p.getBoolean(Constants.CopyQuran, false));
    }

    @Test
    public void textMushafCopiesTheQuranListsSurasShowsAyahsAndOffersTheBookmark() {
        // AsyncTask work runs inline on the calling thread, so the copy started by the click
        // finishes before the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // rows left by an earlier copy that stopped partway
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).insertAya("INSERT INTO Quran (ID, DatabaseID, SuraID, VerseID, AyahText) VALUES (5, 1, 1, 5, '')");
        QuranActivity quran = Robolectric.buildActivity(QuranActivity_.class).setup().get();
        quran.findViewById(R.id.linQuranText).performClick();
        ShadowLooper.idleMainLooper();
        AbdallahAppParameters p = new AbdallahAppParameters(quran);
        // CopyQuran being true shows the copy got past the leftover row.
        assertTrue(p.getBoolean(Constants.CopyQuran, false));
        RecyclerView suras = quran.findViewById(R.id.recViewQuran);
        assertEquals(114, suras.getAdapter().getItemCount());

        suras.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        assertEquals(SuraActivity_.class.getName(), open.getComponent().getClassName());
        // position is the zero-based list index: 1 for the second sura.
        assertEquals(1, open.getIntExtra("position", -1));
        SuraActivity sura = Robolectric.buildActivity(SuraActivity_.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("سورة " + open.getStringExtra("suraName"), ((TextView) sura.findViewById(R.id.txtActivityTitle)).getText().toString());
        RecyclerView ayahs = sura.findViewById(R.id.recViewSura);
        assertEquals(286, ayahs.getAdapter().getItemCount());

        // A long press on row 2 saves that ayah as JSON under Constants.BookMark: sura 2, ayah 3,
        // one more than the row index.
        ayahs.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Ayah mark = new com.google.gson.Gson().fromJson(p.getString(Constants.BookMark), Ayah.class);
        assertEquals(2, mark.getSuraId());
        assertEquals(3, mark.getAyahNum());

        // A fresh main screen finds the saved bookmark and offers to resume when the text entry is
        // clicked.
        QuranActivity back = Robolectric.buildActivity(QuranActivity_.class).setup().get();
        back.findViewById(R.id.linQuranText).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // Accepting starts the sura screen with position 1 and ayahPosition 2, the zero-based row
        // of ayah 3.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent resume = shadowOf(back).getNextStartedActivity();
        assertEquals(1, resume.getIntExtra("position", -1));
        assertEquals(2, resume.getIntExtra("ayahPosition", -1));
    }
}
