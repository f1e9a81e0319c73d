package org.apache.commons.a.f;

import org.apache.commons.io.FilenameUtils;

/**
 * Matches a class name against the pattern string using FilenameUtils.wildcardMatch.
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
    return FilenameUtils.wildcardMatch(className, this.lo);
  }
}
