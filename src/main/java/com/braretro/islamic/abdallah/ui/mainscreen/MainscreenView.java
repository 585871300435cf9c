/*
 * Callbacks that MainScreenPersenter uses to report whether the ad fetch succeeded.
 */
package com.braretro.islamic.abdallah.ui.mainscreen;

public interface MainscreenView {

    void onSucess();
    void onError();

}
