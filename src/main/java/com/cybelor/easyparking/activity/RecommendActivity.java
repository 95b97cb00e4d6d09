/*
 * Shows an invitation description and code, and shares an invite through ShareSDK's OnekeyShare.
 * initViews binds listeners, then asks InvitationGuideService for the invitation code, passing a
 * RecommendLoadTask that holds this activity. showInviteText highlights the first number in a
 * description string. shareText, null until assigned, supplies the share text, the comment and the
 * per-platform text in ShareCallback.
 */
package com.cybelor.easyparking.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.InvitationGuideService;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推荐好友页
 */
public class RecommendActivity extends BaseActivity implements
		View.OnClickListener, CommonTitle.OnTitleClickListener {

	/** 标题栏 */
	private CommonTitle commonTitle;
	
	/** 邀请被邀请方的描述 */
	private TextView inviteDescription;
	/** 邀请码 */
	TextView inviteCode;
	/** 分享按钮 */
	private Button shareButton;
	
	String shareText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);

		initViews();
	}

	/**
	 * 方法作用描述 ：获得控件，初始化界面元素
	 * 方法名称	：initViews
	 * 返回类型	：void
	 */
	private void initViews(){
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		inviteDescription = (TextView) findViewById(R.id.invitation_code_description);
		inviteCode = (TextView) findViewById(R.id.invitation_code);
		shareButton = (Button) findViewById(R.id.button);
		bindListeners();
		loadShareInfo();
	}

	/**
	 * 方法作用描述 ：绑定监听
	 * 方法名称	：bindListeners
	 * 返回类型	：void
	 */
	private void bindListeners() {

		commonTitle.setOnTitleClickListener(this);
		shareButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.button:
			// Each press logs an analytics event before the share UI opens.
			StatService.onEvent(RecommendActivity.this, "InvitationShareCount", getResources()
					.getString(R.string.share_now), 1);
			shareInvite();
			break;
		}
	}

	@Override
	public void onTitleClick(int titleId) {
		// Every title id closes the screen.
		finish();
		
	}
	
	/**
	 * 方法作用描述 ：分享到社交平台
	 * 方法名称	：shareInvite
	 * 返回类型	：void
	 */
	private void shareInvite() {
		// 将图标保存到本地，得到分享用的图片路径
		String imagePath = CommonUtil.saveDrawableToFile(this, "ic_launcher", AppStorage.IMAGES_DIR);

		// The SDK is initialised on each share, right before the share builder is created.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(getResources().getString(R.string.app_name));
		oks.setTitleUrl("http://app.example/download/index.aspx");
		// 分享文本
		oks.setText(shareText);
		// 图片的本地路径
		oks.setImagePath(imagePath);
		oks.setUrl("http://app.example/download/index.aspx");
		oks.setComment(shareText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://app.example/download/index.aspx");
		// 按平台自定义分享内容
		oks.setShareContentCustomizeCallback(new ShareCallback());

		// 启动分享GUI
		oks.show(this);
	}
	
	/**
	 * 类功能描述：自定义回调，按平台设置分享内容
	 */
	class ShareCallback implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams shareParams) {
			// The platform name picks a tweak; platforms not listed keep the parameters set in
			// shareInvite.
			if ("SinaWeibo".equals(platform.getName())) {
				shareParams.setText(shareText + "http://app.example/download/index.aspx");
			} else if ("WechatMoments".equals(platform.getName())) {// 朋友圈
				// For Moments the text goes in the title. Text over 200 characters is cut to its
				// first 199, and the cut is written back to shareText, so later shares from this
				// screen use the shorter text.
				if(shareText != null && shareText.length()>200){
					shareText = shareText.substring(0, 199);
				}
				shareParams.setTitle(shareText);
			} else if ("ShortMessage".equals(platform.getName())) {// 短信
				shareParams.setText(shareText + "http://app.example/download/index.aspx");
			}
		}
	}
	
	/**
	 * 方法作用描述 ：加载分享信息
	 * 方法名称	：loadShareInfo
	 * 返回类型	：void
	 */
	private void loadShareInfo(){
		RecommendLoadTask loadTask = new RecommendLoadTask(this, this);
		InvitationGuideService.getInstance().getInvitationCode(getAppSession(), loadTask);
	}
	
	/**
	 * 方法作用描述 ：将邀请描述用正则匹配查找数字并高亮
	 * 方法名称	：showInviteText
	 * @param text
	 * 返回类型	：void
	 */
	void showInviteText(String text){
		// Matches digits with an optional single fractional part, such as "5" or "5.5".
		Pattern pattern = Pattern.compile("([0-9]+)([.][0-9]+){0,1}");
		String[] result = pattern.split(text);
		Matcher matcher = pattern.matcher(text);
		List<String> list = new ArrayList<String>();
		// For "Each gets 5 yuan", split gives ["Each gets ", " yuan"] and the list gets "5", so
		// the 5 is highlighted between the two pieces. Split drops trailing empty pieces, so "a 1
		// b 2" also gives two pieces, and only "1" is shown.
		if(result.length == 2){
			while(matcher.find()){
				list.add(matcher.group());
			}
			SpannableString invite = new SpannableString(list.get(0));
			invite.setSpan(new InviteSpan(list.get(0), this), 0, list.get(0).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			inviteDescription.setText(result[0] + " ");
			inviteDescription.append(invite);
			inviteDescription.append(" " + result[1]);
		} else if(result.length == 0){
			SpannableString invite = new SpannableString(text);
			invite.setSpan(new InviteSpan(text, this), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			inviteDescription.setText("成功邀请一位好友，各得 ");
			inviteDescription.append(invite);
			inviteDescription.append(" 元停车补贴。");
		} else {
			inviteDescription.setText(text);
		}
	}
	
	/**
	 * Used only to paint the number orange; updateDrawState skips super, so no underline is drawn,
	 * and a click has no effect.
	 */
	class InviteSpan extends ClickableSpan {
		String text;
		Context context;

		public InviteSpan(String text, Context context) {
			this.text = text;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.orange));
		}

		@Override
		public void onClick(View widget) {
			
		}

	}

}
