/*
 * Runs a shake-to-win prize screen. onCreate builds the views, a sound pool filled by a background
 * loader thread, a result MediaPlayer and a vibrator. It then asks ShakeManager for campaign info
 * and adverts, passing task objects that hold this activity. A ShakeDetector with a
 * FightLuckShakeListener callback runs between onResume and onStop. Tapping the phone icon plays
 * an animation and requests a prize through loadPrizeInfo. showResultDialog displays a prize by
 * result code, swapping the content of one shared AlertDialog; onDestroy releases the player and
 * the sound pool.
 */
package com.cybelor.easyparking.activity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.adapter.ShakeDetector;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.ShakeManager;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.MyImgScroll;
import com.cybelor.easyparking.bean.ActiveInfo;
import com.cybelor.easyparking.bean.AdvInfo;
import com.cybelor.easyparking.bean.ShakeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类作用描述 Activity name:FightLuckActivity Description: 抢停豪礼页面
 * 
 */
public class FightLuckActivity extends BaseActivity implements View.OnClickListener,
		CommonTitle.OnTitleClickListener {
	ImageView phoneIcon;
	ImageView noTimesIcon;
	TextView fightLuckCount, cantShakeText, luckMoney;
	private TextView dialogMoney;
	private LinearLayout fightLuckRules;
	AlertDialog resultDialog;
	private ImageView dialogCloseIcon;
	MediaPlayer resultPlayer;

	MyImgScroll imageScroll;
	LinearLayout adIndicatorLayout;
	/**
	 * Both flags start false; phoneClicked is raised in onClick when the phone icon is tapped.
	 */
	boolean noTimesToastShown = false, phoneClicked = false;

	// 震动器
	Vibrator vibrator;
	// 声音播放器
	SoundPool soundPool;
	List<View> tipViews;

	// 广告信息
	List<AdvInfo> advInfos = null;
	// 活动信息
	ActiveInfo activeInfo;
	// 摇一摇信息
	ShakeInfo shakeInfo;
	int timesLeft, resultType;
	// 摇好友的manager
	ShakeDetector shakeDetector = null;

	// 声音的id
	HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	/**
	 * Built during field initialisation with a reference to this activity, so it exists before
	 * onCreate runs.
	 */
	Handler handler = new FightLuckUpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fight_luck);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// shakeDetector is created in initViews during onCreate, so it exists before the first
		// onResume; it is started on every resume and stopped in onStop.
		shakeDetector.start();
	}

	/**
	 * Order matters: the sound pool is built before the loader thread fills it, and shakeDetector
	 * must exist before onResume starts it.
	 */
	private void initViews() {
		advInfos = new ArrayList<AdvInfo>();

		phoneIcon = (ImageView) findViewById(R.id.phone_icon);
		phoneIcon.setOnClickListener(this);
		cantShakeText = (TextView) findViewById(R.id.cant_shake);
		noTimesIcon = (ImageView) findViewById(R.id.no_times);
		fightLuckCount = (TextView) findViewById(R.id.fight_luck_count);
		fightLuckRules = (LinearLayout) findViewById(R.id.fight_luck_rules);
		fightLuckRules.setOnClickListener(this);

		initSound();

		activeInfo = new ActiveInfo();
		shakeInfo = new ShakeInfo();

		// MediaPlayer.create returns null when the player cannot be created, which is why
		// onDestroy null-checks it before release.
		resultPlayer = MediaPlayer.create(this, R.raw.result_new);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		CommonTitle commonTitle = (CommonTitle) findViewById(R.id.common_title);

		commonTitle.setOnTitleClickListener(this);

		luckMoney = (TextView) findViewById(R.id.luck_money);

		// One dialog instance serves every prize result; showResultDialog replaces its window
		// content on each call instead of building a new dialog.
		resultDialog = new AlertDialog.Builder(this).create();

		// 加载抢停豪礼信息
		loadLuckInfo();

		imageScroll = (MyImgScroll) findViewById(R.id.myvp);

		adIndicatorLayout = (LinearLayout) findViewById(R.id.vb);

		// 加载抢停豪礼广告信息
		loadAdverts();

		// The shake detector is created after the network requests are issued; its callback plays
		// sounds through soundPool, which initSound set up earlier.
		shakeDetector = new ShakeDetector(FightLuckActivity.this);
		shakeDetector.setCallback(new FightLuckShakeListener(this));
	}

	private void initSound() {
		// At most two sounds play at once, on the system audio stream; the loader thread started
		// next receives this activity and runs apart from the UI thread.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		FightLuckSoundLoader loader = new FightLuckSoundLoader(this);
		loader.start();
	}

	// 做摇一摇动画
	final void showShakeAnimation() {
		// Every shake animation also logs an analytics event labelled with the friend-shake
		// string.
		StatService.onEvent(FightLuckActivity.this, "FightLuckBtnPressed",
				getResources().getString(R.string.event_btn_friendshake), 1);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.tip);
		// A linear interpolator makes the phone icon move at constant speed instead of easing in
		// and out.
		shake.setInterpolator(new LinearInterpolator());
		phoneIcon.startAnimation(shake);
	}

	// 加载抢停豪礼广告信息
	private void loadAdverts() {
		FightLuckAdTask fightLuckAdTask = new FightLuckAdTask(
				FightLuckActivity.this, this);
		// Results come back through fightLuckAdTask, which was given this activity.
		ShakeManager.getInstance().getAdvs(getAppSession(), 0,
				fightLuckAdTask);
	}

	/**
	 * 加载抢停豪礼信息
	 */
	final void loadLuckInfo() {
		FightLuckActiveInfoTask fightLuckActiveInfoTask = new FightLuckActiveInfoTask(
				FightLuckActivity.this, this);

		ShakeManager.getInstance().getActiveInfo(getAppSession(),
				fightLuckActiveInfoTask);
	}

	@Override
	public void onTitleClick(int titleId) {
		// Title id 1 closes the screen, 2 logs an event and opens ShakeHistoryActivity, and any
		// other id is ignored.
		switch (titleId) {

		case 1:
			finish();
			break;
		case 2:
			StatService.onEvent(FightLuckActivity.this, "FightLuckBtnPressed",
					getResources()
							.getString(R.string.fight_luck_common_title_text),
					1);
			Intent intent = new Intent(getApplicationContext(),
					ShakeHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (shakeDetector != null) {
			shakeDetector.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resultPlayer != null) {
			resultPlayer.release();
		}
		// soundPool is always created by initSound during onCreate, so it is released without a
		// null check.
		soundPool.release();
	}

	/**
	 * value must be non-null, because BigDecimal.valueOf unboxes it before the switch, even for
	 * code 99. valueOf goes through the double's decimal string, so 3.456 rounds half-up to 3.46
	 * and 2.5 is shown as 2.50.
	 */
	final void showResultDialog(int resultCode, Double value) {
		// 结果的显示,金额的显示
		BigDecimal amount = BigDecimal.valueOf(value);
		amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);

		switch (resultCode) {
		case 99:
			// Code 99 shows only a toast and leaves the dialog untouched.
			Toast.makeText(getApplicationContext(), "什么都没有", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// The dialog is shown before its window content is set, so the custom layout replaces
			// the alert's own layout rather than being overwritten by it.
			resultDialog.show();
			Window window1 = resultDialog.getWindow();
			window1.setContentView(R.layout.mark_man_icar_dialog);

			dialogMoney = (TextView) window1
					.findViewById(R.id.mark_man_red_wallet);

			Button usrBtn = (Button) window1
					.findViewById(R.id.mark_man_use_red_wallet);
			usrBtn.setOnClickListener(new FightLuckCarAppListener(this));

			dialogMoney.setText(String.valueOf(amount));
			dialogCloseIcon = (ImageView) window1
					.findViewById(R.id.mark_man_close);
			dialogCloseIcon
					.setOnClickListener(new FightLuckRedWalletCloseListener(this));
			break;
		case 2:
			resultDialog.show();
			Window window2 = resultDialog.getWindow();
			window2.setContentView(R.layout.mark_man_dialog);

			dialogMoney = (TextView) window2.findViewById(R.id.mark_man_rmb);
			dialogMoney.setText(String.valueOf(amount));

			dialogCloseIcon = (ImageView) window2
					.findViewById(R.id.mark_man_close);
			dialogCloseIcon
					.setOnClickListener(new FightLuckPrizeCloseListener(this));

			ImageView exchangeBtn = (ImageView) window2.findViewById(R.id.change_washcar);
			exchangeBtn.setOnClickListener(new FightLuckExchangeListener(this));
			break;
		case 3:
			// Code 3 shows no amount; it only relabels the button and wires the go and close
			// listeners.
			resultDialog.show();
			Window window3 = resultDialog.getWindow();
			window3.setContentView(R.layout.mark_man_iwash_dialog);

			dialogCloseIcon = (ImageView) window3
					.findViewById(R.id.mark_man_close);

			Button washBtn = (Button) window3
					.findViewById(R.id.mark_iwash_go_btn);
			washBtn.setText(R.string.fight_luck_mark_man_2_go_btn_text);
			washBtn.setOnClickListener(new FightLuckWashGoListener(this));

			dialogCloseIcon
					.setOnClickListener(new FightLuckWashCloseListener(this));
			break;
		case 4:
			resultDialog.show();
			Window window4 = resultDialog.getWindow();
			// Code 4 reuses code 3's layout but rewrites the title and description and hides the
			// value view.
			window4.setContentView(R.layout.mark_man_iwash_dialog);
			TextView title = (TextView) window4
					.findViewById(R.id.mark_iwash_title);
			title.setText(R.string.fight_luck_mark_man_info_3);
			TextView info = (TextView) window4
					.findViewById(R.id.mark_iwash_desc);
			info.setText(R.string.fight_luck_mark_man_info_6);
			TextView money = (TextView) window4
					.findViewById(R.id.mark_man_value);
			money.setVisibility(View.GONE);
			dialogCloseIcon = (ImageView) window4
					.findViewById(R.id.mark_man_close);
			Button btn = (Button) window4.findViewById(R.id.mark_iwash_go_btn);
			btn.setText(R.string.fight_luck_mark_man_3_go_btn_text);
			btn.setOnClickListener(new FightLuckGoListener(this));
			dialogCloseIcon.setOnClickListener(new FightLuckCloseListener(this));
			break;
		// Any other code does nothing.
		default:
			break;
		}

	}

	/**
	 * 摇一摇获取抽奖金额
	 */
	final void loadPrizeInfo() {
		FightLuckShakeInfoTask fightLuckShakeInfoTask = new FightLuckShakeInfoTask(
				this, this);
		// The prize reply arrives through fightLuckShakeInfoTask, which holds this activity.
		ShakeManager.getInstance().shakeOnce(getAppSession(),
				fightLuckShakeInfoTask);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phone_icon:

			showShakeAnimation();

			// The flag is raised before the request is sent, so it is already set whenever the
			// reply is handled.
			phoneClicked = true;
			loadPrizeInfo();
			break;
		case R.id.fight_luck_rules:
			StatService.onEvent(FightLuckActivity.this, "FightLuckBtnPressed",
					getResources().getString(R.string.fight_luck_text_rules_info),
					1);
			// initViews assigns a fresh ActiveInfo, so this check passes unless activeInfo is
			// later replaced with null.
			if (activeInfo != null) {
				Intent intent = new Intent(getApplicationContext(),
						WebViewActivity.class);
				intent.putExtra("web_url", activeInfo.getDescUrl());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
