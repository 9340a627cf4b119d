/*
 * Checks Game's string parsers on empty, malformed and signed input, and Element's velocity, angle
 * and distance helpers on an anonymous Element that combines with nothing.
 */
package de.calrotro.rylius.mlgj1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.geom.Vector2f;

/**
 * The parsers of Game and the aiming of Element.
 */
class RulesTest {

	/** An element without a sprite, so its origin is its position (0|0). */
	private final Element element = new Element(null) {
		@Override public boolean combine(Element ent) { return false; }
	};

	@Test
	void parsersReadEmptyAndMalformedStrings() {
		assertFalse(Game.parseBool(""));
		assertTrue(Game.parseBool("TRUE"));
		assertEquals(0, Game.parseInt(""));
		assertEquals(-42, Game.parseInt("-42"));
		assertEquals(0f, Game.parseFloat(""));
		// A comma is not read as a decimal point, so this malformed string gives 0, as the empty
		// one does.
		assertEquals(0f, Game.parseFloat("1,5"));
		assertEquals(new Vector2f(1.5f, -2), Game.parseVector("1.5|-2"));
	}

	@Test
	void velocityPointsAtTargetsInEachQuadrant() {
		// The target (6|8) lies 10 away, so scaling to speed 5 halves it to (3|4), and the signs
		// follow the target's quadrant.
		assertEquals(new Vector2f(3, 4), element.velocityTo(new Vector2f(6, 8), 5));
		assertEquals(new Vector2f(-3, 4), element.velocityTo(new Vector2f(-6, 8), 5));
		assertEquals(new Vector2f(3, -4), element.velocityTo(new Vector2f(6, -8), 5));
		assertEquals(new Vector2f(-3, -4), element.velocityTo(new Vector2f(-6, -8), 5));
	}

	@Test
	void anglesTurnClockwiseFromAbove() {
		assertEquals(0f, element.angleTo(0, -5), 1e-4);
		assertEquals(45f, element.angleTo(3, -3), 1e-4);
		// Angles run clockwise from straight up, but 135 comes back as 135 minus 360.
		assertEquals(-225f, element.angleTo(3, 3), 1e-4);
		assertEquals(-135f, element.angleTo(-3, 3), 1e-4);
		assertEquals(-45f, element.angleTo(-3, -3), 1e-4);
	}

	@Test
	void distanceIsEuclidean() {
		element.getPos().set(1, 1);
		// From (1|1) to (4|5) the gaps are 3 and 4, giving 5.
		assertEquals(5f, element.distanceTo(new Vector2f(4, 5)), 1e-6);
	}
}
