/*
 * Asks an Activity for whichever of four runtime permissions (storage write, camera, audio
 * recording, fine location) are not yet granted, and keeps the missing names alongside their
 * descriptions. The result callback does nothing.
 */
package com.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

class PermissionsUtils {
    private static final int PERMISSION_REQUEST = 1;
    //权限
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Matched by index to permissions, so entry i describes permissions[i]; both arrays must keep
     * the same order and length.
     */
    private String[] permissionDescs = new String[]{
            "存储用户文件",
            "拍摄视频和照片",
            "APP中进行语音交流",
            "获取地理位置来提供导航功能"};
    //未获取的权限
    private List<String> mPermissionList = new ArrayList<>();
    //未获取权限的说明
    private List<String> mPermissionDescList = new ArrayList<>();
    /**
     * 请求权限
     */
    public void requestPermissions(Activity activity) {
        // Cleared first so a repeat call does not keep entries from an earlier check.
        mPermissionList.clear();
        mPermissionDescList.clear();
        for (int i=0;i<permissions.length;i++) {
            //未获取的权限及其说明加入列表
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // Each missing permission name goes to mPermissionList and its description to
                // mPermissionDescList.
                mPermissionList.add(permissions[i]);
                mPermissionDescList.add(permissionDescs[i]);
            }
        }
        // Nothing is requested when every permission is already granted.
        if (!mPermissionList.isEmpty()) {//申请权限
            // All missing permissions go out in one request under code 1, and the result is
            // delivered to the Activity's own result callback.
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]),PERMISSION_REQUEST);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
