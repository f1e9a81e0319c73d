/*
 * Decides by a single method whether a class name is matched.
 */
package org.apache.commons.io.serialization;

public abstract interface ClassNameMatcher
{
  public abstract boolean matches(String className);
}
