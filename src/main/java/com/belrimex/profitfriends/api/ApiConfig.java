/*
 * Central constants for storage paths, shared-preference keys, event codes and server endpoints.
 * Path strings that read the application's external cache directory are built once when the class
 * is initialized, so BaseApplication.getInstance() must already return the instance by then.
 * Song-related paths instead take a Context and are rebuilt on each call. Endpoint constants are
 * relative paths that getApi joins onto HOST.
 */
package com.belrimex.profitfriends.api;

import android.content.Context;

import com.belrimex.profitfriends.BaseApplication;

import java.io.File;

public class ApiConfig {

    /**
     * Prefix for the folder names and preference keys below; those are computed once at class
     * initialization, so reassigning this field later does not change them.
     */
    public static String Save_RootFile = "WYYL";
    /**
     * If getExternalCacheDir returns null, as it can when shared storage is unavailable, string
     * concatenation produces the text "null" followed by the separator.
     */
    public final static String Save_Path = BaseApplication.getInstance().getExternalCacheDir() + File.separator;
    //照片
    public static String Save_PictureFile = File.separator + Save_RootFile + File.separator + "picture";
    /**
     * Like the picture folder above, this is a relative path with a leading separator,
     * "/WYYL/poster" where the separator is "/".
     */
    public static String Save_NewsFile = File.separator + Save_RootFile + File.separator + "poster";

    public static String Save_CertificateFile = File.separator + Save_RootFile + File.separator + "certificate";

    //录音缓存文件
    public static String Save_RecordSongFile = BaseApplication.getInstance().getExternalCacheDir() + File.separator + "audioRecord/";
    //编辑录音文件
    public static String Save_EditSongFile = BaseApplication.getInstance().getExternalCacheDir() + File.separator + "audioEdit/";
    //录的歌文件
    public static String Save_MySong = Save_Path + "MySong";

    //歌曲
    public static String Save_SongFile(Context context) {
        // The result ends with a separator, so callers can append a file name directly.
        return context.getExternalFilesDir("") + File.separator + "songs" + File.separator;
    }

    public static String Save_IconFile(Context context) {
        return context.getExternalFilesDir("") + File.separator + "icon" + File.separator;
    }

    /**
     * Builds a song file path from a prefix and the given name; for name "abc" the result is the
     * songs folder followed by "bz_abc.mp3". The ys and gc variants differ only in prefix and, for
     * gc, the ".ksc" extension.
     */
    public static String bzPath(Context context, String name) {
        return Save_SongFile(context) + "bz_" + name + ".mp3";
    }

    public static String ysPath(Context context, String name) {
        return Save_SongFile(context) + "ys_" + name + ".mp3";
    }

    public static String gcPath(Context context, String name) {
        return Save_SongFile(context) + "gc_" + name + ".ksc";
    }

    /**
     * Each preference key is the root prefix plus a suffix, so this one is "WYYL_login_info"; keys
     * must stay distinct or two entries would overwrite each other.
     */
    public static final String spKey_logion_Info = Save_RootFile + "_login_info";//登录信息sp
    public static final String spKey_User_Info = Save_RootFile + "_user_info";//us信息sp
    public static final String spKey_guide_Info = Save_RootFile + "_guide_info";
    public static final String spKey_bz_Info = Save_RootFile + "_bz_info";
    public static final String spKey_ys_Info = Save_RootFile + "_ys_info";
    public static final String spKey_gc_Info = Save_RootFile + "_gc_info";

    /**
     * Unlike the picture paths, these have no leading separator and end with one, e.g.
     * "WYYLCache/", so appending them to a base directory that ends in a separator gives a nested
     * folder.
     */
    public static final String fileCache = Save_RootFile + "Cache" + File.separator;//缓存文件
    public static final String update = Save_RootFile + "Update" + File.separator;//版本更新
    /**
     * Equals update followed by the file name: "WYYLUpdate/update.apk".
     */
    public static final String updateApk = Save_RootFile + "Update" + File.separator + "update.apk";//版本更新
    public static final String spKey_updateVideoPath = Save_RootFile + "_videopath";
    public static final String spKey_updateVideoUrl = Save_RootFile + "_videourl";

