package com.cybelor.easyparking.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.MoneyScreens;
import com.cybelor.easyparking.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzMoneyShotTmp {
	static void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}

	@Test
	public void shots() throws Exception {
		BackendServer server = TestBackend.start();
		TestBackend.registerAndLogin(server, "13800009999", "x12345");
		Activity subsidy = MoneyScreens.openCentreRow(1);
		TestBackend.await(() -> ((android.widget.TextView) subsidy.findViewById(R.id.money1)).getText().length() > 0);
		shot(subsidy.getWindow().getDecorView(), "subsidy");
		subsidy.findViewById(R.id.account_binding_layout).performClick();
		AccountBindingActivity binding = MoneyScreens.<AccountBindingActivity>follow(subsidy).get();
		TestBackend.await(() -> binding.bankInfo != null);
		binding.findViewById(R.id.account_binding_add_btn).performClick();
		AddBankCardActivity add = MoneyScreens.<AddBankCardActivity>follow(binding).get();
		TestBackend.await(() -> add.bankNames != null);
		add.findViewById(R.id.select_deposit_bank).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		shot(d.getWindow().getDecorView(), "picker");
		shot(add.getWindow().getDecorView(), "addcard");
		server.stop();
	}
}
