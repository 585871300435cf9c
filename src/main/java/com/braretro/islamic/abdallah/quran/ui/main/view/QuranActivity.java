/*
 * Lets the user choose between the page-image Quran, the text Quran and the reciter screen; it
 * lists suras for the chosen type and downloads a sura's page images one at a time. A click on the
 * image or text option sets typeOfMoshaf, loads or builds the sura list from stored data and
 * rebuilds the adapter, then may offer to resume from a saved bookmark. downloadSura starts a
 * chain through QuranPersenter: each finished page calls onSuccessDownloadPage, which requests the
 * next page and updates the dialog until the range ends. It then marks the sura downloaded and
 * saves the list. The dialog's cancel button and that chain share the cancelDownload flag.
 */
package com.braretro.islamic.abdallah.quran.ui.main.view;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.Adapters.QuranRVAdapter;
import com.braretro.islamic.abdallah.quran.Ayah;
import com.braretro.islamic.abdallah.quran.BookMark;
import com.braretro.islamic.abdallah.quran.MyDatabaseHelper;
import com.braretro.islamic.abdallah.quran.Sura;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view.ReaderOfQuranActivity_;
import com.braretro.islamic.abdallah.quran.ui.SuraActivity_;
import com.braretro.islamic.abdallah.quran.ui.main.persenter.QuranPersenter;
import com.braretro.islamic.abdallah.quran.ui.showElmoshaf.ShowElmosafActivity_;
import com.braretro.islamic.abdallah.ui.base.BaseActivity;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_quran)
public class QuranActivity extends BaseActivity implements QuranView {
    @ViewById
    LinearLayout linChooseMoshaf,
    linQuranImages,
    linQuranText,
    linReaderOfQuran
    ;
    @ViewById
    TextView backIcon
            ,
    tv_bookMark
            ;

    @ViewById
    RecyclerView recViewQuran;

    /**
     * dialog is the download dialog and is reassigned each time showDownloadDialog runs;
     * progressDialog covers the text copy started by linQuranText.
     */
    Dialog dialog, progressDialog;

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Click
    void tv_bookMark() {
        Gson gson = new Gson();
        // Reads the page-image bookmark; when the stored JSON parses to null the click does
        // nothing. typeOfMoshaf is sent as 1 because this bookmark belongs to image mode.
        BookMark bookMark = gson.fromJson(p.getString(Constants.BookMark_elmoshaf),BookMark.class);
        if (bookMark != null){
            startActivity(new Intent(this, ShowElmosafActivity_.class).
                    putExtra("suraName" , bookMark.getSuraName())
                    .putExtra("position" , bookMark.getPosition())
                    .putExtra("typeOfMoshaf" , 1)
                    .putExtra("isdownload" , bookMark.isIsdownload())
                    .putExtra("currentPage" , bookMark.getPageNum()));
        }
    }

    @Click
    void linQuranText() {
        // The copy runs in the background while the list is shown at once; CopyQuran.onPostExecute
        // dismisses the progress dialog.
        if (!p.getBoolean(Constants.CopyQuran, false)) {
            new CopyQuran().execute();
            progressDialog = Utils.showProgressDialoge(this, true);
            Toast.makeText(this, "جاري تهيئة القران", Toast.LENGTH_SHORT).show();

        }
        // Type 2 selects text mode for QuranRVAdapter. getAllDownloadedSura must run before
        // setRecViewQuran because it replaces the allSura list the adapter is built from.
        typeOfMoshaf = 2;
        linChooseMoshaf.setVisibility(View.GONE);
        getAllDownloadedSura();
        setRecViewQuran();
        // An empty string means no text bookmark was saved, so no resume dialog is shown.
        bookMark = p.getString(Constants.BookMark ,"");

        if (!bookMark.equals("")){

            openBookMarkDialog();
        }

    }

