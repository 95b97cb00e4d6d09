/*
 * Shows the parking subsidy balance and links to related screens. initViews finds the views, then
 * initContext stores this activity and starts the account request through AccountApi with a
 * ParkingSubsidyLoadTask, and then bindListeners wires every tappable view. showAccountInfo splits
 * the balance across two text views and keeps the description URL for the "get subsidy" link. All
 * taps go through one onClick switch.
 */
package com.cybelor.easyparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.account.activity.AccountBindingActivity;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountApi;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.ParkingAccountInfo;
import com.cybelor.easyparking.user.activity.HelpActivity;
import com.cybelor.easyparking.util.CommonUtil;

import java.math.BigDecimal;

/**
 * 
 * 类作用描述	停车补贴
 *
 */
public class ParkingSubsidyActivity extends BaseActivity implements
		View.OnClickListener, CommonTitle.OnTitleClickListener {
	private Context context;
	
	/** 通用标题 */
	private CommonTitle commonTitle;
	
	/** 补贴余额：整数部分*/
	private TextView integerText;
	/** 补贴余额：小数部分*/
	private TextView decimalText;
	
	/**收支明细按钮 */
	private Button detailsButton;
	
	/**账户绑定 */
	private LinearLayout accountBindingLayout;
	/** 使用规则*/
	private LinearLayout useRuleLayout;
	/** 兑换洗车*/
	private ImageView exchangeIcon;
	/** 获得停车补贴*/
	private TextView getSubsidyText;
	
	private String descUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_subsidy);
		initViews();
	}
	/**
	 * 方法作用描述  ：初始化
	 */
	private void initViews(){
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		integerText = (TextView) findViewById(R.id.money1);
		decimalText = (TextView) findViewById(R.id.money2);
		detailsButton = (Button) findViewById(R.id.details_button);
		accountBindingLayout = (LinearLayout) findViewById(R.id.account_binding_layout);
		useRuleLayout = (LinearLayout) findViewById(R.id.use_rule_layout);
		exchangeIcon = (ImageView) findViewById(R.id.change_washcar);
		getSubsidyText = (TextView) findViewById(R.id.get_parking_subsidy);
		initContext();
		bindListeners();
	}
	/**
	 * 方法作用描述  ：初始化环境
	 */
	private void initContext(){
		context = this;
		loadAccountInfo();
	}
	
	/**
	 * 方法作用描述  ：绑定监听器
	 */
	private void bindListeners(){
		commonTitle.setOnTitleClickListener(this);
		detailsButton.setOnClickListener(this);
		accountBindingLayout.setOnClickListener(this);
		useRuleLayout.setOnClickListener(this);
		exchangeIcon.setOnClickListener(this);
		getSubsidyText.setOnClickListener(this);
	}
	/**
	 * 方法作用描述  ：显示补贴账户信息
	 */
	void showAccountInfo(ParkingAccountInfo info){
		
		// Scale 2 always gives at least "0.00", so both substrings stay in range. For example, 8.5
		// becomes "8.50": the integer view gets "8." including the point, and the decimal view
		// gets "50".
		String money = new BigDecimal(info.getmMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		integerText.setText(money.substring(0, money.length() - 2));
		decimalText.setText(money.substring(money.length() - 2));
		// descUrl stays null until this method has run.
		descUrl = info.getMakeMoneyDescUrl();
	}
	@Override
	public void onClick(View v) {
		// One Intent is built per click and configured by the matching branch; the washcar and
		// default branches leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.get_parking_subsidy:
			// A tap before the account info arrives sends a null URL.
			intent.putExtra("web_url", descUrl);
			intent.putExtra("web_title", getString(R.string.make_money_desc));
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.use_rule_layout:
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.change_washcar:
			// Opens another installed app by package and activity name through CommonUtil instead
			// of using the local Intent.
			CommonUtil.launchInstalledApp(this, "com.cybelor.auto11", "ExchangeSubsidyActivity");
			break;
		case R.id.details_button:
			intent.setClass(context, AccountDetailsActivity.class);
			startActivity(intent);
			break;
		case R.id.account_binding_layout:
			intent.setClass(context, AccountBindingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTitleClick(int titleId) {
		// Only title id 1, which closes the screen, is handled.
		switch (titleId) {
		case 1:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 方法作用描述  ：加载账户信息
	 */
	private void loadAccountInfo(){
		ParkingSubsidyLoadTask loadTask = new ParkingSubsidyLoadTask(this, this);
		AccountApi.getInstance().fetchAccountInfo(getAppSession(), loadTask);
	}
}
