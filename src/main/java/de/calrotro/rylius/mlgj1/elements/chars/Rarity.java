package de.calrotro.rylius.mlgj1.elements.chars;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.elements.props.Tom;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * White unicorn with very big eyes.
 */
public class Rarity extends Element {

	/**
	 * Attached Tom.
	 */
	private Tom tom;
	
	/**
	 * Whether Rarity is leaving; she is then drawn mirrored.
	 */
	private boolean leaving = false;

	/**
	 * Creates a new instance.
	 */
	public Rarity() {
		super(Game.image("ponies/rarity_1"));
	}

	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);
		
		if (clicked(gc.getInput())) {
			level.addEvent("rarity", this, null);
		}
		
		if (tom != null) {
			// Tom is positioned after the click check and after the move, fixed 32 left and 128
			// above Rarity's position.
			tom.getPos().set(getPos());
			tom.getPos().add(new Vector2f(-32, -128));
		}
	}

	@Override
	public void draw(GameContainer gc, Graphics g) {
		// Mirrored like Applejack: negative width, shifted right by one width.
		if (leaving)
			image.draw(pos.getX() + image.getWidth(), pos.getY(), -image.getWidth(), image.getHeight());
		else
			image.draw(pos.getX(), pos.getY());
		
		if (tom != null)
			tom.draw(gc, g);
	}

	/**
	 * Rarity leaves to the right.
	 */
	public void leave() {
		leaving = true;
		vel.set(6f, 0f);
	}
	
	/**
	 * Attaches a tom; with a tom attached Rarity starts leaving slowly.
	 * 
	 * @param tom The tom attached or null to detach.
	 */
	public void setTom(Tom tom) {
		this.tom = tom;
		
		if (tom != null) {
			leaving = true;
			// Taking a tom starts a slow exit at 2 per update; passing null detaches without
			// changing the speed.
			vel.set(2f, 0f);
		}
	}

	@Override
	public boolean combine(Element ent) {
		return false;
	}
	
	/**
	 * Returns the attached tom.
	 * 
	 * @return null, if rarity has no attached tom.
	 */
	public Tom getTom() {
		return tom;
	}
}
