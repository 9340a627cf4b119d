package de.calrotro.rylius.mlgj1.elements;

import de.calrotro.rylius.mlgj1.Element;

import org.newdawn.slick.geom.Shape;

/**
 * Cannot be picked up. Like an abstract element.
 */
public abstract class Area extends Element {
	
	/**
	 * The shape in the level.
	 */
	private Shape shape;
	
	
	/**
	 * Creates a new area with a given shape.
	 * 
	 * @param shape The shape of the area in the level.
	 */
	public Area(Shape shape) {
		// No sprite, so drawing does nothing and hovered always returns false.
		super(null);
		
		this.shape = shape;
	}
	

	@Override
	public boolean isPickable() {
		return false;
	}
	
	@Override
	public boolean combine(Element ent) {
		return false;
	}
}
