/*
 * Registry that maps a four-part description (brand, product type, device type, data link) to the
 * DeviceBuilder class that creates such a device. The static initializer fills it once at class
 * load. The query methods walk it in insertion order to list brands, product types and data links.
 * Builder looks up an exact description, instantiates the builder reflectively, passes it the
 * content and returns the built Device.
 */
package com.garnovex.device;

import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.cors.imp.CorsNtripDeviceBuilder;
import com.garnovex.device.imp.gnss.imp.GpsBluetoothDeviceBuilder;
import com.garnovex.device.imp.gnss.imp.GpsDemoDeviceBuilder;
import com.garnovex.device.imp.gnss.imp.GpsLocalDeviceBuilder;
import com.garnovex.device.imp.gnss.imp.GpsSerialPortDeviceBuilder;
import com.garnovex.device.imp.gnss.imp.GpsSocketDeviceBuilder;
import com.garnovex.device.imp.totalstation.imp.AndroidTotalStationSerialPortBuilder;
import com.garnovex.device.imp.totalstation.imp.TotalStationTServerBuilder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DeviceManager {

    public static final DeviceManager instance = new DeviceManager();

    public static Device rtkDevice = null;
    public static DeviceBuilderDefine rtkDeviceBuilderDefine = null;

    /**
     * Declared before the static block that writes to it, so it is already initialized there;
     * equal defines overwrite each other, and insertion order fixes the order of query results.
     */
    private static Map<DeviceBuilderDefine, Class<? extends DeviceBuilder>> builderMap = new LinkedHashMap<>();

    static {
        // GNSS entries use the same product type as DeviceBuilderDefine's default, so a Builder
        // that never calls productType still matches them.
        initGnssDevice("South");
        initGnssDevice("Kolida");
        initGnssDevice("Sanding");
        initGnssDevice("Ruide");
        initGnssDevice("tianyu");
        instance.register(new DeviceBuilderDefine("South", "", DeviceType.TotalStation, DeviceType.SerialPort), AndroidTotalStationSerialPortBuilder.class);
        instance.register(new DeviceBuilderDefine("South", "", DeviceType.TotalStation, DeviceType.TServer), TotalStationTServerBuilder.class);
        instance.register(new DeviceBuilderDefine("South", "", DeviceType.Cors, DeviceType.Ntrip), CorsNtripDeviceBuilder.class);
    }

    /**
     * Registers the same five GNSS builder classes under one brand, one per data link; brands are
     * matched exactly and case-sensitively.
     */
    private static void initGnssDevice(String brand) {
        instance.register(new DeviceBuilderDefine(brand, "", DeviceType.Gnss, DeviceType.Bluetooth), GpsBluetoothDeviceBuilder.class);
        instance.register(new DeviceBuilderDefine(brand, "", DeviceType.Gnss, DeviceType.Demo), GpsDemoDeviceBuilder.class);
        instance.register(new DeviceBuilderDefine(brand, "", DeviceType.Gnss, DeviceType.LocalGps), GpsLocalDeviceBuilder.class);
        instance.register(new DeviceBuilderDefine(brand, "", DeviceType.Gnss, DeviceType.SerialPort), GpsSerialPortDeviceBuilder.class);
        instance.register(new DeviceBuilderDefine(brand, "", DeviceType.Gnss, DeviceType.WLAN), GpsSocketDeviceBuilder.class);
    }

    public void register(DeviceBuilderDefine define, Class<? extends DeviceBuilder> builder) {
        builderMap.put(define, builder);
    }

    /**
     * Distinct brands for the type, in first-registration order; an unknown type yields an empty
     * list.
     */
    public List<String> getSupportBrand(DeviceType type) {
        List<String> brandList = new LinkedList<>();
        Set<DeviceBuilderDefine> keySet = builderMap.keySet();
        for (DeviceBuilderDefine key : keySet) {
            if (key.deviceType == type && !brandList.contains(key.brand)) {
                brandList.add(key.brand);
            }
        }
        return brandList;
    }

    /**
     * A null brand matches nothing, since key.brand.equals(null) is false.
     */
    public List<String> getSupportProductType(DeviceType type, String brand) {
        List<String> typeList = new LinkedList<>();
        Set<DeviceBuilderDefine> keySet = builderMap.keySet();
        for (DeviceBuilderDefine key : keySet) {
            if (key.deviceType == type && key.brand.equals(brand) && !typeList.contains(key.productType)) {
                typeList.add(key.productType);
            }
        }
        return typeList;
    }

    /**
     * For a brand registered by initGnssDevice, asked with Gnss and its registered product type,
     * this returns Bluetooth, Demo, LocalGps, SerialPort and WLAN, in that order.
     */
    public List<DeviceType> getSupportDataLink(String brand, DeviceType type, String productType) {
        List<DeviceType> deviceTypeList = new LinkedList<>();
        Set<DeviceBuilderDefine> keySet = builderMap.keySet();
        for (DeviceBuilderDefine key : keySet) {
            if (key.deviceType == type && key.brand.equals(brand) && key.productType.equals(productType) && !deviceTypeList.contains(key.dataLink)) {
                deviceTypeList.add(key.dataLink);
            }
        }
        return deviceTypeList;
    }

    /**
     * Value key: equals and hashCode cover all four fields, so separately built instances with the
     * same values find the same entry; a define already used as a key must not be changed through
     * its setters.
     */
    public static class DeviceBuilderDefine {
        String brand = "";
        String productType = "";
        DeviceType dataLink = DeviceType.None;
        DeviceType deviceType;

        public DeviceBuilderDefine(String brand, String type, DeviceType deviceType, DeviceType dataLink) {
            this.brand = brand;
            this.dataLink = dataLink;
            this.productType = type;
            this.deviceType = deviceType;
        }

        public DeviceBuilderDefine() {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DeviceBuilderDefine that = (DeviceBuilderDefine) o;
            return Objects.equals(brand, that.brand) &&
                    Objects.equals(productType, that.productType) &&
                    deviceType == that.deviceType &&
                    dataLink == that.dataLink;
        }

        @Override
        public int hashCode() {
            return Objects.hash(brand, productType, deviceType, dataLink);
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public DeviceType getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        public DeviceType getDataLink() {
            return dataLink;
        }

        public void setDataLink(DeviceType dataLink) {
            this.dataLink = dataLink;
        }
    }

    public static class Builder {
        DeviceBuilderDefine deviceBuilderDefine;
        BaseDeviceContent deviceContent;

        public Builder() {
            this.deviceBuilderDefine = new DeviceBuilderDefine();
            this.deviceContent = new BaseDeviceContent();
        }

        /**
         * Returns null when no builder is registered for the exact define, e.g. when dataLink is
         * left as None, and also when reflective creation fails.
         */
        public Device build() {
            Class<? extends DeviceBuilder> builderClass = builderMap.get(deviceBuilderDefine);
            if (builderClass != null) {
                try {
                    // Needs an accessible no-arg constructor; content is passed before build so
                    // the builder is configured when it creates the Device.
                    DeviceBuilder deviceBuilder = builderClass.newInstance();
                    deviceBuilder.content(deviceContent);
                    return deviceBuilder.build();
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public Builder brand(String brand) {
            this.deviceBuilderDefine.setBrand(brand);
            return this;
        }

        public Builder productType(String productType) {
            this.deviceBuilderDefine.setProductType(productType);
            return this;
        }

        public Builder deviceType(DeviceType deviceType) {
            this.deviceBuilderDefine.setDeviceType(deviceType);
            return this;
        }

        public Builder dataLink(DeviceType dataLink) {
            this.deviceBuilderDefine.setDataLink(dataLink);
            return this;
        }

        /**
         * Replaces values set earlier through brand, productType, deviceType or dataLink; after
         * this, those setters change the passed object itself.
         */
        public Builder deviceBuilderDefine(DeviceBuilderDefine deviceBuilderDefine) {
            this.deviceBuilderDefine = deviceBuilderDefine;
            return this;
        }

        public Builder content(BaseDeviceContent deviceContent) {
            this.deviceContent = deviceContent;
            return this;
        }
    }
}
