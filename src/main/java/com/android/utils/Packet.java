/*
 * Runnable task unit with a counter, action and value strings, an attached object and a timeout
 * that defaults to 6000; run does nothing, so subclasses supply the work.
 */
package com.android.utils;

public class Packet implements Runnable {
    public int i=0;
    public String action ="";
    public String value="";
    private long timeout=6000;

    public void setObject(Object object) {
        this.object = object;
    }

    private Object object;

    public Object getObject() {
        return object;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void add() {
        i++;
    }
    public void reset(){
        i--;
    }
    @Override
    public void run() {

    }

}
