/*
 * Wraps MdidSdkHelper to request device identifiers and passes results to an optional
 * AppIdsUpdater. Constructing an instance loads the native library, and a version mismatch only
 * produces a warning. getDeviceIds initializes the certificate once per instance, sets a timeout,
 * and starts the SDK with this object as the listener, so results arrive in onSupport. onSupport
 * forwards them through onOAID, or calls onError when the supplier is null. For failure return
 * codes, getDeviceIds calls onSupport itself with a fresh IdSupplierImpl, so the updater still
 * receives a callback. The companion reads PEM text from assets, and getCertInfo summarizes a
 * certificate.
 */
package com.peldeno.utils

import android.content.Context
import android.util.Log
import com.android.utils.FileUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat

class OAIDHelper(private val appIdsUpdater: AppIdsUpdater?) : IIdentifierListener {
    /**
     * onError is called only when onSupport receives a null supplier; every other callback goes to
     * onOAID.
     */
    interface AppIdsUpdater {
        fun onError(id:String)
        fun onOAID(isSupported: Boolean, isLimited: Boolean, id: String?)
    }

    /**
     * Stays false until InitCert returns true; once it is true, later getDeviceIds calls on this
     * instance skip certificate setup.
     */
    private  var isCertInit = false
    /**
     * Passed to InitSdk as its logging flag, so it must be set before getDeviceIds is called.
     */
    var isSDKLogOn = true
    override fun onSupport(idSupplier: IdSupplier?) {
        if (idSupplier == null) {
            appIdsUpdater?.onError("supplier is null")
            return
        }
        val oaidInfo:String?
        val isSupport = idSupplier.isSupported
        val isLimit = idSupplier.isLimited
        // The oaid may be null and is forwarded unchanged.
        oaidInfo = idSupplier.oaid
        appIdsUpdater?.onOAID(isSupport, isLimit,oaidInfo)

    }

    companion object {
        const val  ASSET_FILE_NAME_CERT = "com.peldeno.navi.cert.pem"
        const val HELPER_VERSION_CODE = 20220420
        const val TAG = "DemoHelper"
         /**
          * Appends a newline after every line, including the last, so a two-line asset "A", "B"
          * yields "A\nB\n". An IOException is logged and returns an empty string. A null name
          * throws at the !! instead.
          */
         fun loadPemFromAssetFile(
            context: Context,
            assetFileName: String?
        ): String {
            return try {
                val `is`: InputStream = context.assets.open(assetFileName!!)
                val bufferedReader = BufferedReader(InputStreamReader(`is`))
                // use closes the reader and its asset stream even when reading throws.
                bufferedReader.use {
                val stringBuilder = StringBuilder()
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {

                    stringBuilder.append(line).append('\n')
                }
                stringBuilder.toString()
                }
            } catch (e: IOException) {
               Log.e(TAG,"loadPemFromAssetFile failed")
                ""
            }
        }
    }

    /**
     * The native library must be loaded before any MdidSdkHelper call; a version mismatch is only
     * logged.
     */
    init {
        System.loadLibrary("msaoaidsec")
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
           Log.w(TAG,"SDK version not match.")
        }
    }

    /**
     * Requests only the OAID, not the VAID or AAID.
     */
    fun getDeviceIds(cert:File?,cxt: Context) {
               getDeviceIds(cert,cxt, true, false, false)
    }

    /**
     * Parses the PEM text as X.509; a parse failure returns the format-error marker. Otherwise it
     * returns subject, validity dates and a status line.
     */
    fun getCertInfo( appCertPem:String): String {
        val inputStream: InputStream = ByteArrayInputStream(appCertPem.toByteArray())
        val cert: X509Certificate
        cert = try {
            val certFactory = CertificateFactory.getInstance("X.509")
            certFactory.generateCertificate(inputStream) as X509Certificate
        } catch (e: CertificateException) {
            return "[Cert Format Error]"
        }
        // SimpleDateFormat formats in the device's default time zone.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val certInfo = """
                Cert:
                SubjectName: ${cert.subjectX500Principal.name}
                Not Before: ${df.format(cert.notBefore)}
                Not After: ${df.format(cert.notAfter)}
                """.trimIndent()
        try {
            // checkValidity compares the validity window with the current time, and each outcome
            // selects the trailing tag.
            cert.checkValidity()
        } catch (e: CertificateExpiredException) {
            return certInfo + "\n[Expired]"
        } catch (e: CertificateNotYetValidException) {
            return certInfo + "\n[NotYetValid]"
        }
        return certInfo + "\n[Valid]"
    }

    /**
     * 获取各种厂商的支持库返回的不同的ID信息
     * @param cert
     * @param cxt
     * @param isGetOAID 是否获取OAID信息。true：获取，false:不获取。
     * @param isGetVAID 是否获取应用开发者ID信息。true：获取，false:不获取。
     * @param isGetAAID 是否获取应用匿名标识信息。true：获取，false:不获取。
     */
    fun getDeviceIds(cert:File?,cxt: Context, isGetOAID: Boolean, isGetVAID: Boolean, isGetAAID: Boolean) {
        // If InitSdk throws, ret stays 0 and falls through to the unknown-code branch.
        var ret = 0
        if (!isCertInit) {
            try {
                // Only Error is caught here, so exceptions thrown while reading the file propagate
                // to the caller.
                isCertInit = MdidSdkHelper.InitCert(cxt,FileUtils.readFile(cert))
            } catch (e: Error) {
                e.printStackTrace()
            }
            if(!isCertInit) {
                Log.w(TAG,"getDeviceIds: cert init failed")
            }
        }


        //cert 证书初始化成功后，不需要再次初始化

        //设置获取OAID等待时间，单位为ms
        try {
            // 5000 ms timeout, applied globally on each call.
            MdidSdkHelper.setGlobalTimeout(5000)
        } catch (e: Error) {
            e.printStackTrace()
        }

        //异步返回初始化结果，OAID等结果在 IIdentifierListener 中获取
        try {
            // Passing this as the listener makes asynchronous results arrive in onSupport.
            ret = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, isGetOAID, isGetVAID, isGetAAID, this)
        } catch (error: Error) {
            error.printStackTrace()
        }
        // Used only by the failure branches below.
        val supplier: IdSupplier? = IdSupplierImpl()



        // The sync and async codes only log, leaving the callback to the SDK listener. The other
        // listed codes call onSupport with the fresh supplier so the updater receives onOAID.
        // Unknown codes, including 0, only log.
        when (ret) {
            1008610 -> Log.i(TAG,"result ok (sync)")
            1008614 -> Log.i(TAG,"result delay (async)")
            1008612 -> {
                Log.w(TAG,"device not supported")
                onSupport(supplier)
            }
            1008613 -> {
                Log.w(TAG,"failed to load config file")
                onSupport(supplier)
            }
            1008611 -> {
                Log.w(TAG,"manufacturer not supported")
                onSupport(supplier)
            }
            1008616 -> {
                Log.w(TAG,"cert not init or check not pass")
                onSupport(supplier)
            }
            1008615 -> {
                Log.w(TAG,"sdk call error")
                onSupport(supplier)
            }
            else -> Log.w(TAG,"getDeviceIds: unknown code: $ret")
        }
    }
}
