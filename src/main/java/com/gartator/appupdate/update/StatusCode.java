/*
 * Status codes sent to UpdateCallback: zero means a dialog was shown, and negative values mark the
 * stage that failed.
 */
package com.gartator.appupdate.update;

public class StatusCode {
    public static final int SUCCESS = 0;
    public static final int EMPTY_DATA_ERROR = -1;
    public static final int DATA_PARSER_ERROR = -2;
    public static final int NEW_VERSION_ERROR = -3;
    public static final int VERSION_ERROR = -4;
    public static final int UNKNOWN_ERROR = -99;
}
