// Stands in for Firebase's StorageReference: one file under the storage folder, through play-services-tasks.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Tasks here finish before the method returns; getDownloadUrl gives a file: URI and getBucket a
 * folder path, where Firebase gives an HTTPS URL and a bucket name.
 */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public String getName() {
        return file.getName();
    }

    public String getBucket() {
        return FirebaseStorage.getInstance().getReference().file.getPath();
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        try {
            if (!file.isFile()) throw new FileNotFoundException(file.getPath());
            if (file.length() > maxDownloadSizeBytes) throw new IOException("larger than " + maxDownloadSizeBytes + " bytes");
            source.setResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file.isFile()) source.setResult(Uri.fromFile(file.getAbsoluteFile()));
        else source.setException(new FileNotFoundException(file.getPath()));
        return source.getTask();
    }
}
