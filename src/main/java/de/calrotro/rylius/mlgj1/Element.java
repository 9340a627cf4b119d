package de.calrotro.rylius.mlgj1;

import de.calrotro.rylius.mlgj1.levels.Level;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/**
 * Base of everything placed in a level; position and velocity are mutable vectors that are never
 * reassigned.
 */
public abstract class Element {
	
	/**
	 * Position of the element.
	 */
	protected final Vector2f pos;
	
	/**
	 * Velocity of the element.
	 */
	protected final Vector2f vel;
	
	
	/**
	 * The sprite.
	 */
	protected Image image;
	
	/**
	 * Returns if the element can be removed from the level, for example after a combination of two elements or when it is picked up.
	 */
	protected boolean removeable;
	
	/**
	 * The level of the element.
	 */
	protected Level level;
	
	/**
	 * Current gravity vector.
	 */
	protected Vector2f gravity;

	/**
	 * Pickup sound.
	 */
	protected Sound pickupSound;

	/**
	 * If this entity can be picked up.
	 */
	private boolean pickable;
	
	
	/**
	 * Creates a new element with a given image. The element is not pickable.
	 * 
	 * @param image The sprite of the element.
	 */
	public Element(Image image) {
		this(image, false);
	}
	
	/**
	 * Creates a new element with a given image and pick status.
	 * 
	 * @param image The sprite of the element.
	 * @param pickable If the element can be picked by the player.
	 */
	public Element(Image image, boolean pickable) {
		this.image = image;
		this.pickable = pickable;
		
		// Fresh vectors per element, so moving one element never moves another.
		pos = new Vector2f();
		vel = new Vector2f();
		gravity = new Vector2f();
	}
	
	/**
	 * Called when entering the new level.
	 * 
	 * @param level The level the element belongs to.
	 */
	public void init(Level level) {
		this.level = level;
	}
	
	/**
	 * Updates the element.
	 * 
	 * @param gc The game container.
	 * @param delta The update delta.
	 */
	public void update(GameContainer gc, int delta) {
		// Gravity is added once per update regardless of delta, so speed depends on the update
		// rate rather than elapsed time.
		vel.add(gravity);
		pos.add(vel);
	}
	
	/**
	 * Renders the element.
	 * 
	 * @param gc The game container.
	 * @param g The graphical helper.
	 */
	public void draw(GameContainer gc, Graphics g) {
		if (image != null) {
			image.draw(pos.getX(), pos.getY());
		}
	}
	
	
	/**
	 * Combines the element with another element. The given element MUST be on the same position!
	 * 
	 * @param ent The element to combine with.
	 * @return Whether the combination was successful.
	 */
	public abstract boolean combine(Element ent);
	
	
	/**
	 * Returns, if the mouse is over the element.
	 * 
	 * @param x The x position of the mouse.
	 * @param y The y position of the mouse.
	 * @return True, if the cursor is over the element.
	 */
	public boolean hovered(int x, int y) {
		// Bounds are exclusive and a pixel only counts if its alpha is above zero, so clicks on
		// transparent parts of the sprite miss.
		return image != null &&  x > pos.getX() && x < pos.getX() + image.getWidth() && y > pos.getY() && y < pos.getY() + image.getHeight() && image.getColor((int)(x - pos.getX()), (int)(y - pos.getY())).a > 0;
	}
	
	/**
	 * Returns, if the mouse was clicked on the element.
	 * 
	 * @param input The players input.
	 * @return True, when the mouse clicks on the element.
	 */
	public boolean clicked(Input input) {
		// Hover is checked first; the press is only polled when the cursor is over the element.
		return hovered(input.getMouseX(), input.getMouseY()) && input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
	}
	
	/**
	 * Returns the distance from the given position to the element position.
	 * 
	 * @param pos The position to start measuring from.
	 * @return The distance from the position to the element.
	 */
	public final float distanceTo(Vector2f pos) {
		// Plain Euclidean distance from the given point to the element position, not to its
		// origin; (0|0) to (3|4) gives 5.
		return (float) Math.sqrt(Math.pow(pos.getX() - getPos().getX(), 2) + Math.pow(pos.getY() - getPos().getY(), 2));
	}
	
