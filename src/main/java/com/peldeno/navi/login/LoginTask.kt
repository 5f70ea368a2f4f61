/*
 * Signs a user in against the server on a background thread and caches what the reply returns. The
 * login request carries the name, an RSA-encrypted password joined to a timestamp, and an
 * uppercase SHA hex digest of the password. A successful reply goes to parseData, which replaces
 * the stored ship rows, writes the raw reply to a file named after the user id, and then calls
 * loadUserInfo to read that file back and hand the token to HttpUtils. checkLoginInfo reuses
 * parseData when a token is already held, so a refresh follows the same path without a caller
 * Packet. Callers learn the outcome through Packet objects whose action is "0" on success and "1"
 * on failure.
 */
package com.peldeno.navi.login

import android.util.Base64

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.RsaUtils

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

class LoginTask {
    /**
     * Hashes the UTF-8 bytes with the "SHA" digest and writes each byte as two lowercase hex
     * digits, padding values below 16 with a zero, so byte 0x0A becomes "0a"; returns an empty
     * string if the algorithm cannot be obtained.
     */
    @Throws(Exception::class)
    private fun shaEncode(inStr: String): String {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("SHA")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        val byteArray = inStr.toByteArray(Charset.forName("UTF-8"))
        val md5Bytes = md?.digest(byteArray)
        val hexValue = StringBuilder()
        for (i in md5Bytes!!.indices) {
            // Masking with 0xff turns a negative signed byte such as -1 into 255, so toHexString
            // gives "ff" rather than a sign-extended value.
            val `val` = md5Bytes[i].toInt() and 0xff
            if (`val` < 16) {
                hexValue.append("0")
            }
            hexValue.append(Integer.toHexString(`val`))
        }
        return hexValue.toString()
    }

