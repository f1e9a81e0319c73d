/*
 * Abstract yes-or-no condition whose subclasses supply matches().
 */
package org.quamemex.reflect;

public abstract class BooleanCheck {
	
	public abstract boolean matches();

}
