/*
 * Connects the reader screen to two data sources: a DownloadHelper that fetches one sura's audio
 * file, and the Firebase "newReaders" node that lists reciters. downloadSura creates a new helper
 * on each call and sends its success, progress and error callbacks to the view. cancelDownload
 * acts on whichever helper was created last, so it needs an earlier downloadSura call.
 * downloadReaders reads the node, caches the result through DataManager and hands the list to the
 * view.
 */
package com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.persenter;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.braretro.islamic.abdallah.downloadFile.DownloadHelper;
import com.braretro.islamic.abdallah.downloadFile.DownloadResponse;
import com.braretro.islamic.abdallah.model.DataManager;
import com.braretro.islamic.abdallah.quran.Reader;
import com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view.ReaderQuranView;
import com.braretro.islamic.abdallah.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class ReaderQuranPersenter {
    ReaderQuranView readerQuranView;
    DownloadHelper downloadHelper;
    public ReaderQuranPersenter(ReaderQuranView readerQuranView) {
        this.readerQuranView = readerQuranView;
    }

    /**
     * The index passed in is given to the helper and comes back in onResponse, so the view learns
     * which sura finished without keeping its own record.
     */
    public void downloadSura(Reader reader, String downloadUrl,int index){
         downloadHelper =new DownloadHelper(new DownloadResponse.SuccessListener() {
            @Override
            public void onResponse(int index) {
                readerQuranView.onSuccessDownloadSura(index);
            }
        }, new DownloadResponse.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                readerQuranView.onProgress(progress);
            }
        },new DownloadResponse.ErrorListener() {
            @Override
            public void onError(String error) {
                // Only the exact error text "cancel" counts as a user cancel; any other message is
                // reported as an unknown error.
                if(error.equals("cancel")){
                    readerQuranView.onError(Constants.Cancel_Download);
                }else {
                    readerQuranView.onError(Constants.Unkown_Error);
                }

            }
        },index);
         downloadHelper.startDownload(reader,downloadUrl );
    }

    public void cancelDownload (){
        downloadHelper.cancelDownload();
    }

    public void downloadReaders(){
        // Declared outside the listener so the loop below fills one list; removing the listener
        // after the first delivery keeps the list from being filled twice.
        final List<Reader> readers =new ArrayList<>();
        DatabaseReference mDatabase;
       final  DatabaseReference readersRef ;
        mDatabase = FirebaseDatabase.getInstance().getReference();
        readersRef =  mDatabase.child("newReaders");
        readersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {


                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            Reader reader = dataSnapshot1.getValue(Reader.class);
                            readers.add(reader);
                        }
                        DataManager.getInstance().saveReaders(readers);
                        readerQuranView.onSuccessDownloadReaders(readers);
                        // Detaches after the first snapshot that exists, which makes this a
                        // one-time read; a snapshot that does not exist leaves the listener
                        // attached until data arrives.
                        readersRef.removeEventListener(this);

                    }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                readerQuranView.onError(Constants.Faild_get_readers);
            }

        });
    }




}
