package de.calrotro.rylius.mlgj1.levels;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.MLGJ1;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

/**
 * Plays the game in a real window, frame by frame, with a mouse and keyboard that the test moves.
 */
class Play {

	/**
	 * Reports the test's mouse position, click and key instead of the devices'.
	 */
	static class TestInput extends Input {
		int x, y, key = -1;
		boolean click;

		/**
		 * 600 is the window height, the same as the container's.
		 */
		TestInput() { super(600); }

		@Override public int getMouseX() { return x; }
		@Override public int getMouseY() { return y; }

		@Override public boolean isMousePressed(int button) {
			boolean pressed = click && button == MOUSE_LEFT_BUTTON;
			// A click is used up on its first read, so only one check in one frame sees it. Keys
			// work the same way.
			if( pressed ) click = false;
			return pressed;
		}

		@Override public boolean isKeyPressed(int code) {
			boolean pressed = key == code;
			if( pressed ) key = -1;
			return pressed;
		}
	}

	/**
	 * The game, remembering the level it loads.
	 */
	static class TestGame extends MLGJ1 {
		Level level;

		@Override public void loadLevel(Level level) {
			this.level = level;
			super.loadLevel(level);
		}
	}

	private static AppGameContainer container;
	/**
	 * The window and input are static because only one window is opened. Every test reuses it.
	 */
	private static final TestInput INPUT = new TestInput();

	final TestGame game = new TestGame();

	/**
	 * Opens the window once (Slick's own setup, which creates the GL context), then starts a new game in it.
	 */
	Play() throws SlickException {
		if( container == null ) {
			// This game only fills the constructor; each Play inits and drives its own game with
			// this container.
			container = new AppGameContainer(new TestGame(), 800, 600, false) {
				@Override public Input getInput() { return INPUT; }
				{ setup(); }
			};
		}
		// This clears a click or key left over from an earlier test on the shared input.
		INPUT.click = false;
		INPUT.key = -1;
		game.init(container);
	}

	Level level() { return game.level; }

	int state(String key) { return (Integer)game.getState().get(key); }

	void step(int frames) throws SlickException {
		for( int i = 0; i < frames; ++i )
			game.update(container, 16);
	}

	/**
	 * Plays until the given level is no longer the current one, at most the given number of frames.
	 */
	void until(Level left, int frames) throws SlickException {
		// This stops early once another level is loaded.
		for( int i = 0; i < frames && level() == left; ++i )
			step(1);
	}

	/**
	 * Clicks the screen at x|y and plays two frames: one in which an element takes the click, one
	 * in which the level handles it.
	 */
	void click(float x, float y) throws SlickException {
		INPUT.x = (int)x;
		INPUT.y = (int)y;
		INPUT.click = true;
		step(2);
	}

	void click(Element el) throws SlickException {
		click(el.origin().getX(), el.origin().getY());
	}

	void key(int code) throws SlickException {
		INPUT.key = code;
		step(1);
	}

	@SuppressWarnings("unchecked")
	<T extends Element> T find(Class<T> type) {
		for( Element el : level().elements )
			if( type.isInstance(el) )
				return (T)el;
		return null;
	}

	/**
	 * Draws the current frame and returns its pixels as 0xRRGGBB, row by row from the top.
	 */
	int[] frame() throws SlickException {
		game.render(container, container.getGraphics());
		ByteBuffer buf = BufferUtils.createByteBuffer(800 * 600 * 3);
		GL11.glReadPixels(0, 0, 800, 600, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buf);
		int[] px = new int[800 * 600];
		for( int i = 0; i < px.length; ++i ) {
			// glReadPixels gives rows from the bottom. For i = 0 it reads row 599, so px[0] is the
			// top-left pixel.
			int row = 599 - i / 800;
			int at = (row * 800 + i % 800) * 3;
			// Each pixel is three bytes, R, G and B. The mask stops a byte's sign from spreading
			// into the other channels.
			px[i] = (buf.get(at) & 0xff) << 16 | (buf.get(at + 1) & 0xff) << 8 | (buf.get(at + 2) & 0xff);
		}
		return px;
	}

	/**
	 * Counts the pixels of the given colour in the rectangle from x0|y0 to x1|y1 (exclusive).
	 */
	static int count(int[] frame, int rgb, int x0, int y0, int x1, int y1) {
		int n = 0;
		for( int y = y0; y < y1; ++y )
			for( int x = x0; x < x1; ++x )
				if( frame[y * 800 + x] == rgb )
					++n;
		return n;
	}
}
