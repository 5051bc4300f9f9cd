/*
 * Receives WeChat Pay results and shows the outcome. onCreate inflates the layout, binds the
 * views, creates the API with the app id and passes the launch intent; onNewIntent does the same
 * for later intents. onResp reads the payment's extData tag. For "rn_order" it resolves the
 * promise held by WeChatModule with the raw error code. For other tags, a success reveals a result
 * layout whose buttons navigate onward, and a failure or cancel shows a toast and closes. The view
 * fields set in initView are shared by the setResultFor methods.
 */
package com.example.yuhao.ecommunity.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.RNmoudle.WeChatModule;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.view.Activity.PayServiceActivity;
import com.example.yuhao.ecommunity.view.Activity.PaymentRecordDetailActivity;
import com.example.yuhao.ecommunity.view.Activity.RepairMainActivity;
import com.example.yuhao.ecommunity.view.Activity.WalletActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	/**
	 * Created once in onCreate and reused by onNewIntent for later results.
	 */
	private IWXAPI iwxapi;
	private FrameLayout paySuccessLayout;
	private FrameLayout rechargeSuccessLayout;
	private Button backTOMainButton;
	private Button checkBillButton;
	private Button backToWalletButton;
	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		// Views must be bound before handleIntent, because a success result touches the layouts
		// and buttons.
		initView();
		//参数二为appid
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		iwxapi.handleIntent(getIntent(), this);
	}

	private void initView(){
		paySuccessLayout = findViewById(R.id.pay_success);
		rechargeSuccessLayout = findViewById(R.id.recharge_success);
		backTOMainButton = findViewById(R.id.back_to_main);
		checkBillButton = findViewById(R.id.check_bill);
		backToWalletButton = findViewById(R.id.back_to_wallet);
		backView = findViewById(R.id.iv_back);

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		PayResp resp = (PayResp) baseResp;
		// extData carries the tag set on the pay request; it selects both the React Native path
		// and which success layout is shown.
		final String payType = resp.extData;
		// Only pay responses are handled; any other type leaves the activity open.
		if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			int code = baseResp.errCode;//支付状态

			// The React Native path forwards every error code unchanged and leaves interpreting it
			// to the JS side.
			if (payType.equals("rn_order")){
				RNonResp(baseResp);
			}
			//微信支付返回三种情况，1:成功,2:失败,3:取消.
			else{
				// ERR_OK keeps the activity open to show a success layout. ERR_COMM and
				// ERR_USER_CANCEL close it. Any other code leaves it open with no message.
				switch(code){
					case BaseResp.ErrCode.ERR_OK:
						ToastUtil.showShort(this, "支付成功");
						// An unknown tag shows only the success toast, and the activity stays open
						// with no result layout visible.
						switch (payType){
							case "repair_online":
								setResultForRepairOnline();
								break;
							case "pay_online":
								setResultForPayOnline();
								break;
							case "recharge":
								setResultForRecharge();
								break;
							default:
								break;
						}
						break;
					case BaseResp.ErrCode.ERR_COMM:
						ToastUtil.showShort(this, "支付失败");
						finish();
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						finish();
						ToastUtil.showShort(this, "支付取消");
						break;
				}
			}


		}
	}

	/**
	 * Resolves the static promise in WeChatModule with a map holding only errCode, then closes.
	 */
	private void RNonResp(BaseResp baseResp){
		WritableMap map = Arguments.createMap();
		map.putInt("errCode", baseResp.errCode);
		WeChatModule.promise.resolve(map);
		finish();
	}

	/**
	 * Shows the payment success layout. "Back to main" opens RepairMainActivity and closes; "check
	 * bill" only closes.
	 */
	private void setResultForRepairOnline(){
		//TODO:设置prepayId为null
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				paySuccessLayout.setVisibility(View.VISIBLE);
				backTOMainButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WXPayEntryActivity.this, RepairMainActivity.class);
						startActivity(intent);
						finish();
					}
				});
				checkBillButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		});
	}

	/**
	 * Uses the same success layout as the repair flow, but "back to main" opens
	 * PayServiceActivity, and "check bill" opens the payment detail before closing.
	 */
	private void setResultForPayOnline(){
		//TODO:设置prepayId为null
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				paySuccessLayout.setVisibility(View.VISIBLE);
				backTOMainButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WXPayEntryActivity.this, PayServiceActivity.class);
						startActivity(intent);
						finish();
					}
				});
				checkBillButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkBill();
						finish();
					}
				});
			}
		});
	}

	/**
	 * Shows the recharge layout, whose single button opens WalletActivity and closes.
	 */
	private void setResultForRecharge(){
		//TODO:设置prepayId为null
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rechargeSuccessLayout.setVisibility(View.VISIBLE);
				backToWalletButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WXPayEntryActivity.this, WalletActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
	}

	/**
	 * Reads the paymentId kept in shared preferences, with "" as the default when it is absent,
	 * and passes it to the detail screen as the "paymentId" extra.
	 */
	private void checkBill() {
		String paymentId = (String)SharedPerferenceUtil.getParam(this,"paymentId","");
		Intent intent = new Intent(this, PaymentRecordDetailActivity.class);
		intent.putExtra("paymentId", paymentId);
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in line with the latest payment result.
		setIntent(intent);
		iwxapi.handleIntent(intent, this);
	}
}
