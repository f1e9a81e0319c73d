/*
 * Deserializes objects while checking every class name in the stream against reject and accept
 * filters before that class is resolved. The accept and reject overloads append matchers to two
 * lists. ObjectInputStream calls resolveClass for each class descriptor it meets, and this class
 * runs validateClassName there before handing over to the superclass. Filters must be added before
 * readObject, since each name is checked against the lists as they stand at that moment. With no
 * accept filter at all, every name reaches invalidClassNameFound.
 */
package org.apache.commons.io.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ValidatingObjectInputStream
  extends ObjectInputStream
{
  /**
   * Filters are checked in the order they were added, and the lists only grow.
   */
  private final List<ClassNameMatcher> acceptMatchers = new ArrayList();
  private final List<ClassNameMatcher> rejectMatchers = new ArrayList();
  
  public ValidatingObjectInputStream(InputStream input)
    throws IOException
  {
    super(input);
  }
  
  // Rejected names fail first; anything else must match at least one accepted filter
  private void validateClassName(String name)
    throws InvalidClassException
  {
    for (ClassNameMatcher filter : rejectMatchers) {
      if (filter.matches(name)) {
        // By default invalidClassNameFound throws, so a rejected name never reaches the accept
        // check.
        invalidClassNameFound(name);
      }
    }
    // One accepting filter is enough, and break skips the rest.
    boolean ok = false;
    for (ClassNameMatcher filter : acceptMatchers) {
      if (filter.matches(name))
      {
        ok = true;
        break;
      }
    }
    // Also reached when acceptMatchers is empty, so a stream with no accept filter refuses every
    // class by default.
    if (!ok) {
      invalidClassNameFound(name);
    }
  }
  
  /**
   * A subclass that overrides this and returns normally lets validation go on: the reject loop
   * continues, and resolution proceeds unless a later call throws.
   */
  protected void invalidClassNameFound(String className)
    throws InvalidClassException
  {
    throw new InvalidClassException("Class name not accepted: " + className);
  }
  
  @Override
  protected Class<?> resolveClass(ObjectStreamClass osc)
    throws IOException, ClassNotFoundException
  {
    // Validating before super.resolveClass keeps a refused class from being looked up or loaded at
    // all.
    validateClassName(osc.getName());
    return super.resolveClass(osc);
  }
  
  /**
   * The accept methods add accept filters and the reject methods add reject filters. Each returns
   * this for chaining.
   */
  public ValidatingObjectInputStream accept(Class<?>... classes)
  {
    for (Class<?> clazz : classes) {
      // Matches the exact binary name from getName, for example java.util.Date.
      acceptMatchers.add(new FullClassNameMatcher(clazz.getName()));
    }
    return this;
  }
  
  public ValidatingObjectInputStream reject(Class<?>... classes)
  {
    for (Class<?> clazz : classes) {
      rejectMatchers.add(new FullClassNameMatcher(clazz.getName()));
    }
    return this;
  }
  
  /**
   * These add accept and reject wildcard patterns, matched through WildcardClassNameMatcher.
   */
  public ValidatingObjectInputStream accept(String... patterns)
  {
    for (String pattern : patterns) {
      // Each pattern string becomes its own matcher, so several patterns act as alternatives.
      acceptMatchers.add(new WildcardClassNameMatcher(pattern));
    }
    return this;
  }
  
  public ValidatingObjectInputStream reject(String... patterns)
  {
    for (String pattern : patterns) {
      rejectMatchers.add(new WildcardClassNameMatcher(pattern));
    }
    return this;
  }
  
  public ValidatingObjectInputStream accept(Pattern pattern)
  {
    // A null pattern makes the matcher constructor throw IllegalArgumentException before anything
    // is added to the list.
    acceptMatchers.add(new RegexpClassNameMatcher(pattern));
    return this;
  }
  
  public ValidatingObjectInputStream reject(Pattern pattern)
  {
    rejectMatchers.add(new RegexpClassNameMatcher(pattern));
    return this;
  }
  
  public ValidatingObjectInputStream accept(ClassNameMatcher filter)
  {
    // A custom matcher is stored as given and takes part in the same ordered checks as the
    // built-in ones.
    acceptMatchers.add(filter);
    return this;
  }
  
  public ValidatingObjectInputStream reject(ClassNameMatcher filter)
  {
    rejectMatchers.add(filter);
    return this;
  }
}
