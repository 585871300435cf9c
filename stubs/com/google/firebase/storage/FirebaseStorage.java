// Stands in for Firebase Storage: objects are files under <firebase.root>/storage/.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.root", "stubs/firebase"), "storage"));
    }
}