    @Click
    void linQuranImages() {
        typeOfMoshaf = 1;
        linChooseMoshaf.setVisibility(View.GONE);
        getAllDownloadedSura();
        setRecViewQuran();
        // The bookmark shortcut button is made visible only in image mode.
        tv_bookMark.setVisibility(View.VISIBLE);

        Gson gson = new Gson();
       final BookMark bookMark = gson.fromJson(p.getString(Constants.BookMark_elmoshaf),BookMark.class);

        if (bookMark != null ) {

            // Offers to reopen ShowElmosafActivity_ at the saved page, with the same extras that
            // tv_bookMark sends.
            Utils.show2OptionsDialoge(this, "لقد توقفت عند سورة "
                            + bookMark.getSuraName() + " صفحة رقم "
                            + bookMark.getPageNum() + " هل تريد فتح مكان ما توقفت",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(QuranActivity.this,ShowElmosafActivity_.class)
                                    .putExtra("suraName" , bookMark.getSuraName())
                                    .putExtra("position" , bookMark.getPosition())
                                    .putExtra("typeOfMoshaf" , 1)
                                    .putExtra("isdownload" , bookMark.isIsdownload())
                                    .putExtra("currentPage" , bookMark.getPageNum()));
                        }
                    },
                    null,
                    "موافق", "الغاء");
        }


    }

    @Click
    void linReaderOfQuran() {
        startActivity(new Intent(this , ReaderOfQuranActivity_.class));
    }

    QuranRVAdapter quranRVAdapter;

    /**
     * Stays -1 until a mode is picked; 1 means page images and 2 means text. downloadSura acts
     * only in mode 1.
     */
    int typeOfMoshaf = -1;
    MyDatabaseHelper myDatabaseHelper;

    String[] arrQuran;
    List<Sura> allSura;
    AbdallahAppParameters p;
    /**
     * JSON of the saved Ayah for text mode, or empty when there is none.
     */
    String bookMark = "";

    ProgressBar downloadProgress;

    TextView tv_percentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new AbdallahAppParameters(this);
        allSura = new ArrayList<>();
        arrQuran = getResources().getStringArray(R.array.soar_quran);
        // The presenter receives this activity as its QuranView, so page results come back to
        // onSuccessDownloadPage and onError.
        quranPersenter = new QuranPersenter(this, this);
    }

    @AfterViews
    void afterViews() {
        // CopyQuran uses this helper from its background thread.
        myDatabaseHelper = new MyDatabaseHelper(this);
        backIcon.setTypeface(Utils.setFontAwesome(this));
        tv_bookMark.setTypeface(Utils.setFontAwesome(this));
    }

    void setRecViewQuran() {
        recViewQuran.setLayoutManager(new LinearLayoutManager(this));
        quranRVAdapter = new QuranRVAdapter(this, allSura, typeOfMoshaf);
        recViewQuran.setAdapter(quranRVAdapter);
    }

    QuranPersenter quranPersenter;
    int currentPage;
    int countDownloadedImage = 0;
    int size;

    @Override
    public void onSuccessDownloadPage(int page, int endPage ,int positionOfSura) {
        // page is the next page to fetch. With pages 10 to 13, callbacks arrive with 11, 12 and
        // 13, each requesting that page, and then with 14, which ends the chain.
        if (page <= endPage) {
            Log.d("endPage", "" + endPage);

            // After a cancel, no further page is requested, and the flag is cleared once the
            // page in flight has returned, so a new download can start.
            if (!cancelDownload) {
                quranPersenter.downloadPage(page, endPage, positionOfSura);
                // Counts pages finished so far; with size 4, the first callback gives (1 / 4) *
                // 100 = 25%.
                countDownloadedImage++;
                int percentage = (int) (((float) countDownloadedImage / size) * 100);
                tv_percentage.setText(percentage + "%");
                downloadProgress.setMax(size);
                downloadProgress.setProgress(countDownloadedImage);
            } else {
                cancelDownload = false;
            }

        } else {
            // Past endPage, the sura at positionOfSura is flagged as downloaded and the whole list
            // is saved, so getAllDownloadedSura finds the flag on a later visit.
            cancelDownload = false;
            Sura sura = allSura.get(positionOfSura);
            sura.setDownload(true);
            allSura.set(positionOfSura, sura);
            Utils.saveAllSura(this, allSura);
            if (quranRVAdapter != null) {
                quranRVAdapter.notifyDataSetChanged();
            }
            if (dialog != null)
                dialog.dismiss();
        }
    }

    @Override
    public void onError() {
        // Clearing the flag lets a new download start after a failed page, since the failed chain
        // sends no more callbacks.
        cancelDownload = false;
        if (dialog != null)
            dialog.dismiss();
        Toast.makeText(this, "حدث خطا", Toast.LENGTH_SHORT).show();
    }

    int[] fahrs_quran;
    File quranInternal;
