/*
 * Callback that reports a dialog choice as an int.
 */
package com.braretro.islamic.abdallah.util;

public interface ListenerToDialog {
    public  void onClick(int which);
}