    /**
     * The whole exchange runs on a ThreadManager worker, so the Packet also runs on that thread;
     * each path that completes runs it once.
     */
    fun login(name: String, password: String, runnable: Packet) {
        ThreadManager.getInstance().execute(Runnable {
            val P = Base64.encodeToString(password.toByteArray(), Base64.DEFAULT)
            // mis keeps the Base64 text only if shaEncode throws; when the algorithm is
            // unavailable shaEncode returns an empty string instead, and mis becomes empty.
            var mis = P
            try {
                mis = shaEncode(password).uppercase(Locale.ROOT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The plaintext is the password joined to the current epoch milliseconds by "&", so
            // each request yields a different ciphertext.
            val pwd = RsaUtils.encryptByPublicKey("MIGfMA0GCSqGQMs3HDYWZCJOO6HOTLKXyKJVdVGxc6ATsUN5KWiw93pdxtclDa3bg+BjLDSz0jc3DcJrIfxd1rLqN8HCqBp+m/2DrbwP7euf2P8I6gE2dtQW3kPXjankXDcPetgZkhrK7iCBOF3rivzIKXFFkw3PxAJ9eG+zG9oyUgmhjI9Sx1BlgbLF83KoqlWOxmegBWcaB90s+oTVPVUD", "$password&${System.currentTimeMillis()}")
            val source = HttpUtils.getSource()
            // Tags requests from this path with source "01" in the map from HttpUtils.getSource;
            // the ?. call skips this when that map is null.
            source?.put("source", "01")
            val http: FlutterHttp = FlutterHttp()
            val url: String =
                ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("loginUrl")
            http.put("username", name)

            http.put("password", pwd)
            http.put("managePassword", mis)

            http.put("systemId", "00000000-0000-0015-0001-000000000001")
            http.startJsonPost(url)
            val result: ServerJsonParse.Result = ServerJsonParse.parseResult(http.data)
            if (result.isSuccess()) {
                val jsonUtils = result.jsonUtils!!
                if (jsonUtils.isJson()) {
                    // parseData reports success itself when the JSON holds userInfo, so the check
                    // below reports failure only for a non-JSON body or one without userInfo.
                    parseData(jsonUtils, http.data, runnable)
                }
                if (!jsonUtils.isJson() || !jsonUtils.has("userInfo")) {
                    runnable.setObject("登录失败")
                    runnable.action = "1"
                    runnable.run()
                }
            } else {
                // A failed result with an empty message is reported with the generic failure text;
                // otherwise its own message is passed on, with the timeout text as the fallback
                // for null.
                if (result.message.isEmpty()) {
                    runnable.setObject("登录失败")
                } else {
                    runnable.setObject(result.message ?: "超时")
                }

                runnable.action = "1"
                runnable.run()
            }
        })
    }

    /**
     * 检查是否有保存的登录信息，如果有则刷新用户信息
     */
    fun checkLoginInfo() {
        // loadUserInfo writes this key through HttpUtils.put; with no source map, a missing key or
        // an empty value, nothing is refreshed.
        val token = HttpUtils.getSource()?.get("Auth-Token")
        if (token == null || token.isEmpty()) {
            //没有登录信息
            return
        }
        ThreadManager.getInstance().execute {
            val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                .getUrl("checkAppLogin")
            val flutterHttp = FlutterHttp()
            // This request goes out through start() with no parameters, unlike the JSON post in
            // login; a failed or non-JSON reply is dropped without notifying anyone.
            flutterHttp.setUrl(url)
            flutterHttp.start()
            val result: ServerJsonParse.Result = ServerJsonParse.parseResult(flutterHttp.data)
            if (result.isSuccess()) {
                val jsonUtils = result.jsonUtils!!
                if (jsonUtils.isJson()) {
                    // No Packet is passed, so parseData updates storage and the loginAction
                    // callback but reports to no caller.
                    parseData(jsonUtils, flutterHttp.data)
                }
            }
        }
    }

    /**
     * Ship rows are handled only when the reply has shipList and user data only when it has
     * userInfo; either part may be absent.
     */
    fun parseData(jsonUtils: JSONUtils, data: String, runnable: Packet? = null) {
        if (jsonUtils.has("shipList")) {
            val jsonArray = jsonUtils.getJSONArray("shipList")
            val instance = SqlUtils.getInstance()
            // Clearing the MyShipInfo table first means the stored ships match the latest list; an
            // empty shipList leaves the table empty.
            instance.clear(MyShipInfo::class.java)
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject = JSONUtils.parse(jsonArray.getString(i))
                val id = jsonObject.getString("id")
                val userId = jsonObject.getString("userId")
                val shipNumber = jsonObject.getString("shipNumber")
                val shipName = jsonObject.getString("shipName")
                val shipType = jsonObject.getString("shipType")
                val type = jsonObject.getString("type")
                val shipLength = jsonObject.getDouble("shipLength")
                val shipWidth = jsonObject.getDouble("shipWidth")
                val shipDraft = jsonObject.getDouble("shipDraft")
                // Only tonnage falls back to 0.0 when missing; the other getDouble calls take no
                // default.
                val tonnage = jsonObject.getDouble("tonnage", 0.0)
                val shipWeight = jsonObject.getDouble("shipWeight")
                val info = MyShipInfo()
                // Only the ship at index 0 gets ischeck = 1; every later row keeps the default.
                if (i == 0) {
                    info.ischeck = 1
                }
                info.id = id
                info.mis = shipNumber
                info.name = shipName
                info.shipType = shipType
                info.type = type
                info.length = shipLength
                info.width = shipWidth
                info.draft = shipDraft
                info.tonnage = tonnage
                info.weight = shipWeight
                SqlUtils.getInstance().insert(info)
            }
        }
        if (jsonUtils.has("userInfo")) {
            val token = jsonUtils.getString("token")
            val userId = jsonUtils.getString("userId")
            val jsonObject = jsonUtils.getJSONObject("userInfo")
            val realName = jsonObject.getString("realName")
            val loginName = jsonObject.getString("loginName")
            // The raw reply is saved as <userId>.bat before loadUserInfo runs, because
            // loadUserInfo reads that same file back to build UserInfo and register the token.
            FileUtils.saveFile(FileUtils.getSDFile("$userId.bat"), data)
            loadUserInfo(userId)

            // Real name, token, user id and login name are committed together, after the file has
            // been saved.
            val shared = SharedPreferencesUtils.edit()
            shared.putString("realName", realName)
            shared.putString("token", token)
            shared.putString("userId", userId)
            shared.putString("loginName", loginName)
            shared.commit()
            // On success the Packet gets action "0" and the real name; during checkLoginInfo
            // refreshes it is null and these calls do nothing.
            runnable?.action = "0"
            runnable?.setObject(realName)
            runnable?.run()
            // A Packet stored under "loginAction" in the application's object map receives the
            // user id on every reply that carries userInfo; a value of any other type is ignored.
            val callback = BaseApplication.getBaseApplication().objectHashMap["loginAction"]
            if (callback is Packet) {
                callback.setObject(userId)
                callback.run()
            }
        }
    }

    /**
     * 读取本地保存的登录数据并解析出用户信息
     *
     * @param userId 用户id，对应保存的文件名
     */
    fun loadUserInfo(userId: String?): UserInfo? {
        // Returns null when the saved reply does not parse as a success; otherwise returns a
        // UserInfo that keeps its defaults, status 0, when the JSON lacks userInfo.
        val data = FileUtils.readFile(FileUtils.getSDFile("$userId.bat"))
        val result: ServerJsonParse.Result = ServerJsonParse.parseResult(data)
        if (result.isSuccess()) {

            val utils = result.jsonUtils

            val userInfo = UserInfo()
            if (utils!!.isJson() && utils.has("userInfo")) {
                userInfo.organName = utils.getJSONObject("loginInfo").getString("organName")
            }
            if (utils.isJson()) {
                if (utils.has("userInfo")) {
                    val token = utils.getString("token")
                    // This local userId shadows the parameter, so the assigned fields come from
                    // the saved reply rather than from the argument.
                    val userId = utils.getString("userId")
                    val userInfoJson = utils.getJSONObject("userInfo")
                    val userCode = userInfoJson.getString("userCode")
                    val loginName = userInfoJson.getString("loginName")
                    val phone = userInfoJson.getString("phone")
                    val realName = userInfoJson.getString("realName")
                    val unitName = userInfoJson.getString("unitName")
                    val identity = userInfoJson.getString("identity")
                    val shipNumber = userInfoJson.getString("shipNumber")
                    val shipName = userInfoJson.getString("shipName")
                    val shipType = userInfoJson.getString("shipType")
                    val shipLength = userInfoJson.getString("shipLength")
                    val shipWidth = userInfoJson.getString("shipWidth")
                    val shipDraft = userInfoJson.getString("shipDraft")
                    val headPicture = userInfoJson.getString("headPicture")
                    val credictCode = userInfoJson.getString("credictCode")
                    userInfo.userId = userId
                    userInfo.userCode = userCode
                    userInfo.realName = realName
                    userInfo.loginName = loginName
                    userInfo.unitName = unitName
                    userInfo.identity = identity
                    userInfo.phone = phone

                    userInfo.shipNumber = shipNumber
                    userInfo.shipName = shipName
                    userInfo.shipType = shipType
                    userInfo.shipLength = shipLength
                    userInfo.shipWidth = shipWidth
                    userInfo.shipDraft = shipDraft
                    userInfo.headPicture = headPicture
                    userInfo.token = token
                    // status 1 marks a UserInfo filled from the userInfo block; it stays 0
                    // otherwise.
                    userInfo.status = 1
                    //保存token
                    HttpUtils.put("Auth-Token", token)
                }
            }
            return userInfo
        }
        return null
    }
}
