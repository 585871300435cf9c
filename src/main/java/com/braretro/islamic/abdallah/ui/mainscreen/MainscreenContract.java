package com.braretro.islamic.abdallah.ui.mainscreen;

public interface MainscreenContract {

    /**
     * Implemented by MainActivity; setViewPager builds the main pager.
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
