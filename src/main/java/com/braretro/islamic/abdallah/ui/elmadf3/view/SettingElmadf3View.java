package com.braretro.islamic.abdallah.ui.elmadf3.view;

/**
 * Marker contract held by the settings presenter; it declares no methods.
 */
public interface SettingElmadf3View {
}
