/*
 * An ad view that requests ad data in init, builds its page in load, and is placed over a caller's
 * layout by showInsertAd. Data arrives through InterstitialHandler, which stores adData and
 * repeats a load() that came too early. InterstitialPageListener sets isADReady when the page
 * shows, and showInsertAd does nothing until that flag is set. The view sits inside its own
 * RelativeLayout together with a close button. The close button, the back key, the page's back
 * event and a page click each detach it through closeInsertAd.
 */
package com.sollalix.SollalixSSP;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollalix.SollalixSSP.a.AdData;
import com.sollalix.SollalixSSP.b.AdRequestHelper;
import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.d.DeviceInfo;
import com.sollalix.SollalixSSP.d.IconType;
import com.sollalix.SollalixSSP.view.BaseAdView;

/**
 * <p/>
 * Insert Ad class，include html and some operations
 */
public class SollalixInterstitial extends BaseAdView implements View.OnKeyListener {

    /**
     * Id given to this view in showInsertAd, so the close button can align to its top edge.
     */
    private final static int VIEW_TAG = 90000;

    /**
     * Layout passed to showInsertAd; it stays null until the first show, so closeInsertAd does
     * nothing before then.
     */
    private ViewGroup parentLayout;
    /**
     * Wrapper that centres this view and holds the close button; it is created once and reused on
     * every show.
     */
    private RelativeLayout rLayout;
    /**
     * Close button, created on the first show and re-added, not recreated, on later shows.
     */
    private ImageView ivClose;
    //Ad调用接口
    SollalixInterstitialListener adListener;
    AdData adData;


    private String mAccountId;
    private String adUnitId;

    /**
     * Set when load() runs before adData arrives; InterstitialHandler then calls load() again.
     */
    boolean isLoadAd = false;                // ad load or not
    /**
     * Set by the page's showAd callback, cleared when a click opens a URL; closeInsertAd leaves it
     * unchanged.
     */
    boolean isADReady = false;                //is ready for showInsertAd method
    Activity mActivity;


    public final static int MSG_SUCCESSED = 30001;                // load successfully
    public final static int MSG_FAILED = 30002;                // load failed
    /**
     * Handler() binds to the looper of the thread that constructs this object, and results are
     * delivered on that thread.
     */
    private Handler mHandler = new InterstitialHandler(this);

    public SollalixInterstitial(Activity activity) {
        this(activity, null);
        // Assigned after the chained constructors return, so mActivity is still null while they
        // run.
        mActivity = activity;

    }

