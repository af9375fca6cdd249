package cn.mirato.stageAnim;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.elrotro.R.R;
import com.elrotro.R.R.common.stageanim;

/**
 * The scene a stage transition slides across the screen: a backdrop the size of the stage, the
 * theme's pictures and spines over it, and its sound. One per theme of common/stageanim, built
 * on first use and kept until disposeAll.
 */
public class SpineAnim extends Group {
	// The sound, then the backdrop, then further pictures and spine atlases.
	private static final String[][] THEMES = {
			{R.common.sound.SFX_PASS_PLANE_MP3, stageanim.aircraft.BG_PNG, stageanim.aircraft.CLOUD_PNG,
					stageanim.aircraft.AIRCRAFT_ATLAS},
			{R.common.sound.SFX_PASS_BEACH_MP3, stageanim.beach.BG_PNG, stageanim.beach.WAVE_PNG,
					stageanim.beach.BEACH_ATLAS},
			{R.common.sound.SFX_PASS_UNDERWATER_MP3, stageanim.diving.BG_PNG, stageanim.diving.S1_PNG,
					stageanim.diving.S2_PNG, stageanim.diving.S3_PNG, stageanim.diving.S4_PNG,
					stageanim.diving.S5_PNG, stageanim.diving.S6_PNG, stageanim.diving.BUBBLE_ATLAS,
					stageanim.diving.QIANSHUI_ATLAS},
			{R.common.sound.SFX_PASS_ROOTER_MP3, stageanim.exvactor.CIRCLE_PNG, stageanim.exvactor.DUCK_ATLAS,
					stageanim.exvactor.EXVACATOR_ATLAS}};
	private static final SpineAnim[] anims = new SpineAnim[THEMES.length];
	private final String sound;
	private final Array<BaseSpine> spines = new Array<BaseSpine>();

	private SpineAnim(String[] theme) {
		float w = BaseGame.WIDTH, h = BaseGame.HEIGHT;
		setSize(w, h);
		sound = theme[0];
		BaseImage bg = new BaseImage(theme[1]);
		bg.setSize(w, h);
		addActor(bg);
		Array<BaseImage> images = new Array<BaseImage>();
		for (int i = 2; i < theme.length; i++) {
			if (theme[i].endsWith(".atlas")) {
				spines.add(new BaseSpine(theme[i]));
			} else {
				images.add(new BaseImage(theme[i]));
			}
		}
		// Pictures spread along the lower and upper thirds by turns, spines stand in a row.
		for (int i = 0; i < images.size; i++) {
			images.get(i).setPosition(w * (i + 1) / (images.size + 1), h * (i % 2 == 0 ? .25f : .7f), Align.center);
			addActor(images.get(i));
		}
		for (int i = 0; i < spines.size; i++) {
			spines.get(i).setPosition(w * (i + 1) / (spines.size + 1), h * .3f);
			addActor(spines.get(i));
		}
	}

	/** A theme picked at random, built on the render thread on first use. */
	static SpineAnim random() {
		int i = MathUtils.random(THEMES.length - 1);
		if (anims[i] == null) {
			anims[i] = new SpineAnim(THEMES[i]);
		}
		return anims[i];
	}

	/** Plays the sound and each spine's first animation, looped. */
	void play() {
		((Sound) Resource.getResource().get(sound)).play();
		for (BaseSpine spine : spines) {
			spine.playAnim(spine.getAnims().first().getName(), true);
		}
	}

	/** Drops the scenes; their art belongs to Resource, which is disposed after this. */
	public static void disposeAll() {
		for (int i = 0; i < anims.length; i++) {
			if (anims[i] != null) {
				anims[i].remove();
				anims[i] = null;
			}
		}
	}
}
