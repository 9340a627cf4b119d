package de.calrotro.rylius.mlgj1;

import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/**
 * Holds some constants.
 */
public class Game {
	
	/**
	 * The base path of the resources for the game.
	 */
	public static final String BASEPATH = "de/calrotro/rylius/mlgj1/";
	
	/**
	 * A random value source to distribute it throughout the game.
	 */
	public static final Random RANDOM = new Random();
	
	
	/**
	 * The background music file.
	 */
	private static Music music;
	
	
	/**
	 * The logger.
	 */
	private final static Logger LOGGER = Logger.getLogger(Game.class.getName());
	
	
	/**
	 * Returns a new image with the given file name.
	 * 
	 * @param file The file without extension in the graphics folder.
	 * @return The image from the file.
	 */
	public static Image image(String file) {
		String path = Game.BASEPATH + "graphics/";
		try {
			return new Image(path + file + ".png");
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Failed to open image '" + file + "'");
			
			// Falls back to the placeholder image once; if that also fails, null is returned
			// instead of recursing forever.
			if (!file.equals("missing"))
				return image("missing");
		}
		
		return null;
	}
	
	/**
	 * Returns a new sound with the given file name.
	 * 
	 * @param file The file without extension in the sounds folder.
	 * @return The sound from the file.
	 */
	public static Sound sound(String file) {
		String path = Game.BASEPATH + "sounds/";
		try {
			return new Sound(path + file + ".ogg");
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Failed to open sound '" + file + "'");
		}
		
		// Sounds have no fallback, so callers must handle null.
		return null;
	}

	/**
	 * Returns a new music with the given file name.
	 * 
	 * @param file The file without extension in the music folder.
	 * @return The music from the file.
	 */
	public static Music music(String file) {
		String path = Game.BASEPATH + "music/";
		try {
			return new Music(path + file + ".ogg");
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Failed to open music '" + file + "'");
			
			// Same single fallback as for images.
			if (!file.equals("missing"))
				return music("missing");
		}
		
		return null;
	}
	
	
	/**
	 * Parses a boolean (as string) to its value.
	 * 
	 * @param str The string to parse.
	 * @return The string as boolean.
	 */
	public static boolean parseBool(String str) {
		// Anything other than "true" in any case, including an empty string, yields false.
		if (str.equalsIgnoreCase("true"))
			return true;
		
		return false;
	}
	
	/**
	 * Parses a string to an int value. If the string is empty, 0 is returned.
	 * 
	 * @param str The string to parse.
	 * @return The string as int.
	 */
	public static int parseInt(String str) {
		// Non-empty strings that are not integers still throw NumberFormatException.
		if (str.isEmpty())
			return 0;
		else
			return Integer.parseInt(str);
	}
	
	/**
	 * Parses a string to a vector (x|y).
	 * 
	 * @param str The string to parse.
	 * @return The string as vector.
	 */
	public static Vector2f parseVector(String str) {
		// Expects "x|y"; a string without the separator throws ArrayIndexOutOfBoundsException.
		String[] parts = str.split("\\|");
		return new Vector2f(parseFloat(parts[0]), parseFloat(parts[1]));
	}
	
	/**
	 * Parses a string to a float value. If the string is empty, 0 is returned.
	 * 
	 * @param str The string to parse.
	 * @return The string as float.
	 */
	public static float parseFloat(String str) {
		// Malformed input is logged and read as 0 instead of throwing.
		if (str.isEmpty())
			return 0;
		else
			try {
				return Float.parseFloat(str);
			} catch (NumberFormatException ex) {
				LOGGER.log(Level.WARNING, "Wrong number format for '" + str + "' (expected float)");
				return 0;
			}
	}
	
	
	/**
	 * Sets the current music file.
	 * 
	 * @param music The music file.
	 */
	public static void setMusic(Music music) {
		Game.music = music;
	}
	
	
	/**
	 * Returns the current music file.
	 * 
	 * @return The current music file.
	 */
	public static Music getMusic() {
		return music;
	}
}
