/*
 * Drives the azan alert screen and the azan settings screen under Robolectric. Every media source
 * reports a 60-second track, so any source the screens give MediaPlayer can prepare and start.
 * Playback is judged only by the shadow player's state. Preferences are read back through the same
 * AbdallahAppParameters the screens write to.
 */
package com.braretro.islamic.abdallah.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.TestSupport;
import com.braretro.islamic.abdallah.service.NextPrayerService;
import com.braretro.islamic.abdallah.util.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AzanScreensTest {
    private final AbdallahAppParameters p = new AbdallahAppParameters(RuntimeEnvironment.getApplication());

    @Before
    public void anyAudio() {
        // Runs before each test and answers for every data source, so no file needs its own
        // registration. addException below makes one particular source fail.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static boolean playing(MediaPlayer mp) {
        // Only STARTED counts; a player that is prepared, paused or released is not playing.
        return shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void azanScreenPlaysShowsPrayerMutesAndCloses() {
        // The prayer name extra must reach both the name label and the sentence built around it.
        AzanActivity a = Robolectric.buildActivity(AzanActivity_.class,
                new Intent().putExtra("prayerName", "الظهر")).setup().get();
        assertEquals("القاهرة", a.tv_cityName.getText().toString());
        assertEquals("الظهر", a.tv_prayerName.getText().toString());
        assertEquals("حان الان موعد أذان الظهر", a.tv_azanText.getText().toString());
        // the banner with no ad leaves the screen to the prayer, the city and the text
        assertTrue(a.tv_prayerName.getHeight() > 0 && a.tv_cityName.getHeight() > 0 && a.tv_azanText.getHeight() > 0);
        assertTrue(playing(a.mediaPlayer));
        // Tapping the icon mutes: it switches the glyph to fa_volum_off and sets the left volume
        // to 0.
        a.volumIcon.performClick();
        assertEquals(a.getString(R.string.fa_volum_off), a.volumIcon.getText().toString());
        assertEquals(0f, shadowOf(a.mediaPlayer).getLeftVolume(), 0);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void customAzanThatCannotBeOpenedFallsBackToTheBundledRecording() throws Exception {
        // Storage read permission lets the screen try the custom file under the app's external
        // files folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        p.setString(Constants.fajrAzanName, "broken.mp3");
        File custom = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Abdullah/AzanFiles/broken.mp3");
        custom.getParentFile().mkdirs();
        // The empty file exists so the screen picks it. The exception registered next then makes
        // opening it fail.
        custom.createNewFile();
        // The data source is built from the application and a Uri of the file path. It must match
        // the source the screen sets, or no IOException is thrown and the fallback is never
        // tested.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(custom.toString())), new IOException("corrupt"));
        AzanActivity a = Robolectric.buildActivity(AzanActivity_.class, new Intent().putExtra("prayerName", "الفجر")).setup().get();
        // A player still playing after the failure shows the screen fell back to its bundled
        // recording.
        assertTrue(playing(a.mediaPlayer));
    }

    /**
     * Rows get holders only after layout: a 0 spec is UNSPECIFIED, and a 1000 by 3000 layout
     * leaves room for the positions used. A row that is not laid out has no holder, and reading
     * its itemView would throw.
     */
    private View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void azanSettingsStoreChoicesAndDownloadAzan() throws Exception {
        TestSupport.startStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AzanSettings a = Robolectric.buildActivity(AzanSettings_.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Reading back with a default of true means only a stored false passes.
        a.check_Azan.performClick();
        assertEquals(false, p.getBoolean(Constants.enableAzan, true));
        a.check_nextPrayer.performClick();
        // Checking next-prayer must start NextPrayerService, and unchecking it must stop that
        // service.
        assertEquals(NextPrayerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        a.check_nextPrayer.performClick();
        assertEquals(NextPrayerService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        a.volumSeek.setProgress(30);
        // The volume is stored when tracking stops, so the listener is called by hand after
        // setProgress; 30 replaces the default of 60.
        shadowOf(a.volumSeek).getOnSeekBarChangeListener().onStopTrackingTouch(a.volumSeek);
        assertEquals(30, p.getInt(Constants.currentVolum, 60));

        // Opens the fajr azan chooser dialog, whose list must hold five entries.
        a.spnFajrAzanTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.recViewAzanList);
        assertEquals(5, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.tv_Play).performClick();
        assertTrue(playing(a.player));
        // the remote list is read once: its listener is gone
        assertTrue(ReflectionHelpers.<List<?>>getField(a.myRef, "listeners").isEmpty());

        // Choosing row 2 stores the azan name, shows it on the chooser and downloads the file. The
        // saved copy must match byte for byte the file of that name under
        // stubs/firebase/storage/azan.
        row(rv, 2).performClick();
        ShadowLooper.idleMainLooper();
        String name = p.getString(Constants.fajrAzanName, "");
        assertEquals(name, a.spnFajrAzanTitle.getText().toString());
        File saved = new File(a.getExternalFilesDir(null), "Abdullah/AzanFiles/" + name);
        assertArrayEquals(Files.readAllBytes(new File("stubs/firebase/storage/azan/" + name).toPath()), Files.readAllBytes(saved.toPath()));

        // a remote azan whose address arrives after the screen is left plays nothing
        row(rv, 3).findViewById(R.id.tv_Play).performClick();
        // Leaving while row 3's address is still pending must leave player null after the looper
        // runs.
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(null, a.player);
    }
}
