package com.braretro.islamic.abdallah.model.data;

/**
 * A row of the manual adjustment list: a prayer name, its stored offset and the key it is stored under.
 */
public class PrayerTime extends CustomPrayerTime {

    public PrayerTime(String name, int manualUpdate, String updatePrayerTimeKey) {
        setName(name);
        setManualUpdate(manualUpdate);
        setUpdatePrayerTimeKey(updatePrayerTimeKey);
    }
}
