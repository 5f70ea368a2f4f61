/*
 * Wraps the AMap location SDK as a HashMapTask that passes each position fix to a listener as a
 * string-keyed map. The first handle call records privacy consent, builds the client and its
 * options, attaches the callback and starts periodic locating. handleMsg lets callers stop
 * locating or change the interval, and setLocationOption pushes the revised options into the
 * running client.
 */
package com.peldeno.amaplocation

import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.android.utils.BaseApplication
import com.android.utils.HashMapTask
import com.android.utils.HashMapTaskListener

class AMapLocationTask : HashMapTask {
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var templat: Double = 23.445
    /**
     * Always returns true; while a client exists, repeated calls do nothing, and a call after stop
     * builds a fresh client and listener.
     */
    override fun handle(hashMapTaskListener: HashMapTaskListener?): Boolean {
        if (mlocationClient === null) {
            // Consent is recorded before the client is constructed because the SDK expects privacy
            // consent to come first.
            AMapLocationClient.updatePrivacyShow(
                BaseApplication.getBaseApplication(),
                true,
                true
            )
            AMapLocationClient.updatePrivacyAgree(
                BaseApplication.getBaseApplication(),
                true
            )
            //初始化声明AMapLocationClient类对象
            mlocationClient = AMapLocationClient(BaseApplication.getBaseApplication())
            //初始化定位参数
            mLocationOption = AMapLocationClientOption()
            //语言切换
            val language: String =
                BaseApplication.getBaseApplication().resources.configuration.locale.language
            // Any language code containing "en" selects English geo text; every other code falls
            // back to DEFAULT.
            if (language.contains("en")) {
                mLocationOption?.geoLanguage = AMapLocationClientOption.GeoLanguage.EN
            } else {
                mLocationOption?.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
            }
        //设置定位监听
            mlocationClient?.setLocationListener(object : AMapLocationListener {
                override fun onLocationChanged(amapLocation: AMapLocation?) {
                    // Each callback gets a fresh map, and the listener is called even for a null
                    // location or a non-zero errorCode, in which case the map arrives empty and
                    // receivers must cope with missing keys.
                    val map = HashMap<String, Any>()
                    if (amapLocation != null) {
                        if (amapLocation.errorCode == 0) {
                            //定位成功回调信息，设置相关消息
                            amapLocation.getGpsAccuracyStatus()
                            amapLocation.hasAltitude()
                            map["locationType"] = amapLocation.locationType
                            map["coordType"] = amapLocation.coordType
                            map["time"] = amapLocation.time
                            map["latitude"] = amapLocation.latitude
                            map["longitude"] = amapLocation.longitude
                            map["accuracy"] = amapLocation.accuracy
                            map["gpsAccuracyStatus"] = amapLocation.gpsAccuracyStatus

                        } else {
                            Log.e(
                                "TAG",
                                amapLocation.errorCode.toString() + "定位不佳"
                            )
                        }
                    }
                    hashMapTaskListener?.handle(map)
                }
            })
            //设置定位间隔,单位毫秒
            mLocationOption?.interval = 2000
            //关闭WiFi扫描
            mLocationOption?.isWifiScan = false
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置是否返回地址信息
            mLocationOption?.isNeedAddress = false
            //设置定位间隔
            setLocationOption(2000)
            //传感器
            mLocationOption?.isSensorEnable = true
            //单次定位
            mLocationOption?.isOnceLocationLatest = true

            //是否允许模拟位置
            mLocationOption?.isMockEnable = true
            //给定位客户端对象设置定位参数
            mlocationClient?.setLocationOption(mLocationOption)
            //启动定位
            mlocationClient?.startLocation()
        }
        return true
    }

    fun setLocationOption(milliseconds: Long) {
        // Intervals of 1000 ms or less become 2000, so 500 turns into 2000 while 1500 is kept as
        // is.
        if (milliseconds <= 1000) {
            mLocationOption?.interval = 2000
        } else {
            mLocationOption?.interval = milliseconds
        }
        // Reapplying the options is what makes a new interval reach a running client; before
        // handle or after stop the client is null and only the stored option changes.
        mlocationClient?.setLocationOption(mLocationOption)
    }

    fun stop() {
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation() //停止定位后，本地定位服务并不会被销毁
            // onDestroy frees the SDK client, and nulling the field lets the next handle call
            // rebuild it.
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    override fun handleMsg(hashMap: java.util.HashMap<String, Any?>?): Any? {
        if (hashMap != null) {
            // The action value is compared with boxed Ints, so -1 stops and 2 changes the
            // interval; a Long -1 or any other value matches nothing.
            when (hashMap["action"]) {
                -1 -> {
                    stop()
                }
                2 -> {
                    if (hashMap.containsKey("locationinterval")) {
                        val tempInterval = hashMap["locationinterval"]
                        // Int values are widened to Long, so 5000 becomes 5000L; other types are
                        // ignored.
                        if (tempInterval is Int) {
                            setLocationOption(tempInterval * 1L)
                        } else if (tempInterval is Long) {
                            setLocationOption(tempInterval)
                        }
                    }
                }
            }
        }
        // Returns 0 whatever the action was.
        return 0
    }

}
