package com.dalraren.eyeguard.view.phasedseekbar;

/**
 * Told which step of a {@link PhasedSeekBar} the user released the bar on.
 */
public interface PhasedListener {

    void onPositionSelected(int position);
}
