package org.apache.commons.a.f;

import java.util.regex.Pattern;

final class c
  implements a
{
  private final Pattern im;
  
  public c(String regex)
  {
    this(Pattern.compile(regex));
  }
  
  public c(Pattern pattern)
  {
    if (pattern == null) {
      throw new IllegalArgumentException("Null pattern");
    }
    this.im = pattern;
  }
  
  @Override
  public boolean am(String className)
  {
    // The whole name must match the expression, not just a part of it.
    return this.im.matcher(className).matches();
  }
}