    public static final String spKey_hwpush_Info = Save_RootFile + "_hwpush_info";

    public static String updateShareInfo = "https://share-data.example/in/wxf";

    /**
     * SUCCESS and SUCCESSCODE both hold 200, so comparing against either matches the same response
     * code.
     */
    public static final int SUCCESS = 200;

    public static final int CODEERROR = 10006;
    public static final int RELOGIN = 102;//重新登录

    /**
     * Event codes numbered 1 to 18 with no repeats; a new code needs an unused value so
     * comparisons on the code keep telling events apart.
     */
    public static final int BUS_HELP_MAINHELP = 1;
    public static final int BUS_HELP_MAINWELFARE = 2;
    public static final int BUS_HELP_MAINVOLUNTEER = 3;
    public static final int BUS_HELP_MAINTASK = 4;
    public static final int BUS_HELP_PAYSUCCESS = 5;
    public static final int BUS_TASK = 6;
    public static final int BUS_FINISHREFRESH = 7;
    public static final int BUS_FINISHERROR = 8;
    public static final int BUS_FINISHNOMODATA = 9;
    public static final int BUS_FINISHHAVEMODATA = 10;
    public static final int BUS_MAIN = 11;
    public static final int BUS_NEWS = 12;
    public static final int BUS_HOME = 13;
    public static final int BUS_WELFARE_BANNER = 14;
    public static final int BUS_HELP_MAINWELFARE_REDPOCKET = 15;
    public static final int BUS_NEWSPAPER = 16;
    public static final int BUS_GETMESSAGE_NEWSPAPER = 17;
    public static final int BUS_REFRESH_NEWSPAPER = 18;
    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 1001;

    /**
     * Base URL ending in "/", so the endpoint paths below are written without a leading slash;
     * getApi reads this field on every call.
     */
    public static String HOST = "https://api-server.example/";

    public static String getApi(String url) {
        // Plain concatenation: passing userInfo gives HOST followed by "api/wd/getUserInfo".
        return HOST + url;
    }

    /**
     * Built once from HOST at class initialization, so unlike getApi, image URLs keep the original
     * host even if HOST is reassigned later.
     */
    private static String picUrl = HOST + "download?id=";

    public static String getImgApi(String id) {
        // The id is appended without encoding, so it must already be safe to place in a query
        // string.
        return picUrl + id;
    }

