/*
 * Process-wide holder of the last known Location and of a list of callbacks. update stores a
 * non-null location and then runs every registered Runnable. addRunnable registers a callback and
 * also runs it once right away.
 */
package com.android.utils;

import android.location.Location;

import java.util.ArrayList;

public class MapHandle {
    private ArrayList<Runnable> list = new ArrayList();
    private static volatile MapHandle mapHandle = null;
    public static MapHandle getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (mapHandle == null) {
            synchronized (MapHandle.class) {
                if (mapHandle == null) {
                    mapHandle = new MapHandle();
                }
            }
        }
        return mapHandle;
    }
    private MapHandle() {
    }
    /**
     * 添加回调并立即执行一次
     *
     * @param runnable
     */
    public void addRunnable(Runnable runnable) {
        if (runnable!=null){
         list.add(runnable);
            runnable.run();
        }
    }
    public void remove(Runnable runnable) {
        if (runnable!=null){
            list.remove(runnable);
        }
    }
    public void clear() {
        list.clear();
    }
    private Location location;
    public Location getLocation(){
        if (location==null){
            // Until the first update, a placeholder Location with provider "GPS" is created once
            // and returned.
            location=new Location("GPS");
        }
        return location;
    }
    public void update(Location l){
        if (l!= null){
            location=l;
        }
        for (Runnable r:list) {
                r.run();
        }
    }
}
