/*
 * Callbacks AzkarPersneter uses to give a screen its title and its list of Zekr items.
 */
package com.braretro.islamic.abdallah.ui.azkar.allAzkar;

import com.braretro.islamic.abdallah.model.data.Zekr;

import java.util.List;

public interface AzkarView {
    void showAzkar(List<Zekr> zekrList);
    void showTitle(String title);
}
