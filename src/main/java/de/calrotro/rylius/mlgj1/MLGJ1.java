package de.calrotro.rylius.mlgj1;

import de.calrotro.rylius.mlgj1.levels.Level;
import de.calrotro.rylius.mlgj1.levels.Maze;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

/**
 * The game: holds the current level and the results of the pony levels.
 */
public class MLGJ1 extends BasicGame {
	
	/**
	 * The results of the pony levels: -1 not played yet, 0 lost, 1 won.
	 */
	private final Map<String, Object> state = new HashMap<String, Object>();
	
	/**
	 * The level that is updated and drawn.
	 */
	private Level level;
	
	
	/**
	 * Creates the game with no level played yet.
	 */
	public MLGJ1() {
		super("MLGJ1");
		// The three results must exist before anything reads them: Play.state unboxes get(key) to
		// int, which throws on a missing key.
		reset();
	}
	
	/**
	 * Starts the game in an 800x600 window.
	 * 
	 * @param args Unused.
	 * @throws SlickException If the window can't be created.
	 */
	public static void main(String[] args) throws SlickException {
		AppGameContainer container = new AppGameContainer(new MLGJ1(), 800, 600, false);
		// Elements move a fixed amount per update, so the frame rate is fixed.
		container.setTargetFrameRate(60);
		container.setShowFPS(false);
		container.start();
	}
	
	@Override
	public void init(GameContainer gc) throws SlickException {
		// Levels load images, so they are made once the GL context exists.
		loadLevel(new Maze(this));
		Game.setMusic(Game.music("background"));
		// The music is looped only when one is set, so init still finishes without it.
		if (Game.getMusic() != null)
			Game.getMusic().loop();
	}
	
	@Override
	public void update(GameContainer gc, int delta) throws SlickException {
		// level is null until init runs, so update or render before init throws a
		// NullPointerException.
		level.update(gc, delta);
	}
	
	@Override
	public void render(GameContainer gc, Graphics g) throws SlickException {
		level.draw(gc, g);
	}
	
	/**
	 * Makes the given level the current one.
	 * 
	 * @param level The level to play.
	 */
	public void loadLevel(Level level) {
		// The level is replaced at once; the next update and render go to it.
		this.level = level;
	}
	
	/**
	 * Marks every pony level as not played.
	 */
	public void reset() {
		// The values are autoboxed Integers; readers that cast to Integer rely on this.
		state.put("maze_rd", -1);
		state.put("maze_rarity", -1);
		state.put("maze_aj", -1);
	}
	
	/**
	 * Returns the results of the pony levels.
	 * 
	 * @return The state map, keyed maze_rd, maze_rarity and maze_aj.
	 */
	public Map<String, Object> getState() {
		// This is the live map, not a copy: callers that put results change what the next Maze
		// sees.
		return state;
	}
}
