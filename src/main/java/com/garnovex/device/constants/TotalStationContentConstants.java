/*
 * Collects string constants for total station settings: one preferences content name, then setting
 * keys in groups for laser and beep switches, instrument and distance parameters, view and
 * horizontal errors, scale, atmospheric and grid factors, and survey point, target, mode and light
 * values. Each key's text is identical to its constant's identifier, and the identifiers are used
 * as they stand.
 */
package com.garnovex.device.constants;

public class TotalStationContentConstants {
    /**
     * Name of the preferences content that the setting keys below belong with.
     */
    public static final String DEFAULT_TOTALSTATION_SHARED_PREFERENCES_CONTENT_NAME = "defaultTotalStationPrefereces";
    /**
     * Each key's value is its own identifier text. Changing a value changes the key that any
     * stored setting is written under and read back from, so data saved under the old text is no
     * longer found.
     */
    public static final String LASER_DOWN_ENABLE = "LASER_DOWN_ENABLE";
    public static final String LASER_INDICATION_ENABLE = "LASER_INDICATION_ENABLE";
    public static final String QUADRANT_BEEP_ENABLE = "QUADRANT_BEEP_ENABLE";
    public static final String EDM = "EDM";
    public static final String SN = "SN";
    public static final String DISTANCE_LIST = "DISTANCE_LIST";
    public static final String USE_CORRECT_ENABLE = "USE_CORRECT_ENABLE";
    public static final String CORRECT_INDEX_ERROR = "CORRECT_INDEX_ERROR";
    public static final String HORIZONTAL_COMPENSATE = "HORIZONTAL_COMPENSATE";
    public static final String VERTICAL_COMPENSATE = "VERTICAL_COMPENSATE";
    public static final String VERTICAL_COMPENSATE_CORRECT = "VERTICAL_COMPENSATE_CORRECT";
    public static final String HORIZONTAL_COMPENSATE_CORRECT = "HORIZONTAL_COMPENSATE_CORRECT";
    public static final String PSM = "PSM";
    public static final String MULTIPLE_CONSTANCE = "MULTIPLE_CONSTANCE";
    public static final String PPM = "PPM";
    public static final String DISTANCE_LEAST = "DISTANCE_LEAST";
    public static final String PLUS_CONSTANCE = "PLUS_CONSTANCE";

    /**
     * Error-correction keys, kept apart from the compensation and distance keys above.
     */
    public static final String CORRECT_VIEW_ERROR = "CORRECT_VIEW_ERROR";
    public static final String HORIZONTAL_ERROR = "HORIZONTAL_ERROR";

    /**
     * Factor keys for scale, atmospheric correction and grid. The grid factor has a separate
     * enable flag further down.
     */
    public static final String SCALE_FACTOR = "SCALE_FACTOR";
    public static final String ATMOSPHERIC_CORRECTION = "ATMOSPHERIC_CORRECTION";
    public static final String GRID_FACTOR = "GRID_FACTOR";

    /**
     * Survey keys for back point, station point, target, device height, mode and azimuth, followed
     * by grid, light and compensation state keys.
     */
    public static final String SURVERY_BACK_POINT_HEIGHT = "SURVERY_BACK_POINT_HEIGHT";
    public static final String SURVEY_BACK_TARGET_HEIGHT = "SURVEY_BACK_TARGET_HEIGHT";
    public static final String SURVEY_TARGET = "SURVEY_TARGET";
    public static final String SURVEY_TIMES = "SURVEY_TIMES";
    public static final String SURVEY_AZIMUTH = "SURVEY_AZIMUTH";
    public static final String SURVEY_BACK_POINT_EAST = "SURVEY_BACK_POINT_EAST";
    public static final String SURVEY_BACK_POINT_NORTH = "SURVEY_BACK_POINT_NORTH";
    public static final String SURVEY_POINT_EAST = "SURVEY_POINT_EAST";
    public static final String SURVEY_POINT_NORTH = "SURVEY_POINT_NORTH";
    public static final String SURVEY_POINT_HEIGHT = "SURVEY_POINT_HEIGHT";
    public static final String SURVEY_MODE = "SURVEY_MODE";
    public static final String SURVEY_DEVICE_HEIGHT = "SURVEY_DEVICE_HEIGHT";
    public static final String SRUVEY_SIDE = "SRUVEY_SIDE";
    public static final String GRID_FACTOR_ENABLE = "GRID_FACTOR_ENABLE";
    public static final String HA_CONST = "HA_CONST";
    public static final String CROSS_LIGHT_ENABLE = "CROSS_LIGHT_ENABLE";
    public static final String CROSS_BRIGHTNESS = "CROSS_BRIGHTNESS";
    public static final String COMPENSATE_STATE = "COMPENSATE_STATE";
}
