package com.elrotro.widget;

import static com.elrotro.device.Screen.find;
import static com.elrotro.device.Screen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainStage;
import com.elrotro.ad.ActivityResponse;
import com.elrotro.ad.LaunchADResponse;
import com.elrotro.device.Device;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final int[] runs = new int[1];
	private BaseStage next;

	/** On the menu, a launch ad (the default ad asset) is played; its Runnable plays the next stage. */
	private LaunchADStage launchAd() {
		next = new BaseStage("next");
		LaunchADStage ad = new LaunchADStage(JSON.parseObject("{\"defaultAD\":true,\"localPath\":\"common/ad/ad_default.png\"}",
				LaunchADResponse.LaunchADInfo.class, Feature.SupportNonPublicField));
		ad.setCountdownOkRunnable(() -> {
			runs[0]++;
			BaseScreen.getScreen().playStage(next);
		});
		BaseScreen.getScreen().playStage(ad);
		return ad;
	}

	/** The countdown reads 3, 2, 1, 0 a second apart, then the app goes on, once. */
	@Test
	public void launchAdCountsDownAndContinuesOnce() {
		Device d = menu(false);
		LaunchADStage ad = launchAd();
		d.frames(1);
		assertSame(ad, Device.stage());
		d.seconds(0.5);
		for (String n : new String[] {"3", "2", "1"}) {
			d.seconds(1);
			assertEquals(n, ad.countdown.countdownLabel.getText().toString());
			assertEquals(0, runs[0]);
		}
		d.seconds(1);
		assertEquals("0", ad.countdown.countdownLabel.getText().toString());
		assertEquals(1, runs[0]);
		d.seconds(3);
		assertEquals(1, runs[0]);
		assertSame(next, Device.stage());
	}

	/** A tap on the ad goes on at once, and the countdown no more; a second tap within 0.3 s does nothing more. */
	@Test
	public void launchAdTappedContinuesOnce() {
		Device d = menu(false);
		launchAd();
		d.seconds(1.5).tap(640, 400).tap(640, 400).seconds(0.5);
		assertEquals(1, runs[0]);
		d.seconds(5);
		assertEquals(1, runs[0]);
	}

	/** On the menu: a coupon opens and its close button closes it; a reward pops in and a tap takes it away; the score shows its digits. */
	@Test
	public void couponRewardAndScoreShowAndClose() throws Exception {
		Device d = menu(false);
		MainStage menu = MainStage.getInstance();
		assertSame(menu, Device.stage());
		File image = File.createTempFile("coupon", ".png");
		Files.copy(Paths.get("src/main/assets/common/ad/popup.png"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
		CouponGroup coupon = new CouponGroup(JSON.parseObject("{\"localImgPath\":\"" + image.getAbsolutePath() + "\"}",
				ActivityResponse.CouponBean.class, Feature.SupportNonPublicField));
		menu.addActor(coupon);
		coupon.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.5f), Actions.fadeIn(0.5f)));
		assertFalse(coupon.close.isVisible());
		d.seconds(0.6);
		assertTrue(coupon.close.isVisible());
		assertEquals(Touchable.enabled, coupon.close.getTouchable());
		assertEquals(640 + 300, coupon.close.getX(Align.center), 1);
		d.tap(coupon.close).seconds(0.6);
		assertNull(coupon.getStage());

		RewardGroup first = new RewardGroup("common/bag/bag.png");
		first.show(true);
		d.seconds(1).tap(first).seconds(1);
		assertSame(menu, first.getStage());
		first.remove();
		RewardGroup reward = new RewardGroup("common/bag/bag.png");
		reward.show(false);
		assertEquals(0, reward.getScaleX(), 0);
		d.seconds(1);
		assertEquals(1, reward.getScaleX(), 0);
		d.tap(reward).seconds(0.6);
		assertNull(reward.getStage());

		// The coin is made on the GL thread; the score then shows its digits, centred, and blanks the slots it doesn't use.
		ScoringPanel score = new ScoringPanel(3);
		d.frames(1);
		menu.addActor(score);
		score.setScore(85);
		HorizontalGroup digits = (HorizontalGroup) score.getChildren().peek();
		assertEquals(150, digits.getX(Align.center), 1e-3);
		assertEquals("num8", digit(digits, 0));
		assertEquals("num5", digit(digits, 1));
		assertNull(digit(digits, 2));
		score.setScore(7);
		assertEquals("num7", digit(digits, 0));
		assertNull(digit(digits, 1));
		// The coin hidden before it is made stays hidden once it is.
		ScoringPanel noCoin = new ScoringPanel(3);
		noCoin.setBankNotShow();
		d.frames(1);
		assertEquals(0, find(noCoin, BaseImage.class, "common/ui/score/UI_coin.png").getColor().a, 0);
	}

	private static String digit(HorizontalGroup digits, int i) {
		TextureRegionDrawable d = (TextureRegionDrawable) ((BaseImage) digits.getChildren().get(i)).getDrawable();
		if (d == null) return null;
		for (int n = 0; n < 10; n++) if (Resource.getResource().get("common/ui/score/num" + n + ".png") == d.getRegion().getTexture()) return "num" + n;
		return "?";
	}
}