    /**
     * 构造函数
     *
     * @param context Context实例
     */
    private SollalixInterstitial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context Context实例
     * @param attrs   AttributeSet
     */
    private SollalixInterstitial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rLayout = new RelativeLayout(context);
        // These full-size params are replaced by the centred params that showInsertAd passes to
        // rLayout.addView.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setPageStatusListener(new InterstitialPageListener(this));
        // onKey only sees keys while this view has focus, which showInsertAd requests.
        this.setOnKeyListener(this);
    }

    /**
     *
     * @param adUnitId 服务器端申请到的唯一ID
     * @return 初始化结果，true:初始化成功；false:初始化失败（广告位ID非法）
     */
    public boolean init(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            SollalixLog.error("Please check your params, adID is not illegal");
            return false;
        } else {
            this.adUnitId = adUnitId;
        }
        //请求广告数据，结果通过mHandler返回
        AdRequestHelper.requestAd(mActivity, adUnitId, mHandler);

        return true;
    }

    /**
     * 加载插屏广告，广告数据尚未返回时，等数据返回后再加载
     */
    public void load() {
        // With no data yet only the flag is set; InterstitialHandler calls load() again when
        // MSG_SUCCESSED arrives.
        if (adData == null) {
            isLoadAd = true;
        } else {
            boolean result = loadAD(mActivity, adUnitId, adData.getJsv(), mAccountId, adData.getHeight(), adData.getWidth(), "yySdkPostInterstitialArg");
            if (!result) {
                //加载失败通知
                if (adListener != null) {
                    adListener.onInterstitialFailed(this, null);
                }
            } else {
                // Readiness itself is set later, when the page calls showAd on
                // InterstitialPageListener.
                super.loadJSMethod(null, "yySdkPostInterstitialShow");
            }
        }
    }

    /**
     * show Sollalix Html
     *
     * @param context       Context实例
     * @param parentLayout  view group
     * @return boolean
     */
    public synchronized boolean showInsertAd(Context context, ViewGroup parentLayout) {
        if (isADReady) {
            // The parent's own params are changed in place to fill its container, then reused when
            // adding rLayout.
            ViewGroup.LayoutParams layParPL = parentLayout.getLayoutParams();
            layParPL.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layParPL.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentLayout.bringToFront();
            this.bringToFront();
            this.setBackgroundColor(Color.TRANSPARENT);
            int height = adData.getHeight();
            int width = adData.getWidth();
            int gap = 36;
            double ratio = 0.9;

            // Scales narrow ads up to 90% of the screen width and keeps the aspect ratio. For
            // example, with a screen 1080 wide and a 320x50 ad, 320/1080≈0.30 is below 0.9, so
            // width becomes 972 and height 972*50/320=151. Ads already at least 90% as wide as the
            // screen, or with width 0, keep their size.
            if (width > 0 && (double) width / DeviceInfo.getInstance().getScreenWidth(mActivity) < ratio) {
                height = ((int) (DeviceInfo.getInstance().getScreenWidth(mActivity) * ratio)) * height / width;
                width = (int) (DeviceInfo.getInstance().getScreenWidth(mActivity) * ratio);
            }
            RelativeLayout.LayoutParams webLayParms = new RelativeLayout.LayoutParams(width, height);
            webLayParms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // The 36-pixel top padding shifts the page content down inside this view, whose top
            // edge the close button aligns to.
            this.setPadding(0, gap, 0, 0);
            this.setId(VIEW_TAG);
            // A view that still has a parent cannot be added again, so a second show needs
            // closeInsertAd in between.
            rLayout.addView(this, webLayParms);
            parentLayout.addView(rLayout, layParPL);
            // Focus is requested so that onKey receives the back key.
            requestFocus();
            setFocusableInTouchMode(true);
            setFocusable(true);
            addCloseBtn();
            // Stored so closeInsertAd knows which layout holds rLayout.
            this.parentLayout = parentLayout;
            if (adListener != null) {
                adListener.onInterstitialShown(this);
            }
            return true;
        } else {
            SollalixLog.info("Sollalix Interstitial ad is not ready");
        }
        return false;
    }

    /**
     * 方法返回广告窗口是否已经加载成功
     *
     * @return 广告窗口是否已经加载成功，true:加载广告成功；false:加载广告失败
     */
    public boolean isAdPrepared() {
        // True from the page's showAd until a click opens a URL.
        return isADReady;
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

    /*
     * 关闭插屏广告窗口
     */
    public void closeInsertAd() {
        if (parentLayout != null) {
            // rLayout leaves the parent and this view leaves rLayout, so the next show can add
            // both again.
            parentLayout.removeView(rLayout);
            rLayout.removeView(this);
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
            }
        }
    }

    /**
     * set Ad interface
     *
     * @param listener SollalixInterstitialListener
     */
    public void setInterstitialAdListener(SollalixInterstitialListener listener) {
        this.adListener = listener;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of BACK closes the ad and consumes the event; every other event returns
        // false and is passed on.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            closeInsertAd();
            return true;
        }
        return false;
    }

    /**
     * add button for close webview
     */
    private void addCloseBtn() {
        // The icon is built once; on later shows the old button is removed first, so rLayout holds
        // a single close button.
        if (ivClose == null) {
            ivClose = new ImageView(mActivity);
            Drawable drawable = IconType.ICON_CLOSE.getDrawable(getContext());
            ivClose.setImageDrawable(drawable);
        } else {
            rLayout.removeView(ivClose);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(72, 72);
        // (int)(10*random) gives 0 to 9, and %2 picks right for even and left for odd values, so
        // each side has the same chance.
        int i = (int) (10 * Math.random()) % 2;
        if (i == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        // Aligning to VIEW_TAG puts the button level with this view's top, which relies on setId
        // having run earlier in showInsertAd.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, VIEW_TAG);
        rLayout.addView(ivClose, layoutParams);

        // A new listener is attached on each show, replacing the previous one.
        ivClose.setOnClickListener(new CloseClickListener(this));
    }

}
