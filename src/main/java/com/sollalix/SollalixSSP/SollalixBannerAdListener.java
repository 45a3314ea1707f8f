package com.sollalix.SollalixSSP;

/**
 * Banner ad inteface for callback
 */
public interface SollalixBannerAdListener {

    /**
     * Banner ad isloaded。
     * @param sollalixBanner banner广告的窗口
     */
    void onBannerLoaded(SollalixBanner sollalixBanner);

    /**
     * Banner广告被点击。
     *
     * @param sollalixBanner banner广告的窗口
     */
    void onBannerClicked(SollalixBanner sollalixBanner);

    /**
     * Banner广告加载失败。
     *
     * @param sollalixBanner banner广告的窗口
     * @param error     加载失败的原因
     */
    void onBannerFailed(SollalixBanner sollalixBanner, SollalixErrorCode error);


}
