/*
 * A 20-second level where Discord, a cotton candy cloud, an apple tree and Applejack share the
 * screen. Clicking Applejack while the tree's leaves are held attaches the leaves to her and sends
 * her sliding left and down, and the win is stored once she drops below 1300. Running out of time
 * makes her leave and stores a loss. Clicked apples drop, clicked leaves buck the tree, and other
 * pickable elements are picked up.
 */
package de.calrotro.rylius.mlgj1.levels;

import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.MLGJ1;
import de.calrotro.rylius.mlgj1.elements.chars.Applejack;
import de.calrotro.rylius.mlgj1.elements.chars.Discord;
import de.calrotro.rylius.mlgj1.elements.props.Apple;
import de.calrotro.rylius.mlgj1.elements.props.CottonCandyCloud;
import de.calrotro.rylius.mlgj1.elements.props.Tree;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

public class MazeApplejack extends Level {

	private Tree tree;
	private Applejack aj;

	/**
	 * Drawn last so it covers everything that sinks below it.
	 */
	private Image water = Game.image("backdrops/aj_1_water");

	public MazeApplejack(MLGJ1 main) {
		super(main, Game.image("backdrops/aj_1"), 20000);

		discord = new Discord();
		discord.getPos().set(32, 16);
		add(discord);

		CottonCandyCloud cloud = new CottonCandyCloud();
		cloud.getPos().set(276, 16);
		cloud.setGround(330);
		add(cloud);

		tree = new Tree(10);
		tree.getPos().set(480, 64);
		add(tree);

		aj = new Applejack();
		aj.getPos().set(440, 300);
		add(aj);
	}

	@Override
	protected void onEvent(Event ev) {
		pickupSound.play();
		// Only a click on something other than the held element can combine with it or trigger the
		// leaves handoff.
		if( selected != null && ev.getSource() != selected ) {
			if( ev.getName().equals("applejack") && selected == tree.getLeaves() ) {
				tree.getLeaves().getPickupSound().play();
				// The leaves leave the tree's child list here, so getLeaves() returns null
				// afterwards and trunk clicks still buck the tree.
				aj.attach(tree.detachLeaves(), new Vector2f(-50, -20));
				aj.getVel().set(-6, 0);
				// A small downward pull, so she sinks slowly while moving left.
				aj.setGravity(new Vector2f(0, 1f / 16));
				finished = true;
			}
			else if( selected.combine(ev.getSource()) ) {
				// A successful combine consumes the event, so it is not also treated as a pick.
				return;
			}
		}
		if( ev.getName().equals("apple") ) { //drop apple
			((Apple)ev.getSource()).activate();
		}
		else if( ev.getSource().isPickable() ) { //select
			if( ev.getName().equals("leaves") ) { //buck the tree
				tree.buck();
			}
			pick(ev.getSource());
		}
	}

	@Override
	protected void updateInternal(GameContainer gc, int delta) {
		// The finished check keeps a timeout from overriding a win that is already under way.
		if( !finished && remainingTime() <= 0 ) {
			aj.leave();
			finished = true;
			this.main.getState().put("maze_aj", 0);
		}
		else if( aj.left() ) {
			// The loss was already stored when time ran out, so only the hub is loaded here.
			this.main.loadLevel(new Maze(this.main));
		}
		else if( aj.getPos().getY() > 1300 ) {
			this.main.getState().put("maze_aj", 1);
			this.main.loadLevel(new Maze(this.main));
		}
	}

	@Override
	protected void drawInternal(GameContainer gc, Graphics g) {
		drawRemainingTime(g);
		// The winning slide sets her x speed to -6, so a positive speed marks the timed-out case.
		if( finished && aj.getVel().getX() > 0 )
			loss.draw();
		if( aj.getPos().getY() > 600 )
			win.draw();
		water.draw();
	}

}
