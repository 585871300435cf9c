/*
 * Shows a list of reciters, then the suras for the chosen one, and plays, streams or downloads
 * each sura's audio. Readers come first from Utils' local copy in onCreate and are replaced when
 * the presenter's Firebase read returns through onSuccessDownloadReaders. Choosing a reader fills
 * suras, and playSura records the chosen index on the Sura so next and previous can step from it.
 * playSound then builds a new MediaPlayer and a position update loop that runs once a second.
 * Downloads go through the presenter, and startDownload allows only one at a time until a view
 * callback clears it.
 */
package com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.model.DataManager;
import com.braretro.islamic.abdallah.quran.Adapters.ReadersRVAdapter;
import com.braretro.islamic.abdallah.quran.Adapters.SoundQuranRVAdapter;
import com.braretro.islamic.abdallah.quran.Reader;
import com.braretro.islamic.abdallah.quran.Sura;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.persenter.ReaderQuranPersenter;
import com.braretro.islamic.abdallah.util.AdUtils;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.ProgressDialog;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reader_of_quran)
public class ReaderOfQuranActivity extends Activity implements ReaderQuranView {
    /*____Variable_XML___________*/
    @ViewById
    RecyclerView recViewReaders,recViewQuran;
    @ViewById
    SeekBar seekBar,soundSeekBar;
    @ViewById
    RoundedImageView imReader;
    @ViewById
    TextView backIcon,tv_suraName,tv_play,tv_playNext,txtActivityTitle,tv_playLast,tv_currentPoint;
    @ViewById
    LinearLayout linChooseReaders;
    @ViewById
    RelativeLayout rlPlayer,rlProgress;

    private InterstitialAd mInterstitialAd;
    Reader currentReader;
    List<Sura> suras ;
    SoundQuranRVAdapter soundQuranRVAdapter;
    List<Reader> readers;
    MediaPlayer player;
    /**
     * Volume on a 0 to 100 scale, kept from one player to the next; getMediaPlayerVolum turns the
     * starting 70 into 0.7 for MediaPlayer.
     */
    int currentSound = 70;
    ReaderQuranPersenter readerQuranPersenter;
    final Handler handler = new Handler();
    Sura currentSura;
    ProgressDialog downloadProgress;
    /**
     * True while a sura download is running; downloadSoundOfSura refuses a second download until a
     * success, an error or a cancel clears it.
     */
    boolean startDownload = false;
    AbdallahAppParameters parameters ;
    String[] arrQuran ;

    @Click
    void backIcon(){
        onBackPressed();
    }

    @Click
    void tv_play(){
        // Does nothing before the first sura is picked, since player is only created in playSound.
        if(player != null) {
            if (player.isPlaying()) {
                player.pause();
                tv_play.setText(R.string.fa_play);
            }else {
                player.start();
                tv_play.setText(R.string.fa_pause);
            }
        }
    }

    @Click
    void tv_playLast(){
        if (currentSura != null){
            // The id holds the list index set in playSura, so index 0 has no previous sura.
            if(currentSura.getId()!= 0){
                playSura(currentSura.getId()-1);
            }
        }
    }

