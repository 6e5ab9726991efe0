/*
 * Holds process-wide session and navigation state in one shared instance. This includes login
 * credentials and token, an organisation number, flags recording which screen a view was opened
 * from, the selected live and playback channels, a download path, four layout floats and a
 * reusable Gson. Values live only in memory as plain fields, with paired getters and setters and
 * no checking. Whatever one screen sets is what the next reader sees until it is set again. Some
 * fields are public and can also be written directly, bypassing the setters.
 */
package com.dalraren.eyeguard.utils;

import com.google.gson.Gson;

public class CommUtils {
    /**
     * Created at class load; setCommUtils can later swap it, after which getInstant and
     * getCommUtils both return the replacement.
     */
    private static CommUtils commUtils = new CommUtils();

    private String myPlayBackTime = "";
    private boolean isShowText = false; // 是否显示文字
    private Gson gson = new Gson();

    private int orgID = -1;// 组织机构编号,初始值为 -1

    private boolean isDrops = false;

    /**
     * Starts true, unlike the other flags, until setIsFirstActivity changes it.
     */
    private boolean isFirst = true;
    private boolean isPB = false;
    private boolean isInbackGround = false;
    private boolean isGoVideoViewByPreview = false;
    /**
     * These three are public, so code may read or write them directly as well as through
     * setVideoAdd, setGoToVideoType and setIsStopRotation.
     */
    public boolean isVideoAdd = false;
    public int goToVideoType = 0;
    public boolean stopRotation = false;

    private boolean isGoVideoViewAlarm = false;//是否来自报警界面的跳转

    private boolean whetherDisplayThumbnail = true;//是否显示缩略图
    private boolean isEnterAddOrEditDevice = false;//是否是从添加或编辑进入
    private String backgroundPushAudio = "";
    private boolean isGoAlarmInterface = false;

    /**
     * A value of -1 here means no channel has been chosen yet; the getters hand it back as is.
     */
    private int selecteLiveChannel = -1;
    private int selectePBChannel = -1;

    private String downloadPath = null;//下载路径

    public static CommUtils getInstant() {
        return commUtils;
    }

    /**
     * Credentials and session values start as empty strings and a zero timeout, and are returned
     * unchanged until a setter fills them.
     */
    private String UserName = "";
    private String UserPwd = "";
    private String VerifyCodeSecret = "";
    private String Token = "";
    private String AppId = "";
    private int    TimeOut = 0;

    /**
     * Public floats that default to 0.0f; setH, setOne, setTwo and setW write these same fields.
     */
    public float h;
    public float one;
    public float two;
    public float w;

    /**
     * Backed by addDevceiToFavorites, which is declared near the end of the class and starts as an
     * empty string.
     */
    public String getAddDevceiToFavorites() {
        return addDevceiToFavorites;
    }

