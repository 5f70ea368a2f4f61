/*
 * A plain stored record of a string key, a user id, a timestamp and an integer status, set through
 * setters, with only key and status read back.
 */
package com.android.utils;

import com.peldeno.sql.SQLExclude;
import com.peldeno.sql.SQLID;

/**
 * Read mark of one key for one user; status 1 means read.
 */
@SQLExclude("autoupdate")
public class ReadStatistics {
    /**
     * The id annotation marks key as the record's identifier column.
     */
    @SQLID("id")
    private String key = "";
    private String uid = "";
    private long time;
    private int status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
