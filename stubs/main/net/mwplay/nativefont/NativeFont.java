// Stands in for the net.mwplay.nativefont library (NativeFont), which no registry here serves: it
// draws with the font bundled in the gdx jar (lsans-15), scaled to the size asked for, in the font's
// colour (setColor).
package net.mwplay.nativefont;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

public class NativeFont extends BitmapFont {
	boolean bold;

	public NativeFont() {
		getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	public void setTextColor(Color color) {
		setColor(color);
	}

	/** The glyph height in pixels; the bundled font is 15. */
	public void setSize(int size) {
		getData().setScale(size / 15f);
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/** The library renders these glyphs ahead; the bundled font already holds every ASCII glyph. */
	public void appendText(String text) {
	}

	/** Labels lay out in white and tint their cache with their colour; the font's colour is multiplied in. */
	@Override
	public BitmapFontCache newFontCache() {
		return new BitmapFontCache(this, usesIntegerPositions()) {
			private final Color tmp = new Color();

			@Override
			public void tint(Color tint) {
				super.tint(tmp.set(tint).mul(NativeFont.this.getColor()));
			}
		};
	}
}