    @Click
    void tv_playNext(){
        if (currentSura != null){
            // Stops at index 113, the upper bound this screen steps to.
            if(currentSura.getId()!= 113){
                playSura(currentSura.getId()+1);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parameters = new AbdallahAppParameters(this);
        readers = new ArrayList<>();
        suras = new ArrayList<>();
        // Fills readers from the local copy before the views exist, so afterviews can show a list
        // before the Firebase read returns.
        readers = Utils.getReaders(this);

    }

    void changeFonts(){
        txtActivityTitle.setTypeface(Utils.changeFontLocal(this));
        backIcon.setTypeface(Utils.setFontAwesome(this));
        tv_suraName.setTypeface(Utils.changeFontLocal(this));
        tv_play.setTypeface(Utils.setFontAwesome(this));
        tv_playLast.setTypeface(Utils.setFontAwesome(this));
        tv_playNext.setTypeface(Utils.setFontAwesome(this));
    }

    @AfterViews
    void afterviews(){
        changeFonts();
        downloadProgress = new ProgressDialog(this);
        readerQuranPersenter = new ReaderQuranPersenter(this);
        // Starts the remote read first; if the local list is non-empty, the list shows and the
        // progress view hides at once, otherwise the progress view stays until
        // onSuccessDownloadReaders.
        readerQuranPersenter.downloadReaders();
        if (readers.size()>0){
            setRecReaders();
            rlProgress.setVisibility(View.GONE);
        }
    }

    void setRecReaders(){
        ReadersRVAdapter readersRVAdapter = new ReadersRVAdapter(this,readers);
        recViewReaders.setLayoutManager(new LinearLayoutManager(this));
        recViewReaders.setAdapter(readersRVAdapter);
    }

    /**
     * id is a position in readers; the reader's sura list is loaded under nameOfListInDB, and if
     * nothing is stored yet, a fresh list with nothing downloaded is built and saved before the
     * adapter is set.
     */
    public void chooceReader(int id,String nameOfListInDB){
        currentReader = readers.get(id);
        linChooseReaders.setVisibility(View.GONE);
        txtActivityTitle.setText(readers.get(id).getName());
        suras =Utils.getQuranWithReader(this,nameOfListInDB);
        if (suras.size()==0){
            setListOfreader(nameOfListInDB);
        }
        soundQuranRVAdapter = new SoundQuranRVAdapter(this,suras);
        recViewQuran.setLayoutManager(new LinearLayoutManager(this));
        recViewQuran.setAdapter(soundQuranRVAdapter);
    }


    void setListOfreader(String keyNameList){
        arrQuran = getResources().getStringArray(R.array.soar_quran);
        suras.clear();
        // Entries follow the order of the soar_quran array, so a position here matches the file
        // index that getPath uses.
        for (int i =0;i<arrQuran.length;i++){
            Sura newSura = new Sura();
            newSura.setDownload(false);
            newSura.setSuraName(arrQuran[i]);
            suras.add(newSura);
        }
        Utils.saveQuranWithReader(this,suras,keyNameList);
    }

    public void playSura(int id){
        rlPlayer.setVisibility(View.VISIBLE);
        currentSura = suras.get(id);
        // Stores the list position on the Sura, and the next and previous buttons read it back.
        currentSura.setId(id);
        Glide.with(this).load(currentReader.getUrlImage()).into(imReader);
        tv_suraName.setText("سورة "+currentSura.getSuraName());
        // A downloaded sura plays from local storage without a connection; a streamed one needs
        // the device to be online.
        if(Utils.isOnline(this)||currentSura.isDownload()) {
            if (player != null && player.isPlaying()) {
                player.release();
            }
            playSound(getPath(id));
        }else {
            Toast.makeText(this,"لا يوجد اتصال بالانترنت",Toast.LENGTH_SHORT).show();
        }
    }


    void playSound(String path) {
        try {
            // Each call starts from a new player; releasing the old one frees its resources before
            // the new one takes over the field.
            if (player != null) {
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            Uri myUri =  Uri.parse(path);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(this, myUri);
            // Playback, the enabled play button and the seek range are set only once the
            // asynchronous preparation finishes; the play button stays disabled until then.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(getMediaPlayerVolum(currentSound),getMediaPlayerVolum(currentSound));
                    mp.start();
                    tv_play.setEnabled(true);
                    tv_play.setText(R.string.fa_pause);
                    seekBar.setMax(mp.getDuration());
                }
            });

            // One listener serves both bars and tells them apart by view id: the position bar
            // seeks in milliseconds, and the other bar sets the 0 to 100 volume kept in
            // currentSound.
            final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getId() == R.id.seekBar) {
                        player.seekTo(seekBar.getProgress());
                    }else{
                        currentSound = seekBar.getProgress();
                        player.setVolume(getMediaPlayerVolum(currentSound), getMediaPlayerVolum(currentSound));
                    }

                }
            };
            soundSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
            player.prepareAsync();
            tv_play.setEnabled(false);
            handler.removeCallbacksAndMessages(null);
            // This posts itself again every second to update the position and time text. Each call
            // to playSound stops the previous loop first, and onDestroy stops the last one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        // The maximum of seekBar is the duration in milliseconds, so the position
                        // maps onto it directly.
                        int mCurrentPosition = player.getCurrentPosition();
                        seekBar.setProgress(mCurrentPosition);
                        tv_currentPoint.setText(getTime(player.getCurrentPosition()));
                    }
                    handler.postDelayed(this, 1000);
                }
            });
        } catch (Exception e ){
            e.printStackTrace();
            Toast.makeText(this,"حدث خطا",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with no zero padding: 3725000 gives hour
     * 1, minute 62 minus 60 = 2 and second 3725 minus 3600 minus 120 = 5, returned as "1:2:5".
     */
    public String getTime(int countTime) {
        int hour = (countTime / 3600000);
        int minute = (countTime / 60000) - (hour * 60);
        int second = (countTime / 1000) - (hour * 60 * 60) - (minute * 60);
        return hour+":"+minute+":"+second;
    }

    /**
     * Downloaded suras resolve to a file in the reader's sound folder under the app's external
     * files directory; the others resolve to the remote Constants.QuranUrl path, the same form
     * that downloadSoundOfSura downloads from.
     */
    String getPath(int id){
        return currentSura.isDownload()?
              this.getExternalFilesDir(null).toString() +"/Abdullah/"+currentReader.getPathOfSound()+"/"+Utils.getFileName(id): Constants.QuranUrl+currentReader.getUriSound()+"/"+Utils.getFileName(id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops playback when leaving the screen, after the superclass has begun finishing the
        // activity.
        if(player!=null)player.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the position loop and frees the player so neither one outlives the activity.
        handler.removeCallbacksAndMessages(null);
        if(player!=null)player.release();
    }

    public void downloadSoundOfSura(int index){
        if(Utils.isOnline(this)){
            if(!startDownload) {
                // The playing sura stays current, so next and previous still step from it.
                Sura sura = suras.get(index);
             // An already downloaded sura is not fetched again; the cancel button on the progress
             // dialog clears startDownload and cancels through the presenter.
             if(!sura.isDownload()){
                 loadAd();
                 readerQuranPersenter.downloadSura(currentReader, Constants.QuranUrl + currentReader.getUriSound() + "/" + Utils.getFileName(index), index);
                 downloadProgress.setDialogTitle(suras.get(index).getSuraName());
                 downloadProgress.show();
                 downloadProgress.setListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         startDownload = false;
                         readerQuranPersenter.cancelDownload();
                     }
                 });
                 // Set after the download starts, so the guard above rejects another request until
                 // a callback resets it.
                 startDownload = true;
             }else{
                 Toast.makeText(ReaderOfQuranActivity.this,"السورة نزلت من قبل",Toast.LENGTH_SHORT).show();
             }
            }else {
                Toast.makeText(ReaderOfQuranActivity.this,"انتظر حتي انتهاء التحميل ",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(ReaderOfQuranActivity.this,"لا يوجد اتصال بالانترنت",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code 15 is handled, and the outcome is read back by checking
        // READ_EXTERNAL_STORAGE again.
        if(requestCode == 15){
            if(Utils.checkPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                Toast.makeText(this,"لقد حصلت علي أذن لتنزيل االسورة",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"لا يمكن حفظ ملف السورة بدون أذن",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps the 0 to 100 bar value onto MediaPlayer's 0.0 to 1.0 range; for example, 70 becomes
     * 0.7.
     */
    float getMediaPlayerVolum(int currenrSound){
        return (((float)currenrSound))/100;
    }

    public void loadAd(){
        try {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The stored day of the month of the last shown ad; the default -2 never equals a real
            // day, so an ad is requested when nothing has been recorded.
            int last_day = parameters.getInt(AdUtils.last_day_of_ad,-2);
            if (Utils.isOnline(this)&&day!=last_day){
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.help_intertitial_unit_id));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show();
                            // The day is recorded only when the ad is actually shown, so a failed
                            // load leaves the next download free to try again.
                            parameters.setInt(AdUtils.last_day_of_ad,Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        }
                    }
                });
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccessDownloadReaders(List<Reader> readersNew) {
        rlProgress.setVisibility(View.GONE);
        // Clears and refills the same list object that the adapter was built on, then builds a new
        // adapter over it.
        readers.clear();
        readers.addAll(readersNew);
        setRecReaders();
    }

    @Override
    public void onSuccessDownloadSura(int index) {
        downloadProgress.dismiss();
        Toast.makeText(this,"تم حفظ السورة",Toast.LENGTH_SHORT).show();
        // Marks the finished sura as downloaded and saves the whole list under the reader's key
        // name, so the next getPath call for that sura uses the local file.
        Sura tempSura = suras.get(index);
        tempSura.setDownload(true);
        suras.set(index,tempSura);
        DataManager.getInstance().saveQuranWithReader(suras,currentReader.getKeyName());
        startDownload = false;
        soundQuranRVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int error) {
        // Only unknown errors show a message; a cancel closes the dialog without one.
        if(error==Constants.Unkown_Error)Toast.makeText(this,"حدث خطا",Toast.LENGTH_SHORT).show();
        // a failed download must not block later downloads
        startDownload = false;
        downloadProgress.dismiss();
    }

    @Override
    public void onProgress(int progress) {
        // Passes the helper's progress value straight to the dialog.
        downloadProgress.setProgress(progress);
    }
}
