package com.braretro.islamic.abdallah.ui.mainscreen;

public interface MainscreenContract {

    /**
     * Callbacks from the presenter to the host screen.
     */
    interface MainscreenView{
        void setViewPager();

    }

    /**
     * Implemented by MainFragment; showQibla starts the compass and draws the needles.
     */
    interface MainFragView{
        void showQibla();
    }
}
