package com.dalraren.eyeguard.calendar.model;

/**
 * Display settings of the playback calendar; the playback tab builds it with the defaults.
 */
public class MNCalendarVerticalConfig {

    /**
     * Builds a {@link MNCalendarVerticalConfig}.
     */
    public static class Builder {

        public MNCalendarVerticalConfig build() {
            return new MNCalendarVerticalConfig();
        }
    }
}
