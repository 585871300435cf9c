/*
 * Holds one prayer time entry as a plain bean: a name, a time as a long, an int manual-update
 * value, a key string, a prayer index and display text. It has no logic. Setters store whatever
 * they are given without checks, and unset fields keep the Java defaults of null or zero.
 */
package com.braretro.islamic.abdallah.model.data;

public class CustomPrayerTime {

    private String name;
    private long time;
    /**
     * Kept as an int rather than a boolean, and nothing here limits its range.
     */
    private int manualUpdate;
    private String updatePrayerTimeKey;
    private int prayerIndex;
    private String prayerTimeText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getManualUpdate() {
        return manualUpdate;
    }

    public void setManualUpdate(int manualUpdate) {
        this.manualUpdate = manualUpdate;
    }

    public String getUpdatePrayerTimeKey() {
        return updatePrayerTimeKey;
    }

    public void setUpdatePrayerTimeKey(String updatePrayerTimeKey) {
        this.updatePrayerTimeKey = updatePrayerTimeKey;
    }

    public int getPrayerIndex() {
        return prayerIndex;
    }

    public void setPrayerIndex(int prayerIndex) {
        this.prayerIndex = prayerIndex;
    }

    public String getPrayerTimeText() {
        return prayerTimeText;
    }

    public void setPrayerTimeText(String prayerTimeText) {
        this.prayerTimeText = prayerTimeText;
    }
}
