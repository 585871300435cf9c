package com.braretro.islamic.abdallah.model;

import com.braretro.islamic.abdallah.AbdallahAPP;
import com.braretro.islamic.abdallah.quran.Reader;
import com.braretro.islamic.abdallah.quran.Sura;
import com.braretro.islamic.abdallah.util.Utils;

import java.util.List;

/**
 * Saves the Quran readers and a reader's sura list through Utils on the application context.
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    public static DataManager getInstance() {
        return instance;
    }

    public void saveReaders(List<Reader> readers) {
        Utils.saveReaders(AbdallahAPP.context, readers);
    }

    public void saveQuranWithReader(List<Sura> quran, String readerId) {
        Utils.saveQuranWithReader(AbdallahAPP.context, quran, readerId);
    }
}
