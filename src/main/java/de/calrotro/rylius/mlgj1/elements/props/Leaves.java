/*
 * Pickable tree leaves that play their own pickup sound, report clicks as "leaves" events and
 * combine only with a Trunk.
 */
package de.calrotro.rylius.mlgj1.elements.props;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;

import org.newdawn.slick.GameContainer;

public class Leaves extends Element {

	public Leaves() {
		super(Game.image("props/leaves"), true);
		pickupSound = Game.sound("leaves");
	}

	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);
		if( clicked(gc.getInput()) )
			level.addEvent("leaves", this, null);
	}

	@Override
	public boolean combine(Element other) {
		if( other instanceof Trunk ) {
			// pick(null) puts the still-selected leaves back where they were picked up and clears
			// the selection before true is reported.
			level.pick(null);
			return true;
		}
		return false;
	}

}
