package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * count clouds, each common/cloud/cloud<first..last>.png, drifting across the upper part of a
 * stage; center scatters the first ones over it. A cloud that has left is, 3 to 8 s later,
 * followed by a new one entering from a side, so the count stays. Smaller clouds are faster.
 */
public class Cloud extends BaseGroup {
	private final int first, last;

	public Cloud(BaseStage stage, int count, boolean center, int first, int last) {
		this.first = first;
		this.last = last;
		setSize(stage.getWidth(), stage.getHeight());
		setTouchable(Touchable.disabled);
		add(count, center);
	}

	private void add(int count, boolean center) {
		for (int i = 0; i < count; i++) {
			BaseImage cloud = new BaseImage("common/cloud/cloud" + MathUtils.random(first, last) + ".png");
			float scale = MathUtils.random(0.3f, 0.9f), c = MathUtils.random(0.95f, 1);
			boolean right = MathUtils.randomBoolean();
			float y = MathUtils.random(getHeight() * 0.4f, getHeight() - cloud.getHeight() * scale);
			float x = center ? MathUtils.random(getWidth()) : right ? -cloud.getWidth() : getWidth();
			float to = right ? getWidth() : -cloud.getWidth();
			cloud.setScale(scale);
			cloud.setColor(c, c, c, c);
			cloud.setPosition(x, y);
			cloud.addAction(Actions.sequence(Actions.moveTo(to, y, scale * 150 * Math.abs(to - x) / getWidth()),
					Actions.delay(MathUtils.random(3f, 8f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							add(1, false);
						}
					}), Actions.removeActor()));
			addActor(cloud);
		}
	}
}
