/*
 * Downloads one audio file on a background thread into a per-reader folder under the app's
 * external files directory. startDownload must come first: it fixes the target folder, URL and
 * reader, then runs the task. The task reads these fields, writes the file and reports through
 * three listeners given at construction. Percentages go to the progress listener, and the stored
 * position goes to the success listener. The error listener gets "false" on failure or "cancel" on
 * cancellation. cancelDownload works only after startDownload has created the task.
 */
package com.braretro.islamic.abdallah.downloadFile;

import android.os.AsyncTask;
import android.util.Log;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.quran.Reader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper {
   Reader reader;
   File quranInternal;
   String downloadUrl = "";
   String surahName = "";
   String type = "";

   DownloadResponse.SuccessListener successListener;
   DownloadResponse.ProgressListener progressListener;
   DownloadResponse.ErrorListener errorListener;
   AsyncTaskDownload asyncTaskDownload;
   /**
    * Zero-based index that names the saved file through getFileName and is echoed back to the
    * success listener.
    */
   int positionOfDownload;

    public DownloadHelper(DownloadResponse.SuccessListener successListener, DownloadResponse.ProgressListener progressListener, DownloadResponse.ErrorListener errorListener,int positionOfDownload){
        this.successListener=successListener;
        this.progressListener=progressListener;
        this.errorListener=errorListener;
        this.positionOfDownload=positionOfDownload;
    }

    public void startDownload(Reader reader,String downloadUrl) {
        // mkdirs creates the whole folder chain if it is missing, so FileOutputStream can open the
        // file later.
        quranInternal = new File(AbdallahAPP.context.getExternalFilesDir(null).toString() + "/Abdullah/" + reader.getPathOfSound());
        quranInternal.mkdirs();
        this.downloadUrl=downloadUrl;
        this.reader=reader;
        // surahName and type are the last and second-to-last path segments, so ".../a/b/x.mp3"
        // gives "x.mp3" and "b". A URL with no slash leaves one part, and indexing length - 2
        // throws.
        String[] urlParts = downloadUrl.split("/");
        surahName = urlParts[urlParts.length - 1];
        type = urlParts[urlParts.length - 2];
        asyncTaskDownload = new AsyncTaskDownload();
        asyncTaskDownload.execute();

    }

    public void cancelDownload(){
         if(asyncTaskDownload != null) {
              Log.d("OnCancell", "OnCancell11");
                // Passing true may interrupt the worker thread. AsyncTask then calls onCancelled
                // instead of onPostExecute.
                asyncTaskDownload.cancel(true);
         }
    }

    class AsyncTaskDownload extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            int progress=0;
            try {
                URL url = new URL(downloadUrl);
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                // The saved name comes from positionOfDownload, not from the URL.
                OutputStream output = new FileOutputStream(quranInternal.toString() +"/"+ getFileName(positionOfDownload));
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress.... An unknown length (-1) gives no percentage.
                    if (lenghtOfFile > 0) {
                      // total is a long, so the product does not overflow. For example, 512 of
                      // 2048 bytes gives 25.
                      progress = (int) (total * 100 / lenghtOfFile);
                      publishProgress(progress);
                    }
                    output.write(data, 0, count);
                    // The check comes after the write, so the chunk just read is still saved
                    // before the loop stops.
                    if(isCancelled()){
                        break;
                    }
                }


                // With an unknown length, a stream read to its end is the whole file.
                if (lenghtOfFile <= 0 && !isCancelled())
                    progress = 100;
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Success means the percentage reached exactly 100, or an unknown-length stream ended;
            // any exception or early break returns "false".
            if (progress==100)
                return "true";
            else
                return "false";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread and forwards only the first published value.
            progressListener.onProgress(progress[0]);
            Log.d("downloadFile", "progress: " + progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("downloadFile", "end: ");
            // Not reached after a cancel, so the error listener gets either "false" or "cancel",
            // never both from one run.
            if(result.equals("true")){
                successListener.onResponse(positionOfDownload);

            }else
                errorListener.onError("false");

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d("OnCancell", "cancel");
            Log.d("downloadFile", " cancel progress: ");
            errorListener.onError("cancel");
        }
    }

    // Builds a three-digit, zero-padded file name from a zero-based index
    String getFileName(int idx) {
        // idx 0 gives "001.mp3", idx 9 gives "010.mp3", and idx 113 gives "114.mp3".
        int i = idx + 1;
        String fileName = "";
        if (i < 10) {
            fileName = "00" + i + ".mp3";
        } else if (i < 100) {
            fileName = "0" + i + ".mp3";
        } else {
            fileName = i + ".mp3";
        }
        return fileName;
    }
}
