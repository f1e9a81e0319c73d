package org.apache.commons.a.f;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks each class name against the reject and accept filter lists before a class is resolved.
 */
public class d
  extends ObjectInputStream
{
  private final List<a> lm = new ArrayList();
  private final List<a> ln = new ArrayList();
  
  public d(InputStream input)
    throws IOException
  {
    super(input);
  }
  
  // Rejected names fail first; anything else must match at least one accepted filter
  private void an(String name)
    throws InvalidClassException
  {
    for (a filter : this.ln) {
      if (filter.am(name)) {
        // By default ao throws, so a rejected name never reaches the accept check.
        ao(name);
      }
    }
    boolean ok = false;
    for (a filter : this.lm) {
      if (filter.am(name))
      {
        ok = true;
        break;
      }
    }
    // With no accept filters, every class is refused.
    if (!ok) {
      ao(name);
    }
  }
  
  /**
   * Override to change how a refused name is reported. The default throws.
   */
  protected void ao(String className)
    throws InvalidClassException
  {
    throw new InvalidClassException("Class name not accepted: " + className);
  }
  
  @Override
  protected Class<?> resolveClass(ObjectStreamClass osc)
    throws IOException, ClassNotFoundException
  {
    // Checked before loading, so a refused class is never resolved.
    an(osc.getName());
    return super.resolveClass(osc);
  }
  
  /**
   * The a-methods add accept filters and the b-methods add reject filters. Each returns this for
   * chaining.
   */
  public d a(Class<?>... classes)
  {
    for (Class<?> clazz : classes) {
      this.lm.add(new b(clazz.getName()));
    }
    return this;
  }
  
  public d b(Class<?>... classes)
  {
    for (Class<?> clazz : classes) {
      this.ln.add(new b(clazz.getName()));
    }
    return this;
  }
  
  /**
   * Here d adds accept patterns and e adds reject patterns, both matched through e.
   */
  public d d(String... patterns)
  {
    for (String pattern : patterns) {
      this.lm.add(new e(pattern));
    }
    return this;
  }
  
  public d e(String... patterns)
  {
    for (String pattern : patterns) {
      this.ln.add(new e(pattern));
    }
    return this;
  }
  
  public d a(Pattern pattern)
  {
    this.lm.add(new c(pattern));
    return this;
  }
  
  public d b(Pattern pattern)
  {
    this.ln.add(new c(pattern));
    return this;
  }
  
  public d a(a filter)
  {
    this.lm.add(filter);
    return this;
  }
  
  public d b(a filter)
  {
    this.ln.add(filter);
    return this;
  }
}
