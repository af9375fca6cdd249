/*
 * Wraps a particle effect from Resource in a scene2d actor. Both setPosition overloads move the
 * actor and place the emitter at the given point, and draw advances and renders the effect only
 * after play(true).
 */
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class BaseEffect extends Actor implements Dispose{
	private ParticleEffect effect;
	private boolean playing = false;

	public BaseEffect(String path){
		effect = Resource.getResource().getEffect(path);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// The two-argument form treats the point as the actor's center; in either overload the
		// effect sits at the given point whatever the alignment.
		super.setPosition(x, y, Align.center);
		effect.setPosition(x, y);
	}
	
	@Override
	public void setPosition(float x, float y, int alignment) {
		super.setPosition(x, y, alignment);
		effect.setPosition(x, y);
	}
	
	public ParticleEffect getEffect() {
		return effect;
	}
	
	public void play(boolean play){
		this.playing = play;
		// The effect restarts from the beginning on both play(true) and play(false).
		effect.reset();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(playing){
			// Advances by the Gdx.graphics frame time, not by the stage's delta.
			effect.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}
	
	@Override
	public void dispose() {
	}
}
