package org.apache.commons.a.f;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Matches class names exactly against the fixed set given at construction.
 */
final class b
  implements a
{
  private final Set<String> ll;
  
  public b(String... classes)
  {
    this.ll = Collections.unmodifiableSet(new HashSet(Arrays.asList(classes)));
  }
  
  @Override
  public boolean am(String className)
  {
    return this.ll.contains(className);
  }
}
