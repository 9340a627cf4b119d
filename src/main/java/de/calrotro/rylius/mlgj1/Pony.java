package de.calrotro.rylius.mlgj1;

/**
 * All available ponies in the game.
 */
public enum Pony {
	
	/**
	 * The lower-cased constant name is used as an icon file name, so renaming a constant needs a
	 * matching image.
	 */
	TWILIGHT_SPARKLE,
	PINKIE_PIE,
	APPLEJACK,
	RAINBOW_DASH,
	FLUTTERSHY,
	RARITY;
}
