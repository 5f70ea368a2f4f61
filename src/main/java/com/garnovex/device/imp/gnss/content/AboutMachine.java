/*
 * Holds a snapshot of host status readings (temperature, free and total disk space, power percent)
 * together with a boolean flag that the one-argument constructor or setStatue sets.
 */
package com.garnovex.device.imp.gnss.content;

public class AboutMachine
{

    public static class DeviceAboutInfo
    {
        /**
         * Starts false, and the four-argument constructor leaves it false, so only the
         * one-argument constructor or setStatue can make it true.
         */
        boolean statue = false;

        double hostTemperature;    /*host temperature points*/
        double diskVolume;    /*host free disk space*/
        double diskTotalVolume;    /*host total disk space*/
        int   powerFree;         /*power percent*/

        public DeviceAboutInfo(double hostTemperature, int powerFree, double diskVolume, double diskTotalVolume)
        {
            this.hostTemperature = hostTemperature;
            this.diskVolume = diskVolume;
            this.diskTotalVolume = diskTotalVolume;
            this.powerFree = powerFree;
        }
        /**
         * Builds an instance that carries only the flag; every reading stays at its zero default.
         */
        public DeviceAboutInfo(boolean statue)
        {
            this.statue = statue;
        }

        public boolean isStatue()
        {
            return statue;
        }

        public void setStatue(boolean statue)
        {
            this.statue = statue;
        }

        public double getHostTemperature()
        {
            return hostTemperature;
        }

        public double getDiskVolume()
        {
            return diskVolume;
        }

        public double getDiskTotalVolume()
        {
            return diskTotalVolume;
        }

        public int getPowerFree()
        {
            return powerFree;
        }

    }

}
