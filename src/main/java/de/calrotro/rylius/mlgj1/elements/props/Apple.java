/*
 * An apple that hangs at an offset from its position and moves only by the velocity and gravity it
 * applies itself, reporting clicks to its level as "apple" events. Tree places and grounds apples,
 * and levels either call activate() to drop them or set their velocity and gravity directly to
 * throw them.
 */
package de.calrotro.rylius.mlgj1.elements.props;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

public class Apple extends Element {

	/**
	 * Added to pos wherever pos is read here, so apples that share their tree's position still
	 * hang apart.
	 */
	private Vector2f offset = new Vector2f();
	private int ground = 400;

	public Apple() {
		super(Game.image("props/apple"));
	}

	public void activate() {
		// An apple in the air falls, while one already below its ground gets upward gravity
		// instead.
		if( !onGround() ) {
			setGravity(new Vector2f(0, 1));
		}
		else {
			setGravity(new Vector2f(0, -1));
		}
	}

	@Override
	public boolean combine(Element other) {
		return false;
	}

	@Override
	public void update(GameContainer gc, int delta) {
		vel.add(gravity);
		// Only downward motion is cancelled on the ground, so the gravity added each frame keeps a
		// landed apple still, while upward motion still lifts it.
		if( onGround() && vel.getY() > 0 ) {
			vel.set(0, 0);
		}
		pos.add(vel);
		// Example: pos.y 64 plus offset.y 650 gives 714, which is past 700, so the apple is marked
		// for removal.
		if( pos.getY() + offset.getY() < -100 || pos.getY() + offset.getY() > 700 ) {
			removeable = true;
		}
		if( clicked(gc.getInput()) ) level.addEvent("apple", this, null);
	}

	@Override
	public void draw(GameContainer gc, Graphics g) {
		image.draw(pos.getX() + offset.getX(), pos.getY() + offset.getY());
	}

	public boolean onGround() {
		// Strictly below the ground line: with ground 400, a top edge at exactly 400 still counts
		// as in the air.
		return pos.getY()+offset.getY() > ground;
	}

	@Override
	public boolean hovered(int mx, int my) {
		// The bounding-box test is strict, and the image pixel under the cursor must also not be
		// fully transparent.
		return
			image != null &&
			mx > pos.getX() + offset.getX() &&
			mx < pos.getX() + offset.getX() + image.getWidth() &&
			my > pos.getY() + offset.getY() &&
			my < pos.getY() + offset.getY() + image.getHeight() &&
			image.getColor((int)(mx - pos.getX() - offset.getX()), (int)(my - pos.getY() - offset.getY())).a > 0;
	}

	public void setOffset(Vector2f offset) {
		this.offset = offset;
	}

	public Vector2f getOffset() {
		return offset;
	}

	public void setGround(int ground) {
		this.ground = ground;
	}

	public void explode() {
		this.removeable = true;
	}
}
