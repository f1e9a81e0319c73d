package org.apache.commons.a.f;

/**
 * Decides whether a class name passes a filter rule.
 */
public abstract interface a
{
  public abstract boolean am(String className);
}
