/*
 * A cloud that starts or stops a rain emitter when clicked and drags the rain along under itself
 * each frame. Clicks also report a "cloud" event and ask the level to pick the cloud. Combined
 * with Discord, the cloud bursts into a puff emitter and is removed.
 */
package de.calrotro.rylius.mlgj1.elements.props;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.elements.chars.Discord;
import de.calrotro.rylius.mlgj1.particles.Emitter;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

public class CottonCandyCloud extends Element {

	private Emitter rain;
	private int ground = 300;

	public CottonCandyCloud() {
		super(Game.image("props/cotton_candy_cloud"), true);
	}

	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);

		if( clicked(gc.getInput()) ) {
			level.addEvent("cloud", this, null);
			// A second click stops the rain rather than removing it, and the emitter keeps
			// updating until it reports itself removeable, when the reference is dropped.
			if( rain != null ) {
				rain.stop();
			}
			else {
				rain = new Emitter(Game.image("particles/drop"), 140, 0, new Vector2f(80, 20), new Vector2f(0, 7.5f), new Vector2f());
				// The ground is passed in only when the rain is created, so setGround() affects
				// later rain, not rain already falling.
				rain.setGround(ground);
			}
			level.pick(this);
		}
		if( rain != null ) {
			rain.getPos().set(origin());
			rain.update(gc, delta);
			if( rain.isRemoveable() )
				rain = null;
		}
	}

	@Override
	public void draw(GameContainer gc, Graphics g) {
		// Rain is drawn first so the cloud covers the top of it.
		if( rain != null )
			rain.draw(gc, g);

		super.draw(gc, g);
	}

	public void explode() {
		// The stopped rain is handed to the level, so its remaining drops keep drawing after the
		// cloud is removed.
		if( rain != null ) {
			rain.stop();
			level.add(rain);
		}
		Emitter clouds = new Emitter(Game.image("particles/cloud"), 80, -1, new Vector2f(100, 30), new Vector2f(0, 0), new Vector2f(0, -0.5f));
		clouds.getPos().set(origin());
		level.add(clouds);
		removeable = true;
	}

	@Override
	public boolean combine(Element other) {
		if( other instanceof Discord )
			explode();

		// Returns false even when the cloud exploded, so callers treat the pair as not combined.
		return false;
	}

	public void setGround(int y) {
		this.ground = y;
	}

}
