/*
 * A share panel shown inside a popup menu that sends a web link for one premises to QQ, WeChat,
 * WeChat Moments or Sina Weibo through the Umeng share library. The constructor inflates the
 * button layout, and each click first requires a logged-in user, then builds the link and hands it
 * to share, which checks that the target app is installed. One ShareAction is created lazily and
 * reused, and the shared listener turns the result into a toast.
 */
package com.bravivio.bbd.views;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.utils.ToastUtils;
import com.bravivio.bbd.utils.ToolUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.commons.lang3.StringUtils;

public class ShareView extends FrameLayout implements View.OnClickListener {

	private BravivioPopupMenu bravivioPopupMenu;
	private Context context;
	private ShareAction shareAction;
	private String house;
	private String premisesImageUrl;
	private int premisesId;
	private int type;

	public ShareView(Context context, BravivioPopupMenu bravivioPopupMenu, int type, String house, String premisesImageUrl,
			int premisesId) {
		super(context);
		this.bravivioPopupMenu = bravivioPopupMenu;
		this.context = context;
		this.house = house;
		this.type = type;
		// Without an image URL, the logo's resource id, as text, is used as the thumbnail source.
		if (StringUtils.isEmpty(premisesImageUrl)) {
			this.premisesImageUrl = String.valueOf(R.mipmap.logo);
		} else {
			this.premisesImageUrl = premisesImageUrl;
		}
		this.premisesId = premisesId;
		View view = LayoutInflater.from(context).inflate(R.layout.share_view, null);
		view.findViewById(R.id.llShareQQ).setOnClickListener(this);
		view.findViewById(R.id.llShareWeChat).setOnClickListener(this);
		view.findViewById(R.id.llShareWxFriends).setOnClickListener(this);
		view.findViewById(R.id.llShareSinaWeibo).setOnClickListener(this);
		view.findViewById(R.id.tvCancelShare).setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {

		// Every button, including cancel, is blocked until user info exists; a registration dialog
		// appears instead.
		if(AppContext.getInstance().getUserInfo()==null){
			ToolUtils.showRegisterDialog(context);
			return;
		}

		// The link is the configured share URL with type and premisesId as query parameters,
		// titled with the house text.
		UMImage thumb = new UMImage(context, premisesImageUrl);
		// 要跳转的网站地址
		UMWeb web = new UMWeb(context.getResources().getString(R.string.shareUrl) + "?type=" + type + "&premisesId="
				+ premisesId);
		// 链接标题
		web.setTitle(house);
		// 缩略图
		web.setThumb(thumb);
		// 描述
		web.setDescription(context.getResources().getString(R.string.shareDescription));
		switch (v.getId()) {
		case R.id.llShareQQ:
			share("qq", SHARE_MEDIA.QQ, web);
			bravivioPopupMenu.close();
			break;
		case R.id.llShareWeChat:
			share("微信", SHARE_MEDIA.WEIXIN, web);
			bravivioPopupMenu.close();
			break;
		case R.id.llShareWxFriends:
			share("微信", SHARE_MEDIA.WEIXIN_CIRCLE, web);
			bravivioPopupMenu.close();
			break;
		case R.id.llShareSinaWeibo:
			share("新浪微博", SHARE_MEDIA.SINA, web);
			bravivioPopupMenu.close();
			break;
		case R.id.tvCancelShare: {
			bravivioPopupMenu.close();
			break;
		}

		}

	}

	public void share(String platform, SHARE_MEDIA platformType, UMWeb web) {
		UMShareAPI share = AppContext.getInstance().mUMShareAPI;
		// The context must be an Activity, because it is cast here and when the ShareAction is
		// created.
		boolean installed = share.isInstall((Activity) context, platformType);

		if (installed) {
			if (shareAction == null) {
				shareAction = new ShareAction((Activity) context);
			}
			shareAction.setPlatform(platformType).setCallback(umShareListener).withMedia(web).share();
		} else {
			ToastUtils.showToastLong(context, "请先安装" + platform + "客户端");
		}
	}

	/**
	 * Reports the share outcome to the user as a long toast; onError also logs the message.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtils.showToastLong(context, "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Log.e("TAG", "微信: " + t.getMessage());
			ToastUtils.showToastLong(context, "分享" + "失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.showToastLong(context, "取消了分享");
		}
	};
}
