/*
 * Turns a count into a row of digit regions once, in setCoin, and then draws that row each frame.
 * The row is centred over the coin image, in the actor's colour times the parent's alpha; jump
 * gives the coin a short bounce.
 */
package com.elrotro.access;

import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.elrotro.R.R;

/**
 * The coins a chapter button can still give: region "coin" of common/mainstage/coins.atlas with
 * the count in its digit regions "0" to "9" centred on it. Nothing shows until setCoin.
 */
public class Coin extends Actor {
	private final TextureAtlas atlas = Resource.getResource().get(R.common.mainstage.COINS_ATLAS);
	private final TextureRegion coin = atlas.findRegion("coin");
	private Array<TextureRegion> digits;
	private float digitsWidth;

	public Coin() {
		setSize(coin.getRegionWidth(), coin.getRegionHeight());
	}

	/**
	 * Each call replaces the previous row. For 305, the regions "3", "0" and "5" are looked up in
	 * order and their widths summed into digitsWidth, which draw uses to centre them.
	 */
	public void setCoin(int count) {
		digits = new Array<TextureRegion>();
		digitsWidth = 0;
		for (char c : String.valueOf(count).toCharArray()) {
			digits.add(atlas.findRegion(String.valueOf(c)));
			digitsWidth += digits.peek().getRegionWidth();
		}
	}

	public void jump() {
		// These are relative moves: 30 up over 0.2 s easing out, then 30 down easing in, so the
		// coin ends where it began.
		addAction(Actions.sequence(Actions.moveBy(0, 30, 0.2f, Interpolation.sineOut), Actions.moveBy(0, -30, 0.2f, Interpolation.sineIn)));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (digits == null) {
			return;
		}
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(coin, getX(), getY(), getWidth(), getHeight());
		// The row starts half the spare width in: with a coin 100 wide and digits 36 wide, the
		// first digit is drawn 32 past the actor's x.
		float x = getX() + (getWidth() - digitsWidth) / 2;
		for (TextureRegion digit : digits) {
			// Each digit is centred on its own height, so digits of unequal height share one
			// middle line.
			batch.draw(digit, x, getY() + (getHeight() - digit.getRegionHeight()) / 2);
			x += digit.getRegionWidth();
		}
	}
}
