package de.calrotro.rylius.mlgj1.elements.chars;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.elements.props.Apple;

import java.util.List;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;

/**
 * Cyan-haired, rainbow-tail pegasus. Big bounce.
 */
public class RainbowDash extends Element {
	
	/**
	 * When left, the level was completed.
	 */
	private boolean leaving;
	
	/**
	 * Elements to check for bouncing.
	 */
	private List<Element> elements;
	
	
	/**
	 * Creates a new rainbow dash instance.
	 * 
	 * @param elements The elements to check for bouncing.
	 */
	public RainbowDash(List<Element> elements) {
		super(Game.image("ponies/rd_1"));
		
		this.elements = elements;
		leaving = false;
	}
	
	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);
		
		for (Element el : elements) {
			if (el instanceof Apple) {
				Vector2f vec = el.origin();
				// The apple's offset is added so the check uses the point the apple is actually
				// drawn at.
				vec.add(((Apple) el).getOffset());
				
				// Any apple whose point is within 64 pixels triggers, checked on every update.
				if (vec.distance(origin()) <= 64) {
					((Apple) el).explode();
					// scale changes the apple's velocity itself, leaving it at five percent of its
					// old value, which is also what is added here.
					vel.add(el.getVel().scale(.05f));
				}
			}
		}

		if (clicked(gc.getInput())) {
			level.addEvent("rainbow_dash", this, null);
		}
	}
	
	@Override
	public boolean combine(Element ent) {
		return false;
	}
}
