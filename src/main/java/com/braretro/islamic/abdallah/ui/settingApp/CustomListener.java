/*
 * Package-private callbacks with the same name and index shape: one for adapter row taps, one for
 * the dialog to relay them.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

public class CustomListener {

    interface OnAzanMethodClick {
        void onClick(String azanMethod,int position);
    }
    interface OnAzanMethodDilogClick {
        void onClick(String azanMethod,int position);
    }
}
