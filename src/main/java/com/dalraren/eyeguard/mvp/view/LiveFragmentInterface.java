package com.dalraren.eyeguard.mvp.view;

/**
 * The live tab as its presenter (LiveFragmentPre) sees it.
 */
public interface LiveFragmentInterface {

    /**
     * Shows the page label for page currentIndex (from 1) and numbers the windows again.
     */
    void Screen(int currentIndex);
}
