/*
 * Writes characters to a byte stream in the encoding named by the XML prolog at the start of the
 * text. Writes first go into a StringWriter capped at BUFFER_SIZE chars through detectEncoding.
 * Once an encoding is chosen, that buffer is replaced by an OutputStreamWriter over the stream,
 * the buffered text is written through it, and later writes go straight to it. close falls back to
 * the default encoding if no encoding was chosen before it.
 */
package org.apache.commons.io.output;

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

public class XmlStreamWriter
  extends Writer
{
  public XmlStreamWriter(OutputStream out)
  {
    this(out, null);
  }
  
  public XmlStreamWriter(OutputStream out, String defaultEncoding)
  {
    this.out = out;
    // A null default falls back to UTF-8.
    this.defaultEncoding = (defaultEncoding != null ? defaultEncoding : "UTF-8");
  }
  
  public XmlStreamWriter(File file)
    throws FileNotFoundException
  {
    this(file, null);
  }
  
  public XmlStreamWriter(File file, String defaultEncoding)
    throws FileNotFoundException
  {
    this(new FileOutputStream(file), defaultEncoding);
  }
  
  public String getEncoding()
  {
    return encoding;
  }
  
  public String getDefaultEncoding()
  {
    return defaultEncoding;
  }
  
  @Override
  public void close()
    throws IOException
  {
    // No encoding has been chosen yet, either because the text is short or because the prolog
    // never closed, so the buffered text is written in the default encoding before closing.
    if (writer == null)
    {
      encoding = defaultEncoding;
      writer = new OutputStreamWriter(out, encoding);
      writer.write(buffer.toString());
    }
    writer.close();
  }
  
  @Override
  public void flush()
    throws IOException
  {
    // Before an encoding is chosen, buffered text stays in memory and flush leaves it there.
    if (writer != null) {
      writer.flush();
    }
  }
  
  // Buffers the start of the output until the XML prolog tells which encoding to write with
  private void detectEncoding(char[] cbuf, int off, int len)
    throws IOException
  {
    int size = len;
    StringBuffer content = buffer.getBuffer();
    // Caps the buffer at BUFFER_SIZE. With 4000 chars held and len 200, size becomes 96, and the
    // other 104 chars are written once the encoding is set.
    if (content.length() + len > BUFFER_SIZE) {
      size = BUFFER_SIZE - content.length();
    }
    buffer.write(cbuf, off, size);
    // With fewer than five chars the prefix cannot be compared yet, so the text stays buffered.
    if (content.length() >= 5) {
      if (content.substring(0, 5).equals("<?xml"))
      {
        int prologEnd = content.indexOf("?>");
        if (prologEnd > 0)
        {
          Matcher matcher = ENCODING_PATTERN.matcher(content.substring(0, prologEnd));
          if (matcher.find())
          {
            // Uppercases capture group 1, then drops its first and last character.
            encoding = matcher.group(1).toUpperCase();
            encoding = encoding.substring(1, encoding.length() - 1);
          }
          else
          {
            encoding = defaultEncoding;
          }
        }
        else if (content.length() >= BUFFER_SIZE)
        {
          // A prolog still open after the buffer fills falls back to the default.
          encoding = defaultEncoding;
        }
      }
      else
      {
        encoding = defaultEncoding;
      }
      // encoding stays null while the prolog is open and under 4096 chars, so buffering goes on
      // with the next write.
      if (encoding != null)
      {
        buffer = null;
        writer = new OutputStreamWriter(out, encoding);
        writer.write(content.toString());
        // A cut only happens when the buffer fills, and a full buffer always ends with an encoding
        // chosen, so the cut-off chars go straight to the new writer and none are lost.
        if (len > size) {
          writer.write(cbuf, off + size, len - size);
        }
      }
    }
  }
  
  @Override
  public void write(char[] cbuf, int off, int len)
    throws IOException
  {
    // The buffer is dropped once the encoding is chosen. From then on, writes go straight through.
    if (buffer != null) {
      detectEncoding(cbuf, off, len);
    } else {
      writer.write(cbuf, off, len);
    }
  }
  
  private static final int BUFFER_SIZE = 4096;
  private final OutputStream out;
  private final String defaultEncoding;
  private StringWriter buffer = new StringWriter(BUFFER_SIZE);
  private Writer writer;
  private String encoding;
  static final Pattern ENCODING_PATTERN = XmlStreamReader.ENCODING_PATTERN;
}
