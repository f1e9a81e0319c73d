package org.quamemex.parkour;

/**
 * OFF while a parkour is being created, ON once it is finished and can be run.
 */
public enum ParkourState {
	/**
	 * Saved by name under the status key, so renaming a constant changes the saved files.
	 */
	ON, OFF
}
