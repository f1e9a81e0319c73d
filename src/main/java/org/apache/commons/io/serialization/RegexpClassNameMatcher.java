/*
 * Matches a class name only when a compiled regular expression covers the whole name, not just
 * part of it.
 */
package org.apache.commons.io.serialization;

import java.util.regex.Pattern;

final class RegexpClassNameMatcher
  implements ClassNameMatcher
{
  private final Pattern pattern;
  
  public RegexpClassNameMatcher(String regex)
  {
    this(Pattern.compile(regex));
  }
  
  public RegexpClassNameMatcher(Pattern pattern)
  {
    // A null pattern is refused here, so matches always has a pattern to use.
    if (pattern == null) {
      throw new IllegalArgumentException("Null pattern");
    }
    this.pattern = pattern;
  }
  
  @Override
  public boolean matches(String className)
  {
    // matches() needs the entire name, so java\.util\.D.* accepts java.util.Date but not
    // xjava.util.Date.
    return pattern.matcher(className).matches();
  }
}
