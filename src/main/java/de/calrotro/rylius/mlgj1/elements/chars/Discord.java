package de.calrotro.rylius.mlgj1.elements.chars;

import de.calrotro.rylius.mlgj1.AnimationElement;
import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;

/**
 * Discord character; clicking him raises a "discord" event.
 */
public class Discord extends AnimationElement {
	
	/**
	 * Position of the item, relative to Discord's position.
	 */
	private Vector2f itemPos;
	
	
	/**
	 * Creates a new discord element.
	 */
	public Discord() {
		super(Game.image("discord"));
		
		itemPos = new Vector2f(192, 8);
	}
	
	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);
		
		if (clicked(gc.getInput())) {
			level.addEvent("discord", this, null);
		}
	}
	
	/**
	 * Returns the item position vector.
	 * 
	 * @return The position of the item, relative to Discord's position.
	 */
	public Vector2f getItemPos() {
		return itemPos;
	}
	

	@Override
	public boolean combine(Element ent) {
		return false;
	}
}
