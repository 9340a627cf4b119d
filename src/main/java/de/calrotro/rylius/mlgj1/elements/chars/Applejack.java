package de.calrotro.rylius.mlgj1.elements.chars;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/**
 * Cowboy pony. Light orange, has straw-colored mane, stetson hat.
 */
public class Applejack extends Element {
	
	/**
	 * Whether Applejack is leaving; she is then drawn mirrored.
	 */
	private boolean leaving;
	
	
	/**
	 * The element currently attached to the pony.
	 */
	private Element attached;

	/**
	 * The attached element's offset, if it has one.
	 */
	private Vector2f attachedOffset;

	/**
	 * Splash sound to play when applejack lands in the water.
	 */
	private Sound splash = Game.sound("splash");
	
	
	/**
	 * Creates a new initial instance.
	 */
	public Applejack() {
		super(Game.image("ponies/aj_1"));
		
		leaving = false;
	}
	
	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);
		
		if (attached != null) {
			// The attached element follows after this pony has moved, offset from its top-left
			// position.
			attached.getPos().set(getPos());
			attached.getPos().add(attachedOffset);
		}

		// Play a super fancy sploosh when Applejack lands in the river
		if (splash != null && pos.getY() > 550) {
			splash.play();
			splash = null;
		}

		if (clicked(gc.getInput())) {
			level.addEvent("applejack", this, null);
		}
	}

	@Override
	public void draw(GameContainer gc, Graphics g) {
		// A negative width mirrors the sprite; x is shifted by the width so it stays in the same
		// place.
		if (leaving)
			image.draw(pos.getX() + image.getWidth(), pos.getY(), -image.getWidth(), image.getHeight());
		else
			image.draw(pos.getX(), pos.getY());
		
		if (attached != null)
			attached.draw(gc, g);
	}
	
	/**
	 * Applejack leaves to the right.
	 */
	public void leave() {
		leaving = true;
		vel.set(4f, 0f);
	}
	
	/**
	 * Checks if Applejack has already left the screen to the right.
	 * 
	 * @return Whether she has left.
	 */
	public boolean left() {
		// Only becomes true once the pony has moved past x 850.
		return pos.getX() > 850;
	}
	
	@Override
	public boolean combine(Element ent) {
		return false;
	}
	
	/**
	 * Attaches an element that follows the pony.
	 * 
	 * @param el The element attached or null to detach.
	 * @param offset The offset of the element.
	 */
	public void attach(Element el, Vector2f offset) {
		attached = el;
		attachedOffset = offset;
	}
}
