/*
 * Shows a URL in a full-screen translucent dialog, with a WebView above a bottom toolbar of back,
 * forward, reload and close buttons. The constructor prepares the open and close animations.
 * onCreate builds the layout in code, then configures the WebView, wires the buttons to small
 * listener classes and starts cookie syncing. The listeners and the two web clients read the
 * package-private fields webView, backButton, forwardButton, activity and dismissAnimation.
 * Closing takes two steps: dismiss() plays the slide-out, then DismissAnimationListener clears
 * dismissAnimation and calls dismiss() again to really close.
 */
package com.sollalix.SollalixSSP.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.sollalix.SollalixSSP.d.DeviceInfo;
import com.sollalix.SollalixSSP.d.IconType;

public class AdDialog extends Dialog {

	WebView webView;
	ImageButton backButton;
	ImageButton forwardButton;
	private ImageButton refreshButton;
	private ImageButton closeButton;
	Activity activity;

	private String url;
	TranslateAnimation dismissAnimation;
	private View rootLayout;
	private ScaleAnimation showAnimation;

	public AdDialog(Activity activity, String url) {
		super(activity, android.R.style.Theme_Translucent);
		this.activity = activity;
		this.url = url;
		// Moves the content from its own position to the right by the full screen width, so it is
		// off screen when the 300 ms end.
		dismissAnimation = new TranslateAnimation(0.0F, DeviceInfo.getInstance().getScreenWidth(getContext()), 0.0F, 0.0F);
		dismissAnimation.setDuration(300L);
		dismissAnimation.setAnimationListener(new DismissAnimationListener(this));
		// Grows the content from 65% to full size around its centre; show() starts it once the
		// window is up.
		showAnimation = new ScaleAnimation(0.65F, 1.0F, 0.65F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		showAnimation.setDuration(300L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the window rejects them, so
		// these calls come before buildLayout.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = buildLayout();
		setContentView(rootLayout);
		initWebView();
		initButtons();
		syncCookies();
		setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient(new AdWebChromeClient(this));
	}

	private void initButtons() {
		backButton.setBackgroundColor(Color.TRANSPARENT);
		backButton.setOnClickListener(new BackClickListener(this));
		forwardButton.setBackgroundColor(Color.TRANSPARENT);
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		refreshButton.setBackgroundColor(Color.TRANSPARENT);
		refreshButton.setOnClickListener(new ReloadClickListener(this));
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	private void syncCookies() {
		CookieSyncManager.createInstance(getContext());
		CookieSyncManager.getInstance().startSync();
	}
	
	
	/**
	 * 动态的加载Layout   先构建 线性布局 在构建 相对布局
	 * 
	 */

	private View buildLayout() {
		// The root is a vertical LinearLayout holding one RelativeLayout; inside it the toolbar is
		// pinned to the bottom and the WebView fills the space above it.
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(relativeLayout);
		
		
		LinearLayout subLinear = new LinearLayout(getContext());
		
		// The WebView's ABOVE rule refers to this id 1, so changing one means changing the other.
		subLinear.setId(1);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		subLinear.setLayoutParams(layoutParams);
		subLinear.setBackgroundDrawable(IconType.BACKGROUND.getDrawable(getContext()));
		relativeLayout.addView(subLinear);
		
		
		// The buttons are created here because initButtons runs after buildLayout and expects
		// these fields to be non-null.
		backButton = createButton(IconType.LEFT_ARROW.getDrawable(getContext()));
		forwardButton = createButton(IconType.RIGHT_ARROW.getDrawable(getContext()));
		refreshButton = createButton(IconType.REFRESH.getDrawable(getContext()));
		closeButton = createButton(IconType.CLOSE.getDrawable(getContext()));
		subLinear.addView(backButton);
		subLinear.addView(forwardButton);
		subLinear.addView(refreshButton);
		subLinear.addView(closeButton);
		webView = new WebView(getContext());
		RelativeLayout.LayoutParams alllayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// place the web view above the toolbar (id 1)
		alllayoutParams.addRule(RelativeLayout.ABOVE, 1);
		webView.setLayoutParams(alllayoutParams);
		relativeLayout.addView(webView);
		return linearLayout;
	}

	private ImageButton createButton(Drawable drawable) {
		ImageButton imageButton = new ImageButton(getContext());
		// Weight 1 on every button makes the four share the toolbar's spare width equally, which
		// spreads them across the bar.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		imageButton.setLayoutParams(layoutParams);
		imageButton.setImageDrawable(drawable);
		return imageButton;
	}

	@Override
	public void show() {
		super.show();
		rootLayout.startAnimation(showAnimation);
	}

	@Override
	public void dismiss() {
		// This is null only after DismissAnimationListener has finished the slide-out, so this
		// branch does the real close; the first call just starts the animation and returns.
		if (dismissAnimation == null) {
			super.dismiss();
			return;
		}
		rootLayout.startAnimation(dismissAnimation);
	}
}
