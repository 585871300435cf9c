/*
 * Groups the three callback interfaces that a download uses for success, progress and errors.
 */
package com.braretro.islamic.abdallah.downloadFile;

public class DownloadResponse {

    public interface SuccessListener {
        void onResponse(int position);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
    public interface ErrorListener {
        void onError(String error);
    }
}
