package cn.mirato.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An Image sized to its drawable. Paths are looked up in Resource, so a missing asset throws. It
 * is built on worker threads too, so nothing here makes a GL call before the first draw.
 */
public class BaseImage extends Image {
	private static Texture white;
	private static Application whiteApp;

	public BaseImage() {
	}

	public BaseImage(String path) {
		super(drawable(path));
	}

	/** A white image of the given size. */
	public BaseImage(int width, int height) {
		super(getDrawable(Color.WHITE, width, height));
	}

	public BaseImage(Texture texture) {
		super(texture);
	}

	public BaseImage(Drawable drawable) {
		super(drawable);
	}

	/**
	 * A drawable of one colour with the given minimum size. It draws a shared 1x1 white texture,
	 * made on the first draw (the GL thread) for each application.
	 */
	public static Drawable getDrawable(Color color, int width, int height) {
		final Color c = new Color(color);
		BaseDrawable drawable = new BaseDrawable() {
			@Override
			public void draw(Batch batch, float x, float y, float width, float height) {
				if (white == null || whiteApp != Gdx.app) {
					Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
					pixmap.setColor(Color.WHITE);
					pixmap.fill();
					white = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
					whiteApp = Gdx.app;
				}
				float packed = batch.getPackedColor();
				Color b = batch.getColor();
				batch.setColor(b.r * c.r, b.g * c.g, b.b * c.b, b.a * c.a);
				batch.draw(white, x, y, width, height);
				batch.setPackedColor(packed);
			}
		};
		drawable.setMinWidth(width);
		drawable.setMinHeight(height);
		return drawable;
	}

	private static Drawable drawable(String path) {
		return new TextureRegionDrawable((Texture) Resource.getResource().get(path));
	}

	public void setDrawable(String path) {
		setDrawable(drawable(path));
	}

	/** Also resizes the image to the drawable (0x0 for null). */
	@Override
	public void setDrawable(Drawable drawable) {
		super.setDrawable(drawable);
		setSize(drawable == null ? 0 : drawable.getMinWidth(), drawable == null ? 0 : drawable.getMinHeight());
	}
}
