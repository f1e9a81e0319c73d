package org.apache.commons.a.f;

import org.apache.commons.a.l;

/**
 * Matches a class name against the pattern string using l.l.
 */
final class e
  implements a
{
  private final String lo;
  
  public e(String pattern)
  {
    this.lo = pattern;
  }
  
  @Override
  public boolean am(String className)
  {
    return l.l(className, this.lo);
  }
}
