/*
 * The hub screen places a MazeLocation for each pony whose level shows -1 in main's state map and
 * opens that level when its location is clicked. The pony levels write 0 for a loss or 1 for a win
 * under maze_rd, maze_rarity and maze_aj. A shared title image covers the screen until the first
 * click, and Escape resets the state and rebuilds the hub.
 */
package de.calrotro.rylius.mlgj1.levels;

import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.MLGJ1;
import de.calrotro.rylius.mlgj1.Pony;
import de.calrotro.rylius.mlgj1.elements.MazeLocation;
import de.calrotro.rylius.mlgj1.elements.chars.Discord;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;

public class Maze extends Level {

	/**
	 * Static, so a dismissed title stays gone across new Maze instances unless the constructor
	 * sets the win or loss image.
	 */
	private static Image title = Game.image("title");
	
	public Maze(MLGJ1 main) {
		// The time of -1 is never shown, because this screen does not call drawRemainingTime().
		super(main, Game.image("backdrops/maze"), -1);
		if( (Integer)main.getState().get("maze_rd") == -1 ) {
			MazeLocation rainbow = new MazeLocation(Pony.RAINBOW_DASH);
			rainbow.getPos().set(690, 370);
			add(rainbow);
		}
		if( (Integer)main.getState().get("maze_rarity") == -1 ) {
			MazeLocation rarity = new MazeLocation(Pony.RARITY);
			rarity.getPos().set(120, 340);
			add(rarity);
		}
		if( (Integer)main.getState().get("maze_aj") == -1 ) {
			MazeLocation aj = new MazeLocation(Pony.APPLEJACK);
			aj.getPos().set(325, 360);
			add(aj);
		}
		Discord discord = new Discord();
		discord.getPos().set(600, 460);
		add(discord);
		
		// With the values used here (-1, 0, 1), the sum reaches 3 only when all three levels were
		// won; 1 + 1 + 0 gives 2 and shows the loss image because one value is 0.
		int levels = (Integer)main.getState().get("maze_rarity") + (Integer)main.getState().get("maze_rd") + (Integer)main.getState().get("maze_aj");
		
		if( levels == 3 )
			title = Game.image("win");
		else if( (Integer)main.getState().get("maze_rarity") == 0 || (Integer)main.getState().get("maze_rd") == 0 || (Integer)main.getState().get("maze_aj") == 0 )
			title = Game.image("loss");
	}

	@Override
	protected void onEvent(Event ev) {
		// Every event plays the pickup sound, whatever its name.
		pickupSound.play();
		if( ev.getName().equals("location") ) {
			// A location event carries its Pony as its first parameter.
			Pony pony = (Pony)ev.getParams()[0];
			if( pony == Pony.APPLEJACK )
				main.loadLevel(new MazeApplejack(main));
			else if( pony == Pony.RARITY )
				main.loadLevel(new MazeRarity(main));
			else if( pony == Pony.RAINBOW_DASH )
				main.loadLevel(new MazeRainbowDash(main));
		}
	}

	@Override
	public void updateInternal(GameContainer gc, int delta) {
		// The first click dismisses the title. After that, Escape resets state and rebuilds the
		// maze.
		if( title != null && gc.getInput().isMousePressed(Input.MOUSE_LEFT_BUTTON) )
			title = null;
		else if( gc.getInput().isKeyPressed(Input.KEY_ESCAPE) ) {
			main.reset();
			main.loadLevel(new Maze(main));
		}
	}

	@Override
	public void drawInternal(GameContainer gc, Graphics g) {
		if( title != null )
			title.draw();
		else
			g.drawString("Press Escape to restart the game", 9, 9);
	}

}
