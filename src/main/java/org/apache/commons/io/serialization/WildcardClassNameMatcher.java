package org.apache.commons.io.serialization;

import org.apache.commons.io.FilenameUtils;

/**
 * Matches a class name against the pattern string using FilenameUtils.wildcardMatch.
 */
final class WildcardClassNameMatcher
  implements ClassNameMatcher
{
  private final String pattern;
  
  public WildcardClassNameMatcher(String pattern)
  {
    this.pattern = pattern;
  }
  
  @Override
  public boolean matches(String className)
  {
    // A * matches any run of characters, dots included, so a.b.* also matches a.b.c.D.
    return FilenameUtils.wildcardMatch(className, pattern);
  }
}