boolean cancelDownload = false;

    void openBookMarkDialog() {
        Gson gson = new Gson();
        // position and ayahPosition are passed as zero-based indices, hence 1 is subtracted from
        // the stored sura id and ayah number.
        Ayah ayah = gson.fromJson(bookMark, Ayah.class);
        Utils.show2OptionsDialoge(this, "لقد توقفت عند سورة "
                        + ayah.getSuraName() + " أية رقم "
                        + ayah.getAyahNum() + " هل تريد فتح مكان ما توقفت",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(QuranActivity.this, SuraActivity_.class)
                                .putExtra("suraName", ayah.getSuraName())
                                .putExtra("position", ayah.getSuraId() - 1)
                                .putExtra("ayahPosition", ayah.getAyahNum() - 1));
                    }
                },
                null,
                "موافق", "الغاء");
    }

    void getAllDownloadedSura() {
        fahrs_quran = getResources().getIntArray(R.array.fahrs_quran);
        // An empty stored list means first use: one entry per name in arrQuran is built with its
        // download flag false and then saved, so later calls keep the stored download flags.
        allSura = Utils.getAllSura(this);
        if (allSura.size() == 0) {
            for (int i = 0; i < arrQuran.length; i++) {
                Sura sura = new Sura();
                sura.setSuraName(arrQuran[i]);
                sura.setDownload(false);
                // fahrs_quran[i] is stored as numOfPage; downloadSura uses the same entry as the
                // sura's first page.
                sura.setSize(getSizeOfSura(i));
                sura.setNumOfPage(fahrs_quran[i]);
                allSura.add(sura);
            }

            Utils.saveAllSura(this, allSura);
        }
    }

    int getSizeOfSura(int i) {
        // Returns the difference between the next entry and this one, or 1 when the two are equal
        // or i is 113; entries 10 and 13 give 3.
        return i + 1 != 114 ? fahrs_quran[i + 1] != fahrs_quran[i] ? fahrs_quran[i + 1] - fahrs_quran[i] : 1 : 1;
    }

    public void downloadSura(final int positionOfSura) {
        if (typeOfMoshaf == 1) {
            fahrs_quran = getResources().getIntArray(R.array.fahrs_quran);
            final int position = positionOfSura + 1;
            currentPage = fahrs_quran[positionOfSura];
            // size counts the start page too: entries 10 and 13 give 13 - 10 + 1 = 4 pages and
            // endPage = 10 + 4 - 1 = 13. Equal entries, or position 114, give a single page, and
            // fahrs_quran[114] is never read.
            size = position != 114 ? fahrs_quran[position] != fahrs_quran[positionOfSura] ? (fahrs_quran[position] - fahrs_quran[positionOfSura]) + 1 : 1 : 1;
            int endPage = currentPage + size - 1;

            // Creates the folder QuranPersenter writes to before the first request goes out.
            quranInternal = new File(getExternalFilesDir(null).toString() +
                    "/Abdullah/quran/");
            quranInternal.mkdirs();

            if (Utils.isOnline(this)) {

                // While a cancelled download's last page is still in flight, the request waits, so
                // two page chains never run together.
                if (!cancelDownload) {
                    // Progress restarts at zero, and the new dialog replaces tv_percentage and
                    // downloadProgress, which the callbacks update.
                    countDownloadedImage = 0;
                    showDownloadDialog(allSura.get(positionOfSura).getSuraName());
                    quranPersenter.downloadPage(currentPage, endPage, positionOfSura);
                } else {
                    Toast.makeText(this, "انتظر حتي انتهاء التحميل ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this , "لا يوجد اتصال بالانترنت" , Toast.LENGTH_SHORT).show();
            }
        }
    }

    class CopyQuran extends AsyncTask {

        /**
         * Runs on a background thread; onPostExecute then runs on the main thread, where the
         * progress dialog can be dismissed.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            // A copy that stopped partway left rows behind, so the table is rebuilt first.
            myDatabaseHelper.dropQuranTable();
            myDatabaseHelper.copyQuran();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(QuranActivity.this, "تم تهيئة القران الكريم", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 15 is handled; the message depends on whether READ_EXTERNAL_STORAGE is
        // now granted, not on grantResults.
        if (requestCode == 15) {
            if (Utils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "لقد حصلت علي أذن لتنزيل االسورة", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "لا يمكن حفظ ملف السورة بدون أذن", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showDownloadDialog(String suraName) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download);

        // A ColorDrawable with no color is fully transparent and replaces the default window
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        tv_percentage = (TextView) dialog.findViewById(R.id.tv_percentage);
        downloadProgress = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        TextView mTitleDialog = (TextView) dialog.findViewById(R.id.mTitleDialog);
        Button mCancelBtn = (Button) dialog.findViewById(R.id.mCancelBtn);
        mTitleDialog.setText("جاري تنزيل: سورة " + suraName);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only raises the flag; the page already requested still finishes, and
                // its callback sees the flag and stops the chain.
                cancelDownload = true;
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