	/**
	 * Returns the reference point used in angle-calculation. If the element owns an image, it will return its center; otherwise, the element position is returned.
	 * 
	 * @return The reference position of this element.
	 */
	public Vector2f origin() {
		// Integer division halves the width, so a 33 pixel wide image gives a center offset of 16.
		if (image != null)
			return new Vector2f(pos.getX() + image.getWidth() / 2, pos.getY() + image.getHeight() / 2);
		else
			return new Vector2f(getPos());
	}
	
	/**
	 * Returns the angle of the element to another element.
	 * 
	 * @param ent The element to calculate the angle from.
	 * @return The angle of this element to the given element in degrees.
	 */
	public final float angleTo(Element ent) {
		return angleTo(ent.origin());
	}
	
	/**
	 * Returns the angle of the element to a given position.
	 * 
	 * @param vec The position to calculate the angle from.
	 * @return The angle of this element to the given position in degrees.
	 */
	public final float angleTo(Vector2f vec) {
		return angleTo(vec.getX(), vec.getY());
	}
	
	/**
	 * Returns the angle of the element to a given position.
	 * 
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 * @return The angle of this element to the given position in degrees.
	 */
	public final float angleTo(float x, float y) {
		Vector2f org = origin();
		float x1 = org.getX() - x;
		float y1 = org.getY() - y;
		
		// The 90 degree shift makes a target straight above the origin come out as 0 degrees.
		return (float)Math.toDegrees(Math.atan2(y1, x1)) - 90f;
	}
	
	/**
	 * Returns the velocity vector of an arrow to reach the given position with a specified speed as it is shot from the element.
	 * 
	 * @param vec The vector to calculate the position from.
	 * @param speed The speed of the projectile (can be slowed by gravity).
	 * @return The velocity vector to shoot the projectile towards the position.
	 */
	public final Vector2f velocityTo(Vector2f vec, float speed) {
		return velocityTo(vec.getX(), vec.getY(), speed);
	}
	
	/**
	 * Returns the velocity vector of an arrow to reach the given position with a specified speed as it is shot from the element.
	 * 
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 * @param speed The speed of the projectile (can be slowed by gravity).
	 * @return The velocity vector to shoot the projectile towards the position.
	 */
	public final Vector2f velocityTo(float x, float y, float speed) {
		Vector2f org = origin();
		
		float x1 = org.getX() - x;
		float y1 = org.getY() - y;
		// The ratio x1 / y1 loses the quadrant, so the signs are corrected below; with y1 of zero
		// it becomes an infinite ratio and atan gives plus or minus 90 degrees.
		float a = (float) Math.atan(x1 / y1);
		float xv = (float) -(Math.sin(a) * speed);
		float yv = (float) -(Math.cos(a) * speed);
		
		// Each component is flipped so it points from the origin towards the target, i.e. opposite
		// in sign to the origin minus target difference.
		if (x1 > 0 && xv > 0 || x1 < 0 && xv < 0)
			xv *= -1;
		if (y1 > 0 && yv > 0 || y1 < 0 && yv < 0)
			yv *= -1;
		
		return new Vector2f(xv, yv);
	}
	
	
	/**
	 * Sets the entities gravity.
	 * 
	 * @param gravity The new gravity.
	 */
	public final void setGravity(Vector2f gravity) {
		// The vector is kept by reference, so one shared gravity vector changed elsewhere affects
		// every element using it.
		this.gravity = gravity;
	}
	
	/**
	 * Returns the position vector.
	 * 
	 * @return The position of the element.
	 */
	public final Vector2f getPos() {
		// The live vector is returned; callers that change it move the element.
		return pos;
	}

	/**
	 * Returns the velocity vector.
	 * 
	 * @return The velocity of the element.
	 */
	public final Vector2f getVel() {
		return vel;
	}
	
	
	/**
	 * Returns, if the element is marked to be removed from the level.
	 * 
	 * @return True, if the element can be removed. 
	 */
	public boolean isRemoveable() {
		return removeable;
	}

	/**
	 * Returns if the element is pickable.
	 * 
	 * @return True, if you can pick the element up.
	 */
	public boolean isPickable() {
		return pickable;
	}

	/**
	 * Returns the pickup sound.
	 * 
	 * @return Pickup sound or null.
	 */
	public Sound getPickupSound() {
		return pickupSound;
	}
}
