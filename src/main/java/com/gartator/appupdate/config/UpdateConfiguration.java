/*
 * Holds the settings for one app update: the new APK's version, description and size, where to
 * fetch it, FileProvider authorities, notification and dialog options, and flags for resumable
 * download, logging, install-page jump, background push and forced upgrade. Callers fill it
 * through setters. Some setters return the instance so calls can be chained. The object is then
 * passed between Android components as a Parcelable. The private Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together. Download paths
 * are built on demand from FileUtils.getCacheFile under an apk folder, and containsApkName looks
 * in that folder for an existing file.
 */
package com.gartator.appupdate.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.utils.FileUtils;

import java.io.File;

/**
 * The initial values below apply when a setter is never called, and they come back unchanged after
 * a parcel round trip; for example, notifyId stays 1011.
 */
public class UpdateConfiguration implements Parcelable {
    //最新app的版本code
    private int apkVersionCode = 1;
    private String apkVersionName = "";//app的版本号1.0.0
    private String apkDescription = "";//app的更新内容
    private String apkSize = "";//app的大小30M
    //FileProvider的authorities
    private String authorities = "";
    private String apkUrl = "";
    private String downloadurl = "";
    private String apkName = "";
    private String downloadPath;
    private boolean showNewerToast = false;
    private int smallIcon = -1;
    private int notifyId = 1011;//通知id
    private boolean breakpointDownload = true;//是否断点下载
    private boolean enableLog = true;//是否在控制台打印debug级别的log
    private boolean showNotification = true;//下载过程中在通知栏显示通知
    private boolean jumpInstallPage = true;//下载成功后是否跳转到安装页面
    private boolean backpush = false;//是否在后台推送到通知栏
    private boolean forcedUpgrade = false;//是否强制更新

    private int dialogImage = -1;//dialog图片提示
    private int dialogButtonColor = -1;//dialog的按钮提示
    private int dialogButtonTextColor = -1;//dialog按钮文字提示

    //标志是哪个发布渠道的apk
    private String channelType = "";

    public boolean isBackpush() {
        return backpush;
    }

    public void setBackpush(boolean backpush) {
        this.backpush = backpush;
    }

    /**
     * Setters of this form return this so they can be chained, as in new
     * UpdateConfiguration().setNotifyId(7).setForcedUpgrade(true); void setters such as setApkUrl
     * end a chain.
     */
    public UpdateConfiguration setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public UpdateConfiguration setDialogImage(int dialogImage) {
        this.dialogImage = dialogImage;
        return this;
    }

    public int getDialogImage() {
        return dialogImage;
    }

    public UpdateConfiguration setDialogButtonColor(int dialogButtonColor) {
        this.dialogButtonColor = dialogButtonColor;
        return this;
    }

    public int getDialogButtonColor() {
        return dialogButtonColor;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }


    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public void setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public String getApkDescription() {
        return apkDescription;
    }

    public UpdateConfiguration setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getAuthorities() {
        return authorities;
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Resolves the fixed file name a.apk inside the apk folder of FileUtils.getCacheFile and
     * returns that path as a string.
     */
    public String getDownloadPath() {
        return FileUtils.getCacheFile("apk" + File.separator + "a.apk").getPath();
    }

    /**
     * Uses the same folder as the no-argument form but with the caller's file name; for example,
     * "b.apk" requests apk/b.apk with the platform separator, and a name that contains separators
     * reaches a subfolder.
     */
    public String getDownloadPath(String fileName) {
        return FileUtils.getCacheFile("apk" + File.separator + fileName).getPath();
    }

    /**
     * 是否存在版本文件
     */
    public boolean containsApkName(String apkName) {
        // Asks FileUtils.getCacheFile for the apk folder itself (a trailing separator and no file
        // name) and wraps that path in a File so its entries can be listed.
        File dir = new File(FileUtils.getCacheFile("apk" + File.separator ).getPath());
        // If the folder does not exist or is a plain file, the loop is skipped and the method
        // returns false.
        if(dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                // Matching is exact and case-sensitive, and it checks direct children only;
                // apkName must not be null because equals is called on it.
                if(apkName.equals(file.getName())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The stored value is written into the parcel and read back; the getDownloadPath methods build
     * their paths without reading it.
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isShowNewerToast() {
        return showNewerToast;
    }

    public void setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
    }
    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public UpdateConfiguration() {
    }

    /**
     * Reads in the same sequence that writeToParcel writes. Adding, removing or reordering a field
     * on only one side shifts every later read and corrupts the rebuilt object.
     */
    protected UpdateConfiguration(Parcel in) {
        apkVersionCode = in.readInt();
        apkVersionName = in.readString();
        apkDescription = in.readString();
        apkSize = in.readString();
        authorities = in.readString();
        apkUrl = in.readString();
        downloadurl = in.readString();
        apkName = in.readString();
        downloadPath = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0, so true survives the
        // trip as 1 != 0.
        showNewerToast = in.readByte() != 0;
        smallIcon = in.readInt();
        notifyId = in.readInt();
        breakpointDownload = in.readByte() != 0;
        enableLog = in.readByte() != 0;
        showNotification = in.readByte() != 0;
        jumpInstallPage = in.readByte() != 0;
        // forcedUpgrade comes before backpush both here and in writeToParcel, which differs from
        // the field declarations, so follow the write method when adding fields.
        forcedUpgrade = in.readByte() != 0;
        backpush = in.readByte() != 0;
        dialogImage = in.readInt();
        dialogButtonColor = in.readInt();
        dialogButtonTextColor = in.readInt();
        channelType = in.readString();
    }

    /**
     * Add any new field at the matching position here and in the Parcel constructor; strings and
     * ints keep their declared types on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apkVersionCode);
        dest.writeString(apkVersionName);
        dest.writeString(apkDescription);
        dest.writeString(apkSize);
        dest.writeString(authorities);
        dest.writeString(apkUrl);
        dest.writeString(downloadurl);
        dest.writeString(apkName);
        dest.writeString(downloadPath);
        dest.writeByte((byte) (showNewerToast ? 1 : 0));
        dest.writeInt(smallIcon);
        dest.writeInt(notifyId);
        dest.writeByte((byte) (breakpointDownload ? 1 : 0));
        dest.writeByte((byte) (enableLog ? 1 : 0));
        dest.writeByte((byte) (showNotification ? 1 : 0));
        dest.writeByte((byte) (jumpInstallPage ? 1 : 0));
        dest.writeByte((byte) (forcedUpgrade ? 1 : 0));
        dest.writeByte((byte) (backpush ? 1 : 0));
        dest.writeInt(dialogImage);
        dest.writeInt(dialogButtonColor);
        dest.writeInt(dialogButtonTextColor);
        dest.writeString(channelType);
    }

    /**
     * Returns 0 because nothing written into the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel hands the
     * parcel to the protected constructor, and newArray allocates an array of the requested size
     * filled with nulls.
     */
    public static final Creator<UpdateConfiguration> CREATOR = new Creator<UpdateConfiguration>() {
        @Override
        public UpdateConfiguration createFromParcel(Parcel in) {
            return new UpdateConfiguration(in);
        }

        @Override
        public UpdateConfiguration[] newArray(int size) {
            return new UpdateConfiguration[size];
        }
    };
}
