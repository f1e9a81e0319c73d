/*
 * Matches class names by exact equality against a fixed set built once from the names given to the
 * constructor.
 */
package org.apache.commons.io.serialization;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class FullClassNameMatcher
  implements ClassNameMatcher
{
  private final Set<String> classesSet;
  
  public FullClassNameMatcher(String... classes)
  {
    // Duplicate names collapse in the set, and the unmodifiable wrapper blocks changes through
    // classesSet.
    classesSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(classes)));
  }
  
  @Override
  public boolean matches(String className)
  {
    return classesSet.contains(className);
  }
}
