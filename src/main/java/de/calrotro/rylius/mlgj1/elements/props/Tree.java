/*
 * A composite tree with no image of its own that owns a trunk, leaves and randomly placed apples,
 * and updates and draws them itself. Clicking the trunk but not the leaves bucks the tree,
 * dropping every apple still hanging. Levels may also detach the leaves or work on the live child
 * list.
 */
package de.calrotro.rylius.mlgj1.elements.props;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.levels.Level;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

public class Tree extends Element {

	private static final Random RANDOM = new Random();
	
	/**
	 * Index 0 is the trunk and index 1 the leaves until detachLeaves() takes them out; the apples
	 * follow.
	 */
	private final LinkedList<Element> children = new LinkedList<Element>();
	private Leaves leaves;
	
	public Tree(int apples) {
		this(apples, 400);
	}
	
	public Tree(int apples, int ground) {
		super(null);
		children.add(new Trunk());
		leaves = new Leaves();
		children.add(leaves);
		for( int i = 0; i < apples; ++i ) {
			Apple a = new Apple();
			// The x offset lands in 0..255 and the y offset in 16..175; for example, nextInt
			// results 200 and 40 give (200, 56).
			a.setOffset(new Vector2f(128 + (RANDOM.nextInt(256) - 128), 96 + (RANDOM.nextInt(160) - 80)));
			a.setGround(ground);
			children.add(a);
		}
	}
	
	public void buck() {
		for( Element el : children )
			if( el instanceof Apple ) {
				Apple apple = (Apple)el;
				// Grounded apples are skipped, since activate() would give them upward gravity.
				if( !apple.onGround() )
					apple.activate();
			}
	}

	@Override
	public void init(Level level) {
		super.init(level);
		
		for( Element el : children ) {
			el.init(level);
			// Children copy the tree's position here, so it must be set before the tree is added
			// to a level.
			el.getPos().set(pos.getX(), pos.getY());
		}
	}
	
	@Override
	public void update(GameContainer gc, int delta) {
		super.update(gc, delta);

		List<Element> remove = new LinkedList<Element>();
		
		for( Element el : children ) {
			el.update(gc, delta);
			if( el.isRemoveable() )
				remove.add(el);
		}
		
		children.removeAll(remove);
		
		// A click that also hits the leaves is left to them, so only a click on the trunk alone
		// bucks the tree.
		if( (leaves == null || !leaves.clicked(gc.getInput())) && children.get(0).clicked(gc.getInput()) ) {
			buck();
		}
	}

	@Override
	public void draw(GameContainer gc, Graphics g) {
		super.draw(gc, g);
		
		for( Element el : children )
			el.draw(gc, g);
	}

	@Override
	public boolean combine(Element other) { return false; }

	public Element detachLeaves() {
		leaves = null;
		// Removes by index and relies on the leaves still being the second child.
		return children.remove(1);
	}

	public Element getLeaves() { return leaves; }
	
	/**
	 * Returns the live list, so any changes made outside affect what the tree updates and draws.
	 */
	public LinkedList<Element> getChildren() {
		return children;
	}

}
