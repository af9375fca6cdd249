// Stands in for the net.mwplay.nativefont library (NativeLabel), which no registry here serves: a
// Label that draws a bold NativeFont twice, the second time shifted right.
package net.mwplay.nativefont;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NativeLabel extends Label {
	public NativeLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (getStyle().font instanceof NativeFont && ((NativeFont) getStyle().font).bold) {
			getBitmapFontCache().translate(getStyle().font.getScaleX(), 0);
			getBitmapFontCache().draw(batch);
		}
	}
}
