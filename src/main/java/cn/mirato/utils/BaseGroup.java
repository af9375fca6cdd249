package cn.mirato.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BaseGroup extends Group {
	private BaseImage image;

	public BaseGroup() {
	}

	/** The image is the only child, and the group takes its size. */
	public BaseGroup(String bgPath) {
		image = new BaseImage(bgPath);
		addActor(image);
		setSize(image.getWidth(), image.getHeight());
	}

	/** The background image of BaseGroup(String), else null. */
	public BaseImage getImage() {
		return image;
	}

	public void addActors(Actor... actors) {
		for (Actor actor : actors) {
			addActor(actor);
		}
	}

	/** Like BaseStage.dispose, disposes the direct children that implement Dispose. */
	public void dispose() {
		for (Actor actor : getChildren()) {
			if (actor instanceof Dispose) {
				((Dispose) actor).dispose();
			}
		}
	}
}