    /**
     * Endpoint paths relative to HOST; pass them through getApi to get a full URL.
     */
    public static String uploadImg = "api/common/upload";
    public static String apiTest = "api/fund/test";
    public static String findIconList = "api/wd/findIconList";
    public static String loagingImg = "api/wd/getScreenAdvertising";
    public static String updateInfo = "api/common/appVerion";
    public static String focusList = "api/wd/getFocusList";
    public static String voluntaryStatistical = "api/voluntary/voluntaryNewsStatistical";
    public static String voluntaryNews = "api/voluntary/getVoluntaryNewsList";
    public static String voluntaryList = "api/voluntary/getVoluntaryList";
    public static String welfareList = "api/welfare/getWelfareList";
    public static String welfaredetail = "api/welfare/getWelfareDetail";
    public static String welfareDrawNew = "api/welfare/welfareDrawNew";
    public static String welfareOrder = "api/welfare/welfareOrder";
    public static String welfareMessage = "api/welfare/getWelfareMessageList";
    public static String oauthLogin = "api/account/oauthLogin";
    public static String oauthLoginBind = "api/account/oauthLoginBind";
    public static String moblieMsg = "api/account/getMobileMsg";
    public static String personsalInfo = "api/wd/getMyPageDataInfo";
    public static String redpacketList = "api/welfare/getRedpacketList";
    public static String redpacketDraw = "api/welfare/redpacketDraw";
    public static String redpacketDetail = "api/welfare/getRedpacketDetail";
    public static String myRedpacket = "api/welfare/getMyRedpacketList";
    public static String myWelfare = "api/welfare/getMyWelfareList";
    public static String myKindWelfare = "api/welfare/getMyWelfareGoodsListNew";
    public static String helpDonationData = "api/donation/getDonationData";
    public static String helpDonationList = "api/donation/getDonationList";
    public static String helpDonation = "api/donation/getDonationById";
    public static String helpDonationUser = "api/donation/getDonationUserList";
    public static String getVoluntaryCate = "api/voluntary/getVoluntaryCateList";
    public static String getVoluntaryDetail = "api/voluntary/getVoluntaryDetail";
    public static String getClubVoluntaryDetail = "api/voluntary/getVoluntaryNewsDetail";
    public static String voluntaryCreate = "api/voluntary/voluntaryCreate";
    public static String voluntaryNewsCreate = "api/voluntary/voluntaryNewsCreate";
    public static String voluntaryUserJoin = "api/voluntary/voluntaryUserJoin";
    public static String myJoinVoluntaryList = "api/voluntary/getMyJoinVoluntaryList";
    public static String myVoluntaryNewsList = "api/voluntary/getMyVoluntaryNewsList";
    public static String myCreateVoluntaryList = "api/voluntary/getMyCreateVoluntaryList";
    public static String myDonationList = "api/donation/getMyDonationList";
    public static String indexData = "api/wd/getIndexData";
    public static String userInfo = "api/wd/getUserInfo";
    public static String donationUserJoin = "api/donation/donationUserJoin";
    public static String taskShareInfo = "api/wd/getTaskShareInfo";
    public static String userSing = "api/wd/userSign";
    public static String indexNews = "api/wd/getIndexNewsList";
    public static String hotWelfare = "api/welfare/getHotWelfareList";
    public static String welfareSlide = "api/welfare/getWelfareSlideList";
    public static String qyyxTask = "api/wd/getQyyxTaskList";
    public static String loginMethod = "api/wd/getLoginMethod";
    public static String loginByPwd = "api/account/loginByPwd";
    public static String noticeList = "api/wd/getNoticeList";
    public static String addressList = "api/wd/getUserAddrList";
    public static String addressEidt = "api/wd/userAddrEdit";
    public static String userAddrDel = "api/wd/userAddrDel";
    public static String welfarePop = "api/welfare/getWelfarePop";
    public static String indexPop = "api/wd/getIndexPop";
    public static String CertGet = "api/voluntary/voluntaryCertGet";
    public static String certUpdate = "api/voluntary/voluntaryCertUpdate";
    public static String messageList = "api/wd/getNewspaperList";
    public static String userPopupList = "api/wd/getUserPopupList";
    public static String userVideo = "api/song/userVideo";

    /**
     * The song endpoints follow the same rule, each path joined onto HOST by getApi.
     */
    public static String SongIndexData = "api/song/getSongIndexData";//家庭kok群主页
    public static String getRankList = "api/song/getRankList";//首页排行
    public static String getMusicList = "api/song/getMusicList";//歌曲搜索
    public static String UploadUserSing = "api/song/userSing";//提交作品
    public static String getSongShareInfo = "api/song/getSongShareInfo";//排行榜微信分享
    public static String getMyRankPosition = "api/song/getMyRankPosition";//查看我的排名
    public static String getMoreRankList = "api/song/getMoreRankList";//查看排名列表
    public static String getMySongList = "api/song/getMySongList";//我录制的歌曲
    public static String mySongDel = "api/song/mySongDel";//批量删除作品
    public static String getSearchList = "api/song/getSearchList";//查询热门标签或搜索
    public static String userHit = "api/song/userHit";//预览点赞
    public static String getIndexMusic = "api/song/getIndexMusic";//查询首页音频奉献者
}
