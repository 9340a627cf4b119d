/*
 * Drives the real game through Play as a player would. Each test enters a pony level by clicking
 * its icon in the Maze overworld, clicks elements or points, and steps frames of 16 ms. It then
 * checks positions, the selection, pixel colours read back from the window, or the result the
 * level stores in the game's state map after handing back to a Maze: 1 for a win and 0 for a loss.
 */
package de.calrotro.rylius.mlgj1.levels;

import static org.junit.jupiter.api.Assertions.*;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.Pony;
import de.calrotro.rylius.mlgj1.elements.MazeLocation;
import de.calrotro.rylius.mlgj1.elements.chars.Applejack;
import de.calrotro.rylius.mlgj1.elements.chars.Discord;
import de.calrotro.rylius.mlgj1.elements.chars.RainbowDash;
import de.calrotro.rylius.mlgj1.elements.chars.Rarity;
import de.calrotro.rylius.mlgj1.elements.props.Apple;
import de.calrotro.rylius.mlgj1.elements.props.CottonCandyCloud;
import de.calrotro.rylius.mlgj1.elements.props.Tom;
import de.calrotro.rylius.mlgj1.elements.props.Tree;
import de.calrotro.rylius.mlgj1.particles.Emitter;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;

/**
 * Plays each job of the game through MLGJ1, as a player clicks.
 */
class GameJobsTest {

	/** Placeholder colours: the win and loss titles, the maze, rain drops and cloud particles. */
	private static final int WIN = 0x2e8b3a, LOSS = 0xa02828, MAZE = 0x6a9a50, DROP = 0x2050e0, PUFF = 0xfcc8e4;

	private final Play play;

	/**
	 * JUnit builds a new instance per test, so each test gets a new game whose init loads a fresh
	 * Maze, in Play's one shared window.
	 */
	GameJobsTest() throws SlickException {
		play = new Play();
	}

	/** Clicks the pony's icon in the overworld, where Maze places it. */
	private Level enter(Pony pony) throws SlickException {
		Vector2f at = pony == Pony.RAINBOW_DASH ? new Vector2f(690, 370) : pony == Pony.RARITY ? new Vector2f(120, 340) : new Vector2f(325, 360);
		play.click(at.getX() + 32, at.getY() + 32);
		return play.level();
	}

	/** Plays until the level hands back to the Maze and returns the result that it recorded. */
	private int result(Level level, int frames, String key) throws SlickException {
		// The frame count is only an upper bound, because stepping stops once the level changes;
		// the next assertion fails if it never did.
		play.until(level, frames);
		assertTrue(play.level() instanceof Maze);
		return play.state(key);
	}

	private int centre() throws SlickException {
		// Index 300 * 800 + 400 is x 400, y 300, the middle of the 800x600 window, since frame()
		// stores rows from the top.
		return play.frame()[300 * 800 + 400];
	}

	@Test
	void startShowsTheMazeWithItsLocationsAndLoopsTheMusic() {
		assertTrue(play.level() instanceof Maze);
		int locations = 0;
		for( Element el : play.level().elements )
			if( el instanceof MazeLocation )
				++locations;
		assertEquals(3, locations);
		assertNotNull(play.find(Discord.class));
		assertTrue(Game.getMusic().playing());
	}

	@Test
	void overworldEntersLevelsShowsTheResultAndRestarts() throws SlickException {
		assertTrue(enter(Pony.RARITY) instanceof MazeRarity);

		// With every result at 1, a fresh Maze shows the win colour in the middle; a click at
		// (400|100) leaves the plain maze with no locations.
		play.game.getState().put("maze_rd", 1);
		play.game.getState().put("maze_rarity", 1);
		play.game.getState().put("maze_aj", 1);
		play.game.loadLevel(new Maze(play.game));
		assertEquals(WIN, centre());
		play.click(400, 100);
		assertEquals(MAZE, centre());
		assertNull(play.find(MazeLocation.class));

		play.game.getState().put("maze_aj", 0);
		play.game.loadLevel(new Maze(play.game));
		assertEquals(LOSS, centre());
		play.click(400, 100);

		// Escape resets all three results to -1 and makes the levels enterable again.
		play.key(Input.KEY_ESCAPE);
		assertEquals(-1, play.state("maze_rd"));
		assertEquals(-1, play.state("maze_rarity"));
		assertEquals(-1, play.state("maze_aj"));
		assertTrue(enter(Pony.APPLEJACK) instanceof MazeApplejack);
	}

