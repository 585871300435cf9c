/*
 * Callback that receives the minute offset confirmed in ManualAdjustmentDialog.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

public interface ManualAdjustmentLisenter {
    public void adjustDate(int adjustedMinuate);
}
