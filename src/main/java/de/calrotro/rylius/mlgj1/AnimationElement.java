package de.calrotro.rylius.mlgj1;

import org.newdawn.slick.Image;

/**
 * Combines ponies' animations and elements.
 */
public abstract class AnimationElement extends Element {
	
	
	/**
	 * Creates a new animation element.
	 * 
	 * @param image The initial image.
	 */
	public AnimationElement(Image image) {
		// The initial image is passed straight on; this class adds no state of its own.
		super(image);
	}
}
