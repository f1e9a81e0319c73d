package org.apache.commons.a.e;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.input.XmlStreamReader;

/**
 * Holds output in a buffer until the encoding is known from an XML prolog, then writes everything
 * through a writer in that encoding. Output without a prolog uses the default encoding.
 */
public class v
  extends Writer
{
  public v(OutputStream out)
  {
    this(out, null);
  }
  
  public v(OutputStream out, String defaultEncoding)
  {
    this.lj = out;
    // Falls back to UTF-8 when no default encoding is given.
    this.kf = (defaultEncoding != null ? defaultEncoding : "UTF-8");
  }
  
  public v(File file)
    throws FileNotFoundException
  {
    this(file, null);
  }
  
  public v(File file, String defaultEncoding)
    throws FileNotFoundException
  {
    this(new FileOutputStream(file), defaultEncoding);
  }
  
  public String cC()
  {
    return this.ke;
  }
  
  public String cB()
  {
    return this.kf;
  }
  
  @Override
  public void close()
    throws IOException
  {
    // If no encoding was ever chosen, the buffered text is written with the default encoding
    // before closing, so it is not lost.
    if (this.le == null)
    {
      this.ke = this.kf;
      this.le = new OutputStreamWriter(this.lj, this.ke);
      this.le.write(this.lk.toString());
    }
    this.le.close();
  }
  
  @Override
  public void flush()
    throws IOException
  {
    if (this.le != null) {
      this.le.flush();
    }
  }
  
  // Buffers the start of the output until the XML prolog tells which encoding to write with
  private void b(char[] cbuf, int off, int len)
    throws IOException
  {
    int size = len;
    StringBuffer content = this.lk.getBuffer();
    // At most 4096 chars are buffered. For example, with 4000 buffered and 200 arriving, 96 are
    // buffered and the other 104 are written after the switch.
    if (content.length() + len > 4096) {
      size = 4096 - content.length();
    }
    this.lk.write(cbuf, off, size);
    // With fewer than 5 chars buffered, no decision is made yet.
    if (content.length() >= 5) {
      if (content.substring(0, 5).equals("<?xml"))
      {
        int prologEnd = content.indexOf("?>");
        if (prologEnd > 0)
        {
          Matcher matcher = kh.matcher(content.substring(0, prologEnd));
          if (matcher.find())
          {
            this.ke = matcher.group(1).toUpperCase();
            this.ke = this.ke.substring(1, this.ke.length() - 1);
          }
          else
          {
            this.ke = this.kf;
          }
        }
        else if (content.length() >= 4096)
        {
          this.ke = this.kf;
        }
      }
      else
      {
        this.ke = this.kf;
      }
      // ke stays null while the prolog is still open and under 4096 chars, so buffering goes on
      // with the next write.
      if (this.ke != null)
      {
        this.lk = null;
        this.le = new OutputStreamWriter(this.lj, this.ke);
        this.le.write(content.toString());
        // Chars past the 4096 limit were never buffered, so they are written straight after the
        // buffered text.
        if (len > size) {
          this.le.write(cbuf, off + size, len - size);
        }
      }
    }
  }
  
  @Override
  public void write(char[] cbuf, int off, int len)
    throws IOException
  {
    // lk becomes null once the encoding is chosen. From then on, writes go straight through.
    if (this.lk != null) {
      b(cbuf, off, len);
    } else {
      this.le.write(cbuf, off, len);
    }
  }
  
  private static final int iN = 4096;
  private final OutputStream lj;
  private final String kf;
  private StringWriter lk = new StringWriter(4096);
  private Writer le;
  private String ke;
  static final Pattern kh = XmlStreamReader.ENCODING_PATTERN;
}
