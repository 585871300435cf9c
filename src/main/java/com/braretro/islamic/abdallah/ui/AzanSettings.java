/*
 * Shows and stores the azan settings: which recording plays for fajr and which for the other
 * prayers, the on/off switches and the volume, all kept in AbdallahAppParameters preferences.
 * onCreate builds the shared azanFileList. When nothing was saved, it seeds two bundled recordings
 * and appends names read from the Firebase Realtime Database. chooseAzanDialog hands that same
 * list to AzanListRVAdapter. The public playback, download and refresh methods act on the single
 * shared player, the list and the stored choices. A download goes through a permission request,
 * writes the bytes under the app's external files folder and marks the entry downloaded in the
 * saved list.
 */
package com.braretro.islamic.abdallah.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.adapters.AzanListRVAdapter;
import com.braretro.islamic.abdallah.model.data.AzanFile;
import com.braretro.islamic.abdallah.service.NextPrayerService;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_azan_settings)
public class AzanSettings extends BaseActivity {
    @ViewById
    TextView txtActivityTitle, backIcon, tv_dropdone, tv_dropdone1,
            spnFajrAzanTitle, spnAllPrayerAzan, tv_azanQuestion, tv_soundFajrAlmozienEfta,
            tv_soundAllPrayerEfta, tv_azanVolum, tv_alarmBeforeAzan, tv_nexrPrayerNoti;

    @ViewById
    SeekBar volumSeek;

    /**
     * Read for the initial widget states and written by every listener. It is created in onCreate,
     * so it exists before AfterViews runs.
     */
    AbdallahAppParameters p;

    /**
     * Name of the azan waiting for the storage permission. requestPermissionForSaveFiles sets it,
     * and it is read when request 15 is answered.
     */
    String fileName = "";

    @ViewById
    AppCompatCheckBox check_Azan, check_alarmBeforeAzan, check_nextPrayer, check_silentAfterAzan;


    List<String> azanFiles;
    /**
     * Entries shown in the chooser. When the list is seeded, indexes 0 and 1 are the bundled
     * recordings, matching the positions that playOnlineAzan plays from raw resources. Remote
     * names are appended after them.
     */
    List<AzanFile> azanFileList;


    FirebaseStorage storage;
    /**
     * Root of Firebase Storage. Recordings are addressed as azan/<name> both for streaming and for
     * downloading.
     */
    StorageReference storageRef;

    FirebaseDatabase database;
    /**
     * Points at /AzanFiles, whose children hold recording names as strings.
     */
    DatabaseReference myRef;

    @Click
    void backIcon() {
        onBackPressed();
    }

    /**
     * Each chooser click passes the preference key that the pick is stored under, and updateView
     * reads back the same keys.
     */
    @Click
    void spnFajrAzanTitle() {
        chooseAzanDialog(Constants.fajrAzanName);
    }

    @Click
    void spnAllPrayerAzan() {
        chooseAzanDialog(Constants.allPrayerAzanName);
    }

    @ViewById
    ViewPager prayerSettingPager;
    @ViewById
    TabLayout prayerTab;

    /**
     * Only one MediaPlayer is kept. Each new playback releases the previous one, and onBackPressed
     * releases it on leaving.
     */
    MediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        azanFiles = new ArrayList<>();
        azanFileList = new ArrayList<>();
        p = new AbdallahAppParameters(this);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("/AzanFiles");

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        azanFileList = Utils.getAzanFiles(this);

