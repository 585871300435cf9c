/*
 * Callbacks for reporting download progress, a sura downloaded at a list position, a loaded list
 * of readers, or an error code.
 */
package com.braretro.islamic.abdallah.quran.ui.ReaderOfQuran.view;

import com.braretro.islamic.abdallah.quran.Reader;

import java.util.List;

public interface ReaderQuranView {
    void onProgress(int progress);

    void onSuccessDownloadSura(int position);

    void onSuccessDownloadReaders(List<Reader> readers);

    void onError(int code);
}
