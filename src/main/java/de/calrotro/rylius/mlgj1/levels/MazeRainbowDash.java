/*
 * A level where Rainbow Dash starts at x 760 moving left past two trees; it is lost if she reaches
 * x 224 and won once she passes x 900. Clicked apples are thrown right, clicked leaves buck the
 * tree they belong to, and pickable elements can be picked or combined. The 20000 ms timer is
 * never checked here; instead a timeout after the result returns to the hub.
 */
package de.calrotro.rylius.mlgj1.levels;

import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.MLGJ1;
import de.calrotro.rylius.mlgj1.elements.chars.Discord;
import de.calrotro.rylius.mlgj1.elements.chars.RainbowDash;
import de.calrotro.rylius.mlgj1.elements.props.Apple;
import de.calrotro.rylius.mlgj1.elements.props.Tree;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

public class MazeRainbowDash extends Level {

	private RainbowDash rd;
	private Tree tree1;
	private Tree tree2;
	/**
	 * Milliseconds to wait after the result before returning to the hub; a loss halves this to
	 * 1000.
	 */
	private int timeout = 2000;
	private Sound explosion;
	
	public MazeRainbowDash(MLGJ1 main) {
		super(main, Game.image("backdrops/rarity_1"), 20000);

		this.explosion = Game.sound("explosion");
		
		tree2 = new Tree(0, 450);
		tree2.getPos().set(480, 128);
		add(tree2);
		
		tree1 = new Tree(20, 450);
		tree1.getPos().set(64, 128);
		add(tree1);
		
		discord = new Discord();
		discord.getPos().set(32, 128);
		add(discord);
		
		// She gets the same list tree1 updates, not a copy.
		rd = new RainbowDash(tree1.getChildren());
		rd.getPos().set(760, 320);
		rd.getVel().set(-2, 0);
		add(rd);
	}

	@Override
	protected void onEvent(Event ev) {
		// Once the level is finished, clicks are ignored entirely, without even the pickup sound.
		if( finished ) return;
		pickupSound.play();
		if( selected != null && ev.getSource() != selected && selected.combine(ev.getSource()) ) {
			return;
		}
		if( ev.getName().equals("apple") ) { //throw apple
			Apple apple = (Apple)ev.getSource();
			// Thrown right with an upward pull, so vel.y goes -0.1, -0.2 and so on, and Apple's
			// ground check, which only stops downward motion, never halts it.
			apple.getVel().set(9, 0);
			apple.setGravity(new Vector2f(0, -1f / 10));
		}
		else if( ev.getSource().isPickable() ) { //select
			if( ev.getName().equals("leaves") ) { //buck the tree the leaves belong to
				if( ev.getSource() == tree1.getLeaves() )
					tree1.buck();
				else if( ev.getSource() == tree2.getLeaves() )
					tree2.buck();
			}
			pick(ev.getSource());
		}
	}

	@Override
	protected void updateInternal(GameContainer gc, int delta) {
		if( finished ) {
			timeout -= delta;
			// Example: with the 2000 ms timeout and 16 ms frames, the hub loads after 125 frames.
			if( timeout <= 0 )
				main.loadLevel(new Maze(main));
		}
		else if( rd.getPos().getX() <= 224 ) {
			main.getState().put("maze_rd", 0);
			explosion.play();
			timeout /= 2;
			finished = true;
			// Stopping her keeps x at or below 224, so drawInternal keeps showing the loss image.
			rd.getVel().set(0, 0);
		}
		else if( rd.getPos().getX() > 900 ) {
			main.getState().put("maze_rd", 1);
			// drawInternal picks the win or loss image from her position, not from finished.
			finished = true;
		}
	}
	
	@Override
	protected void drawInternal(GameContainer gc, Graphics g) {
		if( rd.getPos().getX() <= 224 ) {
			loss.draw();
		}
		else if( rd.getPos().getX() > 900 ) {
			win.draw();
		}
	}

}
