package com.braretro.islamic.abdallah.ui.elmadf3.persenter;

import com.braretro.islamic.abdallah.ui.elmadf3.view.SettingElmadf3View;

/**
 * Presenter for the settings screen. It only stores the view it is given and holds no other state
 * or logic.
 */
public class SettingElmadf3Persenter {

    SettingElmadf3View settingElmadf3View;

    public SettingElmadf3Persenter(SettingElmadf3View settingElmadf3View) {
        this.settingElmadf3View = settingElmadf3View;
    }
}
