/*
 * Fetches one Quran page image from Firebase Storage, saves it under the app's external files
 * directory and reports back to a QuranView, so the caller can request the following page.
 * downloadPage stores the page range and sura position in fields. The asynchronous success
 * callback reads nextPage and quranInternal from those fields, so a second call made before it
 * fires changes the page number it reports.
 */
package com.braretro.islamic.abdallah.quran.ui.main.persenter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.quran.ui.main.view.QuranView;
import com.braretro.islamic.abdallah.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class QuranPersenter {

    File quranInternal;
    Context context;
    QuranView quranView;
    int currentPage;
    int endPage;
    int positionOfSura;
    int nextPage = 0;

    public QuranPersenter(Context context, QuranView quranView) {
        this.context = context;
        this.quranView = quranView;
    }

    String downloadUrl;
    FirebaseStorage storage;
    StorageReference storageRef;

    public void downloadPage(int currentPage , int endPage , int positionOfSura) {
        // nextPage starts at the requested page and is incremented after a successful write, so the
        // callback receives the next page number to fetch.
        this.nextPage = currentPage;
        this.currentPage = currentPage;
        this.endPage = endPage;
        this.positionOfSura = positionOfSura;
        // This is the same folder QuranActivity creates; each page is written there as
        // p<page>.png, and FileOutputStream overwrites any earlier copy.
        quranInternal = new File(AbdallahAPP.context.getExternalFilesDir(null).toString() +
                "/Abdullah/quran/");
        quranInternal.mkdirs();
        downloadUrl = Constants.QuranUrl + "/elmoshaf/p" + currentPage + ".png";
        storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        storageRef = storage.getReference();
        // getBytes fails any object larger than 1 MiB (1024*1024 bytes); that failure, like a
        // failed write, is passed to quranView.onError.
        storageRef.child("quran/p" + currentPage + ".png").getBytes(1024*1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                Log.d("storage", "bytes" + bytes.length);

                try {
                    // currentPage here is the method parameter captured by the callback, not the
                    // field, so the file name matches the page that was fetched.
                    OutputStream os = new FileOutputStream(quranInternal.toString() + "/p" +currentPage + ".png");
                    try {
                        os.write(bytes, 0, bytes.length);
                        os.flush();
                    } finally {
                        os.close();
                    }
                    // Reached only after the write and close succeed; any exception goes to
                    // onError instead. For example, downloadPage(10, 13, 0) writes p10.png and
                    // then calls onSuccessDownloadPage(11, 13, 0).
                    nextPage++;
                    quranView.onSuccessDownloadPage(nextPage , endPage ,positionOfSura);
                } catch (Exception e) {
                    e.printStackTrace();
                    quranView.onError();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                exception.printStackTrace();
                quranView.onError();

            }
        });

    }
}