	@Test
	void rarityTakesTheTomAndLeavesWinning() throws SlickException {
		Level level = enter(Pony.RARITY);
		Tom tom = play.find(Tom.class);
		Discord discord = play.find(Discord.class);
		play.click(tom);
		assertEquals(discord.getPos().copy().add(discord.getItemPos()), tom.getPos());
		play.click(play.find(Rarity.class));
		assertTrue(level.isFinished());
		assertEquals(1, result(level, 600, "maze_rarity"));
	}

	@Test
	void rarityLeftAloneIsLost() throws SlickException {
		Level level = enter(Pony.RARITY);
		// 15000 / 16 is 937 frames of 16 ms, covering 15000 ms of play; the extra 600 frames leave
		// time for the level to hand back.
		assertEquals(0, result(level, 15000 / 16 + 600, "maze_rarity"));
	}

	@Test
	void applejackGetsTheLeavesAndGlidesOffWinning() throws SlickException {
		Level level = enter(Pony.APPLEJACK);
		Tree tree = play.find(Tree.class);
		Element leaves = tree.getLeaves();
		// Clicking 8 px inside the tree's position picks up its leaves; 60 frames later every
		// apple on the tree lies on the ground.
		play.click(tree.getPos().getX() + 8, tree.getPos().getY() + 8);
		assertSame(leaves, level.selected);
		play.step(60);
		for( Element el : tree.getChildren() )
			if( el instanceof Apple )
				assertTrue(((Apple)el).onGround());

		Applejack aj = play.find(Applejack.class);
		play.click(aj);
		assertTrue(level.isFinished());
		// Once finished she moves left, and after 600 more frames she is below y 600, the window's
		// bottom edge.
		assertTrue(aj.getVel().getX() < 0);
		assertEquals(1, result(level, 600, "maze_aj"));
		assertTrue(aj.getPos().getY() > 600);
	}

	@Test
	void applejackLeftAloneWalksOffLost() throws SlickException {
		Level level = enter(Pony.APPLEJACK);
		Applejack aj = play.find(Applejack.class);
		assertEquals(0, result(level, 20000 / 16 + 600, "maze_aj"));
		// 20000 / 16 is 1250 frames; x beyond 850 puts her past the right edge of the 800 px
		// window.
		assertTrue(aj.getPos().getX() > 850);
	}

	@Test
	void rainbowDashHitByApplesTurnsBack() throws SlickException {
		Level level = enter(Pony.RAINBOW_DASH);
		RainbowDash rd = play.find(RainbowDash.class);
		Tree tree = null;
		for( Element el : level.elements )
			if( el instanceof Tree && ((Tree)el).getPos().getX() < 100 )
				tree = (Tree)el;
		play.click(tree.getPos().getX() + 240, tree.getPos().getY() + 8);

		// Throw each apple lying on the ground once she is close enough, as a player aims.
		Set<Element> thrown = new HashSet<Element>();
		// Each pass either throws one apple with a two-frame click or plays one frame, for at most
		// 3000 passes.
		for( int frame = 0; frame < 3000 && !level.isFinished(); ++frame ) {
			Vector2f at = null;
			for( Element el : tree.getChildren() )
				if( el instanceof Apple && ((Apple)el).onGround() && !thrown.contains(el)
						&& rd.origin().getX() - el.origin().getX() - ((Apple)el).getOffset().getX() < 480 ) {
					thrown.add(el);
					at = el.origin().add(((Apple)el).getOffset());
					break;
				}
			if( at == null )
				play.step(1);
			else
				play.click(at.getX(), at.getY());
		}
		assertTrue(rd.getPos().getX() > 900);
		assertEquals(1, result(level, 200, "maze_rd"));
	}