    public void setAddDevceiToFavorites(String addDevceiToFavorites) {
        this.addDevceiToFavorites = addDevceiToFavorites;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public static CommUtils getCommUtils() {
        return commUtils;
    }

    /**
     * Replaces the static instance for every later caller; references already obtained still point
     * at the old object.
     */
    public static void setCommUtils(CommUtils commUtils) {
        CommUtils.commUtils = commUtils;
    }

    public float getOne() {
        return one;
    }

    public void setOne(float one) {
        this.one = one;
    }

    public float getTwo() {
        return two;
    }

    public void setTwo(float two) {
        this.two = two;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserPwd(String userPwd) {
        UserPwd = userPwd;
    }

    public String getVerifyCodeSecret() {
        return VerifyCodeSecret;
    }

    public void setVerifyCodeSecret(String verifyCodeSecret) {
        VerifyCodeSecret = verifyCodeSecret;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(int timeOut) {
        TimeOut = timeOut;
    }

    /**
     * Backed by isStartFingerActivity, which is declared just below and starts false.
     */
    public boolean isStartFingerActivity() {
        return isStartFingerActivity;
    }

    public void setStartFingerActivity(boolean startFingerActivity) {
        isStartFingerActivity = startFingerActivity;
    }

    private boolean isStartFingerActivity = false;



    public boolean isGoAlarmInterface() {
        return isGoAlarmInterface;
    }

    public void setGoAlarmInterface(boolean goAlarmInterface) {
        isGoAlarmInterface = goAlarmInterface;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getOrgID() {
        return orgID;
    }

    /**
     * Returns the one Gson created with this instance, so callers share it rather than building
     * their own.
     */
    public Gson getGson() {
        return gson;
    }

    public void setDrops(boolean drops) {
        isDrops = drops;
    }

    public boolean getDrops() {
        return isDrops;
    }

    public void setIsFirstActivity(boolean first) {
        isFirst = first;
    }

    public boolean getIsFirstActivity() {
        return isFirst;
    }

    public void setIsPB(boolean PB) {
        isPB = PB;
    }

    public boolean getIsPB() {
        return isPB;
    }

    public void setInbackGround(boolean inbackGround) {
        isInbackGround = inbackGround;
    }

    public boolean getInbackGround() {
        return isInbackGround;
    }

    public void setGoVideoViewByPreview(boolean goVideoViewByPreview) {
        isGoVideoViewByPreview = goVideoViewByPreview;
    }

    public boolean getGoVideoViewByPreview() {
        return isGoVideoViewByPreview;
    }

    public void setMyPlayBackTime(String time) {
        myPlayBackTime = time;
    }

    public String getMyPlayBackTime() {
        return myPlayBackTime;
    }

    public void setVideoAdd(boolean videoAdd) {
        isVideoAdd = videoAdd;
    }

    public boolean getVideoAdd() {
        return isVideoAdd;
    }

    public void setGoToVideoType(int goToVideoType) {
        this.goToVideoType = goToVideoType;
    }

    public int getGoToVideoType() {
        return goToVideoType;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsStopRotation(boolean stopRotation) {
        this.stopRotation = stopRotation;
    }

    public boolean getIsStopRotation() {
        return stopRotation;
    }

    public void setIsGoVideoViewAlarm(boolean isGoVideoViewAlarm) {
        this.isGoVideoViewAlarm = isGoVideoViewAlarm;
    }

    public boolean getIsGoVideoViewAlarm() {
        return isGoVideoViewAlarm;
    }

    public void setIsSelecteLiveChannel(int selecteLiveChannel) {
        this.selecteLiveChannel = selecteLiveChannel;
    }

    /**
     * Returns the int stored by setIsSelecteLiveChannel, or -1 until it is set.
     */
    public int getIsSelecteLiveChannel() {
        return selecteLiveChannel;
    }

    public void setIsSelectePBChannel(int selectePBChannel) {
        this.selectePBChannel = selectePBChannel;
    }

    /**
     * Returns the int stored by setIsSelectePBChannel, or -1 until it is set.
     */
    public int getIsSelectePBChannel() {
        return selectePBChannel;
    }

    public void setBackgroundPushAudio(String backgroundPushAudio) {
        this.backgroundPushAudio = backgroundPushAudio;
    }

    /**
     * Starts as an empty string rather than null.
     */
    public String getBackgroundPushAudio() {
        return backgroundPushAudio;
    }

    public void setWhetherDisplayThumbnailFlag(boolean whetherDisplayThumbnail) {
        this.whetherDisplayThumbnail = whetherDisplayThumbnail;
    }

    /**
     * Defaults to true until setWhetherDisplayThumbnailFlag passes false.
     */
    public boolean getWhetherDisplayThumbnailFlag() {
        return whetherDisplayThumbnail;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Null until setDownloadPath is called, so readers must handle null.
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    private String addDevceiToFavorites = "";


    public void setIsEnterAddOrEditDevice(boolean isEnterAddOrEditDevice) {
        this.isEnterAddOrEditDevice = isEnterAddOrEditDevice;
    }

    /**
     * Keeps its last value until set again; nothing in this class resets it.
     */
    public boolean getIsEnterAddOrEditDevice() {
        return isEnterAddOrEditDevice;
    }
}
