package com.cybelor.easyparking.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.testing.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.io.FileOutputStream;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzLuckShotTmp {
	static void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/luckshot_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		BackendServer server = TestBackend.start();
		TestBackend.registerAndLogin(server, "13900002222", "abc123");
		ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo());
		HorzScrollWithImageActivity home = LuckSteps.home().get();
		LuckSteps.tapHome(home, R.id.fight_luck);
		FightLuckActivity luck = LuckSteps.open(home, FightLuckActivity.class);
		TestBackend.await(() -> "3".equals(luck.fightLuckCount.getText().toString()) && luck.imageScroll.getAdapter() != null);
		Thread.sleep(500); TestBackend.await(() -> true);
		shot(luck.getWindow().getDecorView(), "luck");
		luck.showResultDialog(2, 2.5);
		shot(luck.resultDialog.getWindow().getDecorView(), "dialog");
		luck.findViewById(R.id.title_rightBtn).performClick();
		ShakeHistoryActivity h = LuckSteps.open(luck, ShakeHistoryActivity.class);
		TestBackend.await(() -> h.noDataImage.getVisibility() == View.VISIBLE);
		shot(h.getWindow().getDecorView(), "history");
		server.stop();
	}
}
