/*
 * Base class for a game screen that owns the element list, a countdown timer, a queue of element
 * events and the current selection. Each frame update() spends the time, passes queued events to
 * the subclass's onEvent(), drops removable elements and then calls updateInternal(). draw()
 * paints the backdrop, then the elements in insertion order, then drawInternal() on top. Elements
 * queue events during their own update, so those events are handled on the next frame, and
 * subclasses call pick() to put things in Discord's hands or combine them.
 */
package de.calrotro.rylius.mlgj1.levels;

import de.calrotro.rylius.mlgj1.Element;
import de.calrotro.rylius.mlgj1.Game;
import de.calrotro.rylius.mlgj1.MLGJ1;
import de.calrotro.rylius.mlgj1.elements.chars.Discord;

import java.util.LinkedList;
import java.util.List;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

public abstract class Level {

	protected final LinkedList<Element> elements;
	protected MLGJ1 main;
	protected Image backdrop;
	/**
	 * The element Discord holds; selectedPos remembers where it was so it can be put back.
	 */
	protected Element selected;
	protected Vector2f selectedPos;
	/**
	 * pick() does nothing while this is null.
	 */
	protected Discord discord;
	protected boolean finished;
	protected Sound pickupSound;
	protected Image win;
	protected Image loss;
	
	private final LinkedList<Event> events;
	/**
	 * Milliseconds left, which keep counting down below zero.
	 */
	private int time;

	public Level(MLGJ1 main, Image backdrop, int time) {
		this.main = main;
		this.backdrop = backdrop;
		this.time = time;
		elements = new LinkedList<Element>();
		events = new LinkedList<Event>();
		win = Game.image("level_win");
		loss = Game.image("level_loss");
		finished = false;
		pickupSound = Game.sound("pick");
	}
	
	public final void add(Element el) {
		// init runs before the element joins the list, so the element already has its level when
		// it is first updated.
		el.init(this);
		elements.add(el);
	}
	
	public final void addEvent(String name, Element source, Object[] params) {
		events.add(new Event(name, source, params));
	}

	public final void update(GameContainer gc, int delta) {
		time -= delta;
		
		for( Event ev : events )
			onEvent(ev);
		// Events that elements queue during this frame's element loop come after the clear, so
		// they reach onEvent on the next frame.
		events.clear();
		
		// A removed selection is forgotten before the element loop, so later picks do not try to
		// put it back.
		if( selected != null && selected.isRemoveable() ) {
			selected = null;
			selectedPos = null;
		}

		List<Element> remove = new LinkedList<Element>();
		
		for( Element el : elements ) {
			el.update(gc, delta);
			if( el.isRemoveable() )
				remove.add(el);
		}
		
		elements.removeAll(remove);
		updateInternal(gc, delta);
	}
	
	public final void draw(GameContainer gc, Graphics g) {
		backdrop.draw();
		
		for( Element el : elements )
			el.draw(gc, g);
		
		drawInternal(gc, g);
	}
	
	protected void drawRemainingTime(Graphics g) {
		if( !finished ) {
			// Integer division rounds down: 1999 ms shows "1 second" and 999 ms shows "0 seconds".
			int s = remainingTime() / 1000;
			g.drawString("Time left: " + s + " second" + (s == 1 ? "" : "s"), 600, 9);
		}
	}
	
	public void pick(Element el) {
		// Re-picking the held element, picking in a finished level, or picking with no Discord
		// leaves the selection unchanged.
		if( finished || selected == el || discord == null )
			return;
		if( selected != null ) {
			// A successful combine ends with pick(null), which puts the held element back and
			// clears the selection; a failed one returns the held element to its saved spot before
			// the new one is taken.
			if( selected.combine(el) ) {
				pick(null);
				return;
			}
			else
				selected.getPos().set(selectedPos);
		}
		selected = el;
		if( selected != null ) {
			if( selected.getPickupSound() != null )
				selected.getPickupSound().play();
			// A copy, so the saved spot does not change while the element moves with Discord.
			selectedPos = selected.getPos().copy();
			// Places the element at Discord's position plus Discord's item offset.
			selected.getPos().set(discord.getPos().copy().add(discord.getItemPos()));
		}
	}

	protected abstract void onEvent(Event ev);
	
	protected abstract void updateInternal(GameContainer gc, int delta);

	protected abstract void drawInternal(GameContainer gc, Graphics g);

	public int remainingTime() { return time; }
	public boolean isFinished() { return finished; }
	public Sound getPickupSound() { return pickupSound; }
	
	static class Event {
		
		private String name;
		private Element source;
		private Object[] params;
		
		/**
		 * params may be null; in these levels only the "location" events handled by Maze read
		 * them.
		 */
		Event(String name, Element source, Object[] params) {
			this.name = name;
			this.source = source;
			this.params = params;
		}
		
		String getName() { return name; }
		
		Element getSource() { return source; }
		
		Object[] getParams() { return params; }
		
	}
	
}
