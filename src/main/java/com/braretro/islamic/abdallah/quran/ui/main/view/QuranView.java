/*
 * Callbacks for a failure and for a downloaded page with counts.
 */
package com.braretro.islamic.abdallah.quran.ui.main.view;

public interface QuranView {
        void onError();
        void onSuccessDownloadPage(int page , int endPage, int positionOfSura);

}