	@Test
	void rainbowDashLeftAloneReachesTheTree() throws SlickException {
		Level level = enter(Pony.RAINBOW_DASH);
		RainbowDash rd = play.find(RainbowDash.class);
		assertEquals(0, result(level, 1000, "maze_rd"));
		assertTrue(rd.getPos().getX() <= 224);
	}

	@Test
	void cottonCandyCloudRainsAndExplodes() throws SlickException {
		Level level = enter(Pony.RARITY);
		CottonCandyCloud cloud = play.find(CottonCandyCloud.class);
		play.click(cloud);
		play.step(60);
		int[] frame = play.frame();
		// After 60 frames of rain, drops show between y 150 and 440 but none from y 456 down.
		assertTrue(Play.count(frame, DROP, 0, 150, 800, 440) > 0);
		assertEquals(0, Play.count(frame, DROP, 0, 456, 800, 600));

		play.click(cloud);
		play.step(60);
		assertEquals(0, Play.count(play.frame(), DROP, 0, 0, 800, 600));

		// Clicking Discord removes the cloud and leaves an Emitter whose particles show in the
		// puff colour.
		play.click(play.find(Discord.class));
		assertFalse(level.elements.contains(cloud));
		assertNotNull(play.find(Emitter.class));
		assertTrue(Play.count(play.frame(), PUFF, 0, 0, 800, 600) > 0);
	}

	@Test
	void loadersFallBackToPlaceholders() {
		// A missing image falls back to graphics/missing.png under BASEPATH, a missing sound gives
		// null, and missing music still yields an object.
		assertEquals(Game.BASEPATH + "graphics/missing.png", Game.image("no_such_image").getResourceReference());
		assertNull(Game.sound("no_such_sound"));
		assertNotNull(Game.music("no_such_music"));
	}

	@Test
	void pickPutsBackWhatFailsToCombineAndStopsOnceFinished() throws SlickException {
		Level level = enter(Pony.RARITY);
		Tom tom = play.find(Tom.class);
		Vector2f start = tom.getPos().copy();
		play.click(tom);
		play.click(play.find(CottonCandyCloud.class));
		assertEquals(start, tom.getPos());

		// After Rarity takes Tom the level is finished, so clicking the cloud neither moves nor
		// selects it.
		play.click(tom);
		play.click(play.find(Rarity.class));
		CottonCandyCloud cloud = play.find(CottonCandyCloud.class);
		Vector2f cloudAt = cloud.getPos().copy();
		play.click(cloud);
		assertEquals(cloudAt, cloud.getPos());
		assertNotSame(cloud, level.selected);
	}

	@Test
	void leavesGivenToTheTrunkGoBackOntoTheTree() throws SlickException {
		Level level = enter(Pony.APPLEJACK);
		Tree tree = play.find(Tree.class);
		play.click(tree.getPos().getX() + 8, tree.getPos().getY() + 8);
		// With the leaves selected, clicking the trunk 128 right and 300 below the tree's position
		// puts them back at that position and clears the selection.
		play.click(tree.getPos().getX() + 128, tree.getPos().getY() + 300);
		assertEquals(tree.getPos(), tree.getLeaves().getPos());
		assertNull(level.selected);
	}

	@Test
	void nothingIsPickedInTheMaze() {
		Element location = play.find(MazeLocation.class);
		Vector2f at = location.getPos().copy();
		play.level().pick(location);
		assertEquals(at, location.getPos());
		assertNull(play.level().selected);
	}
}
