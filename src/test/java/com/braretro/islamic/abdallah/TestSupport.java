package com.braretro.islamic.abdallah;

import com.braretro.islamic.abdallah.util.Constants;

import java.io.File;
import java.io.IOException;

import localserver.StaticFileServer;

/** Points the stand-ins at their sample data in stubs/ and starts the local Quran file server once. */
public class TestSupport {
    private static StaticFileServer server;

    public static synchronized String startStandIns() throws IOException {
        if (System.getProperty("firebase.root") == null) System.setProperty("firebase.root", "stubs/firebase");
        if (server == null) {
            server = StaticFileServer.start(new File("stubs/server"), 0);
            System.setProperty("quran.url", server.getUrl() + "quran/");
        }
        Constants.QuranUrl = System.getProperty("quran.url");
        return Constants.QuranUrl;
    }
}