        // When a saved list exists it is used as is, and the database is not queried.
        if (azanFileList.size() == 0) {
            AzanFile azan = new AzanFile();
            azan.setName("أذان عبدالباسط عبدالصمد.mp3");
            azan.setDownloaded(true);
            azan.setNum(1);
            azan.setPath("");
            azanFileList.add(azan);

            azan = new AzanFile();
            azan.setName("أذان الفجر - علي المولا.mp3");
            azan.setDownloaded(true);
            azan.setNum(2);
            azan.setPath("");
            azanFileList.add(azan);


            // The fetch is asynchronous, so the two seeded entries are the only ones until the
            // database answers.
            getAzanFiles();
        }


    }

    @AfterViews
    void AfterViews() {
        changeFonts();
        // Defaults differ per key: fajr falls back to the second seeded recording and the other
        // prayers to the first. updateView uses the same defaults.
        spnFajrAzanTitle.setText(p.getString(Constants.fajrAzanName, "أذان الفجر - علي المولا.mp3"));
        spnAllPrayerAzan.setText(p.getString(Constants.allPrayerAzanName, "أذان عبدالباسط عبدالصمد.mp3"));

        // Defaults when unset: azan on, alarm before azan on, ongoing notification off, silent
        // off.
        check_Azan.setChecked(p.getBoolean(Constants.enableAzan, true));
        check_alarmBeforeAzan.setChecked(p.getBoolean(Constants.enableAlarmBeforeAzan, true));
        check_nextPrayer.setChecked(p.getBoolean(Constants.enableOngingNontification, false));
        check_silentAfterAzan.setChecked(p.getBoolean(Constants.enable_silent, false));

        // Listeners are attached only after setChecked has loaded the saved states, so restoring
        // them does not write preferences back or start or stop the service.
        check_silentAfterAzan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                p.setBoolean(Constants.enable_silent, isChecked);
            }
        });
        check_Azan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                p.setBoolean(Constants.enableAzan, isChecked);
            }
        });
        check_alarmBeforeAzan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                p.setBoolean(Constants.enableAlarmBeforeAzan, isChecked);
            }
        });
        check_nextPrayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                p.setBoolean(Constants.enableOngingNontification, isChecked);

                if (isChecked) {
                    Intent myService = new Intent(AzanSettings.this, NextPrayerService.class);
                    // From Android O (API 26) a service started while the app may be in the
                    // background has to be started with startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(myService);
                    } else {
                        startService(myService);
                    }
                } else {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(5);
                    Intent myService = new Intent(AzanSettings.this, NextPrayerService.class);
                    stopService(myService);
                }
            }
        });

        // Progress defaults to 60 and is stored only when the user lets go of the bar, not on each
        // step of a drag.
        volumSeek.setProgress(p.getInt(Constants.currentVolum, 60));
        volumSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                p.setInt(Constants.currentVolum, seekBar.getProgress());
            }
        });

    }

    void changeFonts() {
        backIcon.setTypeface(Utils.setFontAwesome(this));
        tv_dropdone.setTypeface(Utils.setFontAwesome(this));
        tv_dropdone1.setTypeface(Utils.setFontAwesome(this));
    }

    /**
     * The listener removes itself after the first answer, so the names are appended once.
     */
    void getAzanFiles() {
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child's value is read as a String and appended as a not-yet-downloaded
                // entry with an empty path. Keys are only logged.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    String s = ds.getValue(String.class);

                    AzanFile azanFile = new AzanFile();
                    azanFile.setName(s);
                    azanFile.setDownloaded(false);
                    azanFile.setPath("");
                    azanFileList.add(azanFile);
                    Log.d("myStorage1", ds.getKey() + " Value is: " + s);
                }
                myRef.removeEventListener(this);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On cancel or error only a log line is written, and the list keeps its seeded
                // entries.
                Log.d("myStorage", "error" + error);
            }
        });
    }

    /**
     * azanType is the preference key (fajr or all prayers) that the adapter's choice is stored
     * under. The adapter receives azanFileList itself, so later changes to the list show up on the
     * next bind.
     */
    public void chooseAzanDialog(String azanType) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_azan_list);

        // A ColorDrawable with no color set is transparent, so the window's default background
        // does not show around the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        RecyclerView rv_azanFileList = dialog.findViewById(R.id.recViewAzanList);
        AzanListRVAdapter adapter = new AzanListRVAdapter(this, azanFileList, azanType);
        rv_azanFileList.setLayoutManager(new LinearLayoutManager(this));
        rv_azanFileList.setAdapter(adapter);


        dialog.show();
    }


    /**
     * position picks the source: 0 and 1 play bundled raw resources, other values play from the app
     * folder when isLocal is true, or else stream from Firebase Storage. Any previous player is
     * released before a new one is assigned.
     */
    public void playOnlineAzan(String name, int position, boolean isLocal) {
        if (player != null) {
            player.release();
            player = null;
        }

        // positions 0 and 1 are the two built-in azans bundled as raw resources
        if (position == 0 || position == 1) {
            try {
                if (position == 0) {
                    // MediaPlayer.create prepares synchronously, so start can follow directly. If
                    // create returns null, the exception from start is caught and nothing plays.
                    player = MediaPlayer.create(this, R.raw.abdul_baset);
                } else {
                    player = MediaPlayer.create(this, R.raw.mekka2_fajr);
                }
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isLocal) {
                // Same folder that downloadAzan writes to, so a downloaded name resolves to its
                // saved file.
                String path = getExternalFilesDir(null).toString() + "/Abdullah/AzanFiles/" + name;
                File f = new File(path);
                // Logs the file size and whether it exists. Playback is attempted either way.
                Log.d("storage", path + " " + f.length() + " " + f.exists());


                player = new MediaPlayer();
                try {
                    player.setDataSource(this, Uri.parse(path));
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (player != null)
                                player.start();
                        }
                    });
                    // prepareAsync returns at once. start runs in onPrepared and only while player
                    // is still set, so a release in between suppresses it.
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The download URL arrives asynchronously. If the user picks another azan before
                // it arrives, this callback releases whatever player is current at that moment and
                // replaces it. Once the screen is finishing, nothing is played.
                storageRef.child("azan/" + name).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        if (isFinishing())
                            return;
                        try {
                            if (player != null)
                                player.release();

                            player = new MediaPlayer();
                            // The download URL is streamed directly on the music stream without
                            // being saved.
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(AzanSettings.this, uri);
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (player != null)
                                        player.start();
                                }
                            });

                            player.prepareAsync();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }

    }

    /**
     * Leaves the player allocated. The next playOnlineAzan releases it and starts again from the
     * beginning.
     */
    public void pauseOnlineAzan() {
        if (player != null)
            player.pause();
    }

    public void requestPermissionForSaveFiles(String name) {
        // Kept so onRequestPermissionsResult can download this name once request 15 reports the
        // read-storage permission.
        fileName = name;
        Utils.permissionGrant(this, Manifest.permission.READ_EXTERNAL_STORAGE, 15);
    }


    /**
     * Set on every download before the request. The success callback reads it to build the file
     * path.
     */
    File azanFolder;

    public void downloadAzan(final String name) {
        // Without a connection only a toast is shown and nothing is requested.
        if (!Utils.isOnline(this)) {
            Toast.makeText(this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            return;
        } else
            Toast.makeText(this, "جاري تحميل الملف", Toast.LENGTH_SHORT).show();

        azanFolder = new File(getExternalFilesDir(null).toString() + "/Abdullah/AzanFiles/");
        // mkdirs does nothing when the folder exists. Its result is not checked, so a failure only
        // surfaces when the file is opened.
        azanFolder.mkdirs();

        // The limit is 1024 * 1024 * 5 = 5,242,880 bytes held in memory. A larger object makes the
        // task fail and reaches the failure listener.
        storageRef.child("azan/" + name).getBytes(1024 * 1024 * 5).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {

                Log.d("storage", "bytes" + bytes.length);
                try {
                    // Writes to folder/name, replacing any file of that name. The finally block
                    // closes the stream even when write or flush throws.
                    FileOutputStream out = new FileOutputStream(azanFolder.toString() + "/" + name);
                    try {
                        out.write(bytes, 0, bytes.length);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // The downloaded flag is persisted, and the saved toast shown, only after the
                    // file has been written and closed.
                    saveAzanFilesAfterDownload(name);
                    Toast.makeText(AzanSettings.this, "تم حفظ الملف", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while writing or saving shows the same failure toast as a
                    // failed transfer.
                    Toast.makeText(AzanSettings.this, "فشل تحميل الملف", Toast.LENGTH_SHORT).show();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Toast.makeText(AzanSettings.this, "فشل تحميل الملف", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks only the first entry whose name equals name and then persists the whole list. With no
     * match, nothing is saved.
     */
    void saveAzanFilesAfterDownload(String name) {
        for (int k = 0; k < azanFileList.size(); k++) {
            if (azanFileList.get(k).getName().equals(name)) {
                AzanFile azanFile = azanFileList.get(k);
                azanFile.setDownloaded(true);
                azanFileList.set(k, azanFile);
                Utils.saveAzanFiles(this, azanFileList);
                break;
            }
        }

    }


    /**
     * Re-reads both stored names with the same defaults as AfterViews, so the labels follow a
     * choice saved under those keys.
     */
    public void updateView() {
        spnFajrAzanTitle.setText(p.getString(Constants.fajrAzanName, "أذان الفجر - علي المولا.mp3"));
        spnAllPrayerAzan.setText(p.getString(Constants.allPrayerAzanName, "أذان عبدالباسط عبدالصمد.mp3"));
    }

    /**
     * Releasing player and clearing it makes any pending onPrepared callback skip start, so no
     * sound plays after the screen is left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 15 matches the code passed by requestPermissionForSaveFiles. The permission is
        // re-checked through Utils rather than read from grantResults, and on success the
        // remembered fileName is downloaded.
        if (requestCode == 15) {
            if (Utils.checkPermission(AzanSettings.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(AzanSettings.this, "لقد حصلت علي أذن لحفظ ملف الصوت", Toast.LENGTH_SHORT).show();
                downloadAzan(fileName);
            } else
                Toast.makeText(AzanSettings.this, "لا يمكن حفظ ملف الصوت بدون أذن", Toast.LENGTH_SHORT).show();
        }
    }
}
