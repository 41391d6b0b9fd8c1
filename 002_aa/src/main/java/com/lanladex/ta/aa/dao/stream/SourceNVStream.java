/*
 * Forwards every NVStream operation to a wrapped source stream, so a subclass can override only
 * the lookups it wants to change and inherit the rest. The source must be non-null when
 * constructed and is then used for each name lookup, type getter, null check and property listing.
 * iterator() goes through properties(), so overriding properties() also changes what a for-each
 * loop yields. toString writes an indented description of this wrapper followed by the source's
 * own description two spaces deeper.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceNVStream implements NVStream {
  /**
   * Protected so subclasses can read or replace the wrapped stream; every forwarding method reads
   * it on each call.
   */
  protected NVStream source;

  public SourceNVStream(NVStream source) {
    // Failing here keeps a missing source from surfacing later as a NullPointerException inside
    // some getter.
    if (source == null) {
      throw new IllegalArgumentException("Source NVStream cannot be null");
    }
    this.source = source;
  }

  @Override
  public boolean containsName(String name) throws QueryException {
    // Unlike the getters, this can fail with QueryException rather than PropertyNotFoundException,
    // as declared on NVStream.
    return source.containsName(name);
  }

  @Override
  public Array getArray(String name) throws PropertyNotFoundException {
    return source.getArray(name);
  }

  @Override
  public InputStream getAsciiStream(String name) throws PropertyNotFoundException {
    return source.getAsciiStream(name);
  }

  @Override
  public BigDecimal getBigDecimal(String name) throws PropertyNotFoundException {
    return source.getBigDecimal(name);
  }

  @Override
  public InputStream getBinaryStream(String name) throws PropertyNotFoundException {
    return source.getBinaryStream(name);
  }

  @Override
  public Blob getBlob(String name) throws PropertyNotFoundException {
    return source.getBlob(name);
  }

  @Override
  public boolean getBoolean(String name) throws PropertyNotFoundException {
    return source.getBoolean(name);
  }

  @Override
  public byte getByte(String name) throws PropertyNotFoundException {
    return source.getByte(name);
  }

  @Override
  public byte[] getBytes(String name) throws PropertyNotFoundException {
    return source.getBytes(name);
  }

  @Override
  public char getChar(String name) throws PropertyNotFoundException {
    return source.getChar(name);
  }

  @Override
  public Reader getCharacterStream(String name) throws PropertyNotFoundException {
    return source.getCharacterStream(name);
  }

  @Override
  public Clob getClob(String name) throws PropertyNotFoundException {
    return source.getClob(name);
  }

  @Override
  public Date getDate(String name) throws PropertyNotFoundException {
    return source.getDate(name);
  }

  @Override
  public double getDouble(String name) throws PropertyNotFoundException {
    return source.getDouble(name);
  }

  @Override
  public float getFloat(String name) throws PropertyNotFoundException {
    return source.getFloat(name);
  }

  @Override
  public int getInt(String name) throws PropertyNotFoundException {
    return source.getInt(name);
  }

  @Override
  public List<?> getList(String name) throws PropertyNotFoundException {
    return source.getList(name);
  }

  @Override
  public long getLong(String name) throws PropertyNotFoundException {
    return source.getLong(name);
  }

  @Override
  public Map<?, ?> getMap(String name) throws PropertyNotFoundException {
    return source.getMap(name);
  }

  @Override
  public NVStream getNVStream(String name) throws PropertyNotFoundException {
    return source.getNVStream(name);
  }

  @Override
  public Object getObject(String name) throws PropertyNotFoundException {
    return source.getObject(name);
  }

  @Override
  public Set<?> getSet(String name) throws PropertyNotFoundException {
    return source.getSet(name);
  }

  @Override
  public short getShort(String name) throws PropertyNotFoundException {
    return source.getShort(name);
  }

  @Override
  public String getString(String name) throws PropertyNotFoundException {
    return source.getString(name);
  }

  @Override
  public Time getTime(String name) throws PropertyNotFoundException {
    return source.getTime(name);
  }

  @Override
  public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
    return source.getTimestamp(name);
  }

  @Override
  public URL getURL(String name) throws PropertyNotFoundException {
    return source.getURL(name);
  }

  @Override
  public Iterator<String> iterator() {
    // Iterator cannot throw checked exceptions, so a QueryException from properties() is rethrown
    // unchecked with its cause kept.
    try {
      return properties();
    } catch (QueryException qe) {
      throw new RuntimeException(qe.getMessage(), qe);
    }
  }

  @Override
  public Iterator<String> properties() throws QueryException {
    return source.properties();
  }

  @Override
  public boolean wasNull(String name) throws PropertyNotFoundException {
    return source.wasNull(name);
  }

  @Override
  public void toString(StringBuilder buf, int level, boolean details) throws QueryException {
    // At level 0 this writes the class name, then on the next line two spaces and "Source Stream
    // encapsulates: " plus the source's class name, then the source's own text starting at level
    // 2.
    printSpaces(buf, level);
    buf.append(getClass().getName());
    buf.append("\n");
    // Indenting by 2 makes each nested wrapper print one step deeper, so a chain of wrappers reads
    // as a tree.
    level += 2;
    printSpaces(buf, level);
    buf.append("Source Stream encapsulates: ");
    buf.append(source.getClass().getName());
    buf.append("\n");
    // Delegates to the source at the deeper level, so wrappers around wrappers recurse until a
    // non-wrapping stream prints its own text.
    source.toString(buf, level, details);
  }

  private void printSpaces(StringBuilder buf, int count) {
    // A zero or negative count appends nothing.
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        buf.append(" ");
      }
    }
  }
}
