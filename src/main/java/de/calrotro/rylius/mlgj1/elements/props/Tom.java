/*
 * A pickable prop that reports clicks as "tom" events and, when combined with Rarity, hands itself
 * to her through setTom().
 */
package de.calrotro.rylius.mlgj1.elements.props;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.elements.chars.Rarity;

import org.newdawn.slick.GameContainer;

public class Tom extends Element {

	public Tom() {
		super(Game.image("props/tom"), true);
	}

	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);
		if( clicked(gc.getInput()) )
			level.addEvent("tom", this, null);
	}

	@Override
	public boolean combine(Element other) {
		if( other instanceof Rarity ) {
			((Rarity)other).setTom(this);
			// True tells the level the pair was consumed, which MazeRarity treats as the win.
			return true;
		}
		return false;
	}

}
