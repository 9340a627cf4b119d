package de.calrotro.rylius.mlgj1.elements;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.Pony;

import org.newdawn.slick.GameContainer;

/**
 * Handles all actions on a mazepart location.
 */
public class MazeLocation extends Element {

	/**
	 * The pony for this maze part.
	 */
	private Pony pony;


	/**
	 * Creates a new mazepart location.
	 * @param pony The pony which corresponds to this location.
	 */
	public MazeLocation(Pony pony) {
		// The image file is derived from the enum name, e.g. PINKIE_PIE loads icons/pinkie_pie.
		super(Game.image("icons/" + pony.name().toLowerCase()));
		this.pony = pony;
	}

	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);

		if (clicked(gc.getInput())) {
			// The pony is passed as the only event argument.
			level.addEvent("location", this, new Object[] {pony});
		}
	}

	@Override
	public boolean combine(Element ent) {
		return false;
	}
}
