/*
 * Exercises the reciter side of the Quran section under Robolectric. It lists and caches readers,
 * downloads a sura file from the local server, plays it with previous and next, seeks, sets the
 * volume and releases the player on close. It then drives DownloadHelper and the presenter
 * directly. Downloads finish asynchronously, so waitFor polls a condition while idling the main
 * looper, which lets results posted back to it be delivered. setUp prepares the properties, the
 * server and storage read permission before each test.
 */
package com.braretro.islamic.abdallah.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.TestSupport;
import com.braretro.islamic.abdallah.downloadFile.DownloadHelper;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.persenter.ReaderQuranPersenter;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view.ReaderOfQuranActivity_;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view.ReaderQuranView;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranActivity_;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QuranAudioTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Polls at most 400 times with 25 ms sleeps, about ten seconds in all, idling the main looper
     * each round. The final assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readersAreListedAndCachedAndASuraIsDownloadedAndPlayed() throws Exception {
        // Every data source reports a 60000 ms duration and no preparation delay, so the player
        // can prepare, and a seek to 30000 is within range.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity quran = Robolectric.buildActivity(QuranActivity_.class).setup().get();
        // The click only records an intent; the reader screen is then built from it so its extras
        // arrive as they would on a device.
        quran.findViewById(R.id.linReaderOfQuran).performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        // The controller is kept so the test can later pause, stop and destroy this screen.
        ActivityController<ReaderOfQuranActivity_> screen = Robolectric.buildActivity(ReaderOfQuranActivity_.class, open).setup();
        Activity readers = screen.get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = readers.findViewById(R.id.recViewReaders);
        // Two readers come from the data under the firebase.root folder. Utils.getReaders then
        // returning the first by name shows the list was also stored.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Reader One", Utils.getReaders(readers).get(0).getName());

        // Choosing a reader switches the same screen to that reader's 114 suras; no new activity
        // is started.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Reader One", text(readers, R.id.txtActivityTitle));
        RecyclerView suras = readers.findViewById(R.id.recViewQuran);
        assertEquals(114, suras.getAdapter().getItemCount());
        suras.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_download).performClick();
        // The percentage view is taken from the progress dialog before the download finishes, so
        // its final text can be checked afterwards.
        TextView percentage = ShadowDialog.getLatestDialog().findViewById(R.id.tv_percentage);
        // The download counts as done when the stored sura list for reader_one marks the first
        // sura downloaded.
        waitFor(() -> Utils.getQuranWithReader(readers, "reader_one").get(0).isDownload());
        assertEquals("100 %", percentage.getText().toString());
        // Files go under the app's external files dir as Abdullah/<pathOfSound>/, named by the
        // three-digit sura number.
        assertTrue(new File(readers.getExternalFilesDir(null), "Abdullah/reader_one/001.mp3").isFile());

        // Clicking a downloaded sura starts playback and shows the player bar, titled with the
        // prefix and a name from the soar_quran array.
        suras.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        String[] names = readers.getResources().getStringArray(R.array.soar_quran);
        assertEquals(View.VISIBLE, readers.findViewById(R.id.rlPlayer).getVisibility());
        assertEquals("سورة " + names[0], text(readers, R.id.tv_suraName));
        // The title changes straight away, with no looper idle needed.
        readers.findViewById(R.id.tv_playNext).performClick();
        assertEquals("سورة " + names[1], text(readers, R.id.tv_suraName));
        // downloading a sura never played leaves previous and next stepping from the playing one
        suras.layout(0, 0, 1000, 3000);
        suras.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ic_download).performClick();
        readers.findViewById(R.id.tv_playLast).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("سورة " + names[0], text(readers, R.id.tv_suraName));

        SeekBar position = readers.findViewById(R.id.seekBar);
        // setProgress alone does not seek. onStopTrackingTouch is called by hand because no real
        // touch happens.
        position.setProgress(30000);
        shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
        SeekBar volume = readers.findViewById(R.id.soundSeekBar);
        // A value of 40 is expected to become a player volume of 0.4, checked on the left channel
        // below.
        volume.setProgress(40);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // one position update a second, so within two seconds one shows the second after the seek
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // 30000 ms plus the clock advance shows 31 seconds, as unpadded hours:minutes:seconds.
        assertEquals("0:0:31", text(readers, R.id.tv_currentPoint));
        // The activity's player field is read by reflection to reach its shadow.
        MediaPlayer player = ReflectionHelpers.getField(readers, "player");
        assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);

        // closing the screen releases the player and stops the position updates
        screen.pause().stop().destroy();
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A zero next-task time means the main looper's queue is empty, so no repeating position
        // update survived destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void downloadReportsProgressAndItsPositionOnSuccessAndCancelDownloadOnCancel() throws Exception {
        Reader reader = new Reader();
        reader.setPathOfSound("reader_two");
        List<Integer> progress = new ArrayList<>();
        // -1 means still running, -2 means error, and any other value is the position reported on
        // success. An array lets the lambdas write to it.
        int[] done = {-1};
        new DownloadHelper(position -> done[0] = position, progress::add, error -> done[0] = -2, 4)
                .startDownload(reader, Constants.QuranUrl + "reader_two/001.mp3");
        waitFor(() -> done[0] != -1);
        assertEquals(4, done[0]);
        // The last progress report must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Abdullah/reader_two/005.mp3").isFile());

        // a server that sends no length (chunked) still completes the download
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A length of 0 makes the JDK HTTP server use chunked encoding, so the client gets no
        // Content-Length.
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) { out.write(new byte[5000]); }
        });
        chunked.start();
        done[0] = -1;
        new DownloadHelper(position -> done[0] = position, p -> { }, error -> done[0] = -2, 6)
                .startDownload(reader, "http://" + chunked.getAddress().getHostString() + ":" + chunked.getAddress().getPort() + "/reader_two/007.mp3");
        waitFor(() -> done[0] != -1);
        chunked.stop(0);
        assertEquals(6, done[0]);
        // All 5000 bytes arrive even though the length was unknown.
        assertEquals(5000, new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Abdullah/reader_two/007.mp3").length());

        List<Integer> codes = new ArrayList<>();
        boolean[] saved = {false};
        // This view records the error codes and whether a success was reported.
        ReaderQuranPersenter persenter = new ReaderQuranPersenter(new ReaderQuranView() {
            public void onProgress(int p) { }
            public void onSuccessDownloadSura(int position) { saved[0] = true; }
            public void onSuccessDownloadReaders(List<Reader> readers) { }
            public void onError(int code) { codes.add(code); }
        });
        persenter.downloadSura(reader, Constants.QuranUrl + "reader_two/001.mp3", 0);
        // Cancels right after starting; the error callback must then receive Cancel_Download and
        // success must never fire.
        persenter.cancelDownload();
        waitFor(() -> !codes.isEmpty());
        assertEquals(Constants.Cancel_Download, (int) codes.get(0));
        assertFalse(saved[0]);
    }
}
