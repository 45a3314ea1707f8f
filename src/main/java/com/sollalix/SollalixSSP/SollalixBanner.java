package com.sollalix.SollalixSSP;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sollalix.SollalixSSP.a.AdData;
import com.sollalix.SollalixSSP.b.AdRequestHelper;
import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.view.BaseAdView;

/**
 * <p/>
 * banner ad class，it contain html.
 */
public class SollalixBanner extends BaseAdView {

    public final static int MSG_SUCCESSED = 30001;                // load ad  successfully
    public final static int MSG_FAILED = 30002;                // load ad failed
    private final static int STATE_GENERAL = 0;        //general state，after init() method invoke and before load method invoke
    private final static int STATE_INITIALING = 1;        //status of initialing
    final static int STATE_SUCCESSED = 2;        //status of loaded successfully
    final static int STATE_FAILED = 3;            //状态为加载广告失败
    private final static int STATE_REFRESHING = 4;        //状态为窗口正在刷新

    /**
     * Ad data requests report back through this handler, which stores the data and moves
     * bannerState to loaded or failed.
     */
    private Handler mHandler = new BannerHandler(this);
    private String mAccountId;
    private String adUnitId;
    SollalixBannerAdListener adListener;
    Activity mActivity;
    /**
     * Moves from GENERAL to INITIALING in init, then to SUCCESSED or FAILED in BannerHandler; a
     * successful load() sets REFRESHING, and focus gain and loss move it from SUCCESSED to
     * REFRESHING and back.
     */
    int bannerState = STATE_GENERAL;
    AdData adData;


    /**
     * 构造函数
     *
     * @param context Context实例
     */
    public SollalixBanner(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context Context实例
     * @param attrs   AttributeSet
     */
    public SollalixBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SollalixBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bannerState = STATE_GENERAL;
        setPageStatusListener(new BannerPageListener(this));
    }

    /**
     * 初始化
     *
     * @param activity 需要传入的Activiyt界面
     * @param adUnitId 服务器端申请到的唯一ID
     * @return 初始化结果，true:初始化成功；false:初始化失败（广告位ID非法）
     */
    public boolean init(Activity activity, String adUnitId) {
        return init(activity, adUnitId, SollalixADSize.FIT_SCREEN);
    }

    /**
     * 初始化
     *
     * @param activity 需要传入的Activiyt界面
     * @param adUnitId 服务器端申请到的唯一ID
     * @param adSize   banner size
     * @return 初始化结果，true:初始化成功；false:初始化失败（广告位ID非法）
     */

    private boolean init(Activity activity, String adUnitId, int adSize) {

        // The activity is stored even when the ID is rejected below.
        mActivity = activity;
        if (TextUtils.isEmpty(adUnitId)) {
            SollalixLog.error("Please check your params, adID is not illegal");
            return false;
        } else {
            this.adUnitId = adUnitId;
        }

        // The ID is already updated here, so a repeat call with another ID replaces the stored ID
        // but sends no new request.
        if (bannerState == STATE_SUCCESSED) {
            SollalixLog.info("Sollalix ad sdk is initialized with the adID:" + adUnitId);
            return true;
        }

        // Returns true while a request is pending, so repeated calls never send a second request.
        if (bannerState == STATE_INITIALING) {
            SollalixLog.info("Sollalix ad sdk is initialing...");
            return true;
        } else {
            //设置广告窗口大小
            super.setADViewSize(adSize);
            SollalixLog.info("Sollalix ad sdk is initialing with the adID:" + adUnitId);
            //请求广告数据，结果通过mHandler返回
            AdRequestHelper.requestAd(activity, adUnitId, mHandler);
            bannerState = STATE_INITIALING;
            return true;
        }
    }


    public void setAccountId(String value) {
        mAccountId = value;
    }

    /**
     * 设置测试模式参数
     */
    public void setTesting(boolean value) {
        SollalixLog.isTesting = value;
    }


    /**
     * 设置Banner广告事件侦听器AppemsBannerAdListener通过此接口，开发者可以侦测到广告窗口的加载成功与失败、关闭等事件，
     * 请实现AppemsBannerAdListener接口来将事件处理器设置到Banner广告窗口中。
     */
    public void setBannerAdListener(SollalixBannerAdListener listener) {
        this.adListener = listener;
    }

    public void isExpand(boolean isExpand) {

    }

    /**
     * Needs adData already set by BannerHandler, since it is read without a null check. On
     * failure the listener gets a null error and the state is left unchanged.
     */
    final void load() {

        boolean result = loadAD(mActivity, adUnitId, adData.getJsv(), mAccountId, adData.getHeight(), adData.getWidth(), "yySdkPostBannerArg");
        if (!result) {
            //加载失败通知
            if (adListener != null) {
                adListener.onBannerFailed(this, null);
            }
        } else {
            bannerState = STATE_REFRESHING;
        }
    }

    public void orientationChanged() {
    }


    /*
	 * 根据当前状态打开或关闭底层WebView的Timer
	 */

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Gaining focus restarts a loaded banner's page timer, losing it stops a refreshing one.
        // Other states leave the page alone.
        switch (bannerState) {
            case STATE_SUCCESSED:
                if (hasWindowFocus) {
                    loadJSMethod("", "yySdkPostBannerRestart");
                    bannerState = STATE_REFRESHING;
                }
                break;
            case STATE_REFRESHING:
                if (!hasWindowFocus) {
                    loadJSMethod("", "yySdkCloseBannerTimer");
                    bannerState = STATE_SUCCESSED;
                }
                break;
            case STATE_GENERAL:
                break;
            case STATE_FAILED:
                break;
            case STATE_INITIALING:
                break;

        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
