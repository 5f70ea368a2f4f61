/*
 * Handles the start-navigation tap by passing three gates in turn: a login check driven by the
 * pathuser config, the fine location permission, and then either a direct start through
 * pathViewControl.starAction or an agreement dialog whose answer reaches TonnageWarningPacket. The
 * same results list and navipacket are handed on either way, so starAction receives identical
 * arguments on both paths.
 */
package com.peldeno.navi.search

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.utils.HttpUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.AgreementDialog
import com.peldeno.navi.MainActivity
import com.peldeno.navi.router.ResultPath
import com.peldeno.utils.AndroidUtils

internal class StartNavigationClick(
    private val pathViewControl: PathViewControl,
    private val mainActivity: MainActivity,
    private val constraint: Boolean,
    private val mapSDKUtils: MapSDKUtils?,
    private val results: java.util.ArrayList<ResultPath>,
    private val navipacket: Packet
): OnPreventClick() {

    override fun onClickEvent(v: View?) {
        // 是否登录过了
        val source = HttpUtils.source
        // userid is read from HttpUtils.source; a null source, a missing key or an empty value all
        // count as not logged in, but only while checkConfig("pathuser", 1) holds.
        val userId = source?.get("userid")
        if (AndroidUtils.checkConfig("pathuser",1) && (userId == null || userId.isEmpty())) {
            Toast.makeText(pathViewControl.context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT).show()
            return
        }

        // 弹出协议再实际使用
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only asks for the permission; this click then ends without navigating, whatever the
            // user answers.
            ActivityCompat.requestPermissions(mainActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 12346)
        } else {
            // constraint true skips the agreement dialog and starts at once.
            if (constraint) {
                pathViewControl.starAction(
                    pathViewControl.context,
                    mapSDKUtils,
                    results,
                    navipacket
                )
                return
            }

            AgreementDialog(pathViewControl.context as Activity).apply {
                showTroubleDialog()
                // The dialog's outcome is passed on to TonnageWarningPacket as a packet.
                runnable(TonnageWarningPacket(
                    pathViewControl,
                    mapSDKUtils,
                    results,
                    navipacket
                ))
            }
        }
    }

}
