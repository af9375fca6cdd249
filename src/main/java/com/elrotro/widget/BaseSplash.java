package com.elrotro.widget;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * A chapter's title screen: the lesson's splash image, the chapter's title spine over the title
 * effect and the splash music; after a second the title voice (svo_ + the atlas name, beside the
 * atlas), and one second after the voice the stage finishes.
 */
public class BaseSplash extends BaseStage {
	private final String bgm;
	private final SpineGroup effect;
	private final SpineGroup title;
	private final BaseMusic voice;

	public BaseSplash(String bg, String atlas, String bgm) {
		super("splash");
		this.bgm = bgm;
		BaseImage image = new BaseImage(bg);
		image.setSize(getWidth(), getHeight());
		effect = TitleEffect.get();
		effect.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		title = new SpineGroup(atlas);
		title.setSizeToSpine();
		title.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		int nameStart = atlas.lastIndexOf('/') + 1;
		voice = new BaseMusic(this, atlas.substring(0, nameStart) + "svo_" + atlas.substring(nameStart).replace(".atlas", ".mp3"));
		addActors(image, effect, title);
	}

	@Override
	public void show() {
		super.show();
		playBgm(bgm);
		effect.playAnim("idle", true);
		title.playAnim("idle", true);
		addAction(Actions.delay(1, Actions.run(new Runnable() {
			@Override
			public void run() {
				voice.play(new Runnable() {
					@Override
					public void run() {
						addAction(Actions.delay(1, Actions.run(getOnFinish())));
					}
				});
			}
		})));
	}
}
