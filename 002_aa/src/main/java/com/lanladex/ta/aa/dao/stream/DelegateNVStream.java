/*
 * Reads named values from two NVStream objects, with the main stream taking precedence and the
 * delegate used only when the main one reports a name as missing. Each typed getter calls the main
 * stream and catches PropertyNotFoundException. It then retries the same getter on the delegate
 * and, if that also fails, throws one composite PropertyNotFoundException built from both
 * failures. Name listing and membership tests merge the two sides: properties() returns the union
 * of both name sets, and containsName() is true when either side holds the name. Both streams are
 * given at construction through protected setters that reject null.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Array;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** NVStream implementation stitched from two implementations; it tries to
    obtain data from its aggregated main stream and if not found delegates to its aggregated
    delegate stream. */
public class DelegateNVStream implements NVStream {

    /**
     * Stream consulted first by every lookup; a value found here hides any value of the same name
     * in the delegate.
     */
    protected NVStream mainStream;

    /**
     * Fallback stream. Getters read it only after the main stream throws PropertyNotFoundException
     * for a name, and containsName asks it only when the main stream reports the name absent.
     */
    protected NVStream delegateStream;

    /**
        Constructs a stream reading from the main stream first and from the delegate stream
        as a fallback.
       @param mainStream
       @param delegateStream
       @throws IllegalArgumentException if either stream is null
    */
    public DelegateNVStream(NVStream mainStream, NVStream delegateStream)
        throws java.lang.IllegalArgumentException
    {
        super();
        // The main stream is validated and stored before the delegate, so when both arguments are
        // null the error names the main stream.
        setMainStream(mainStream);
        setDelegateStream(delegateStream);
    }

    public NVStream getMainStream()
    {
        return this.mainStream;
    }

    /**
     * Rejecting null lets the getters call straight through getMainStream(); subclasses can use
     * this setter to swap the stream after construction.
     */
    protected void setMainStream(NVStream mainStream)
        throws java.lang.IllegalArgumentException
    {
        if (mainStream == null)
            throw new IllegalArgumentException("MainStream cannot be null");
        this.mainStream = mainStream;
    }

    public NVStream getDelegateStream()
    {
        return this.delegateStream;
    }

    /**
     * Same null rule as setMainStream, applied to the fallback stream.
     */
    protected void setDelegateStream(NVStream delegateStream)
        throws java.lang.IllegalArgumentException
    {
        if (delegateStream == null)
            throw new IllegalArgumentException("DelegateStream cannot be null");
        this.delegateStream = delegateStream;
    }

    // Interface methods

    /**
     Iterable implementation
     @return java.util.Iterator<java.lang.String>
     */
    public java.util.Iterator<java.lang.String> iterator()
    {
        // This method declares no checked exceptions, so a QueryException from properties() is
        // rethrown as a RuntimeException that keeps the message and has the original as its cause.
        try {
            return properties();
        }
        catch (QueryException qe) {
            throw new RuntimeException(qe.getMessage(), qe);
        }
    }

    public java.util.Iterator<java.lang.String> properties() throws QueryException
    {
        // The HashSet collapses a name present in both streams into one entry, and iteration
        // follows the set's order rather than main-then-delegate. Example: main {a, b} and
        // delegate {b, c} yield a, b and c once each, in unspecified order.
        Set<java.lang.String> set = new HashSet<String>();
        NVStream main = getMainStream();
        if (main != null) {
            // A null iterator from either side is treated as having no names rather than as an
            // error.
            java.util.Iterator<java.lang.String> itr = main.properties();
            if (itr != null) {
                while (itr.hasNext()) {
                    set.add(itr.next());
                }
            }
        }
        NVStream del = getDelegateStream();
        if (del != null) {
            java.util.Iterator<java.lang.String> itr = del.properties();
            if (itr != null) {
                while (itr.hasNext()) {
                    set.add(itr.next());
                }
            }
        }
        // The iterator runs over a set filled completely before returning, so names added to
        // either stream afterwards do not appear in it.
        return set.iterator();
    }

    /**
     * Short-circuits: the delegate is queried only when the main stream does not hold the name, so
     * a QueryException from the delegate can arise only in that case.
     */
    public boolean containsName(java.lang.String name) throws QueryException {
        NVStream main = getMainStream();
        if ((main != null) && (main.containsName(name))) {
            return true;
        }
        NVStream del = getDelegateStream();
        if (del != null) {
            return del.containsName(name);
        }
        return false;
    }

    /**
     * Pattern shared by every typed getter below. The main stream's result is returned as-is,
     * including null, and only a PropertyNotFoundException moves the lookup to the delegate. Any
     * unchecked exception from the main stream propagates without the delegate being consulted.
     */
    public Array getArray(String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getArray(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getArray(name);
            } catch (PropertyNotFoundException pe2) {
                // Both original exceptions are passed into the composite, so neither side's
                // failure is lost when the name is missing everywhere.
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * The list comes whole from one stream; lists stored under the same name in both streams are
     * never merged.
     */
    public List<?> getList(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getList(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getList(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * Like getList, a map under this name is taken whole from the first stream that has it, and
     * the delegate's entries are not mixed in.
     */
    public Map<?,?> getMap(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getMap(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getMap(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * No union of the two sets is formed here, unlike properties(), which does merge the name
     * sets.
     */
    public Set<?> getSet(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getSet(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getSet(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * The nested stream is returned as the chosen side gives it, not wrapped in another
     * DelegateNVStream. Lookups inside it therefore do not fall back to the other side's nested
     * stream.
     */
    public NVStream getNVStream(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getNVStream(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getNVStream(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * The InputStream comes from whichever stream supplied the value, and the delegate is not
     * touched when the main stream answers.
     */
    public java.io.InputStream getAsciiStream(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getAsciiStream(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getAsciiStream(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * A null BigDecimal from the main stream counts as a found value and is returned without
     * trying the delegate.
     */
    public java.math.BigDecimal getBigDecimal(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getBigDecimal(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getBigDecimal(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.io.InputStream getBinaryStream(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getBinaryStream(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getBinaryStream(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.sql.Blob getBlob(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getBlob(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getBlob(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * A primitive result has no null to signal absence, so a false from the main stream is final;
     * only a missing name reaches the delegate.
     */
    public boolean getBoolean(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getBoolean(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getBoolean(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * Same primitive rule as getBoolean: a zero byte from the main stream is returned, not treated
     * as missing.
     */
    public byte getByte(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getByte(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getByte(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public byte[] getBytes(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getBytes(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getBytes(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * A name missing from both streams ends in the composite exception rather than in a default
     * char.
     */
    public char getChar(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getChar(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getChar(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.io.Reader getCharacterStream(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getCharacterStream(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getCharacterStream(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.sql.Clob getClob(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getClob(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getClob(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.sql.Date getDate(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getDate(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getDate(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * A 0.0 from the main stream is returned as found, so the delegate's value for that name is
     * never read.
     */
    public double getDouble(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getDouble(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getDouble(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public float getFloat(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getFloat(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getFloat(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * Example: main lacks "n" and delegate has n=5, so main throws and 5 is returned. If main has
     * n=0, then 0 is returned and the delegate's 5 is ignored.
     */
    public int getInt(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getInt(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getInt(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public long getLong(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getLong(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getLong(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * The runtime type of the result is whatever the chosen stream returns; no conversion happens
     * here.
     */
    public Object getObject(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getObject(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getObject(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public short getShort(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getShort(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getShort(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * Example: main x="a" and delegate x="b" give "a". Main lacking y with delegate y="c" gives
     * "c". If neither side has z, the composite exception is thrown.
     */
    public java.lang.String getString(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getString(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getString(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.sql.Time getTime(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getTime(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getTime(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.sql.Timestamp getTimestamp(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getTimestamp(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getTimestamp(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    public java.net.URL getURL(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().getURL(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().getURL(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /**
     * Routed by the same rule as the getters: the main stream answers when it knows the name,
     * otherwise the delegate does, and a name unknown to both raises the composite exception.
     */
    public boolean wasNull(java.lang.String name)
        throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException
    {
        try {
            return getMainStream().wasNull(name);
        } catch (PropertyNotFoundException pe1) {
            try {
               return getDelegateStream().wasNull(name);
            } catch (PropertyNotFoundException pe2) {
                throw new PropertyNotFoundException("DelegateNVStream:composite", name, pe1, pe2);
            }
        }
    }

    /** Appends an indented description of this stream and both aggregated streams.
     @param buf - output buffer
     @param level - indentation level
     @param details - passed on to the aggregated streams
     */
    public void toString(java.lang.StringBuilder buf, int level, boolean details)
        throws QueryException
    {
        // The class name goes at the given indent. Two spaces deeper come the "Main Stream" and
        // "Delegate Stream" labels, each followed by that stream's own description at the deeper
        // level.
        printSpaces(buf, level);
        buf.append(getClass().getName());
        buf.append("\n");

        // Example: level 0 puts the class name at column 0 and both labels at column 2, and each
        // nested toString is called with level 2. A DelegateNVStream nested inside would therefore
        // put its labels at column 4.
        level += 2;
        printSpaces(buf, level);
        buf.append("Main Stream\n");
        // details is not read here, only forwarded to both aggregated streams.
        getMainStream().toString(buf, level, details);
        printSpaces(buf, level);
        buf.append("Delegate Stream\n");
        getDelegateStream().toString(buf, level, details);
    }

    /** Prints the number of spaces specified
        @param buf - output buffer
        @param count - number of spaces to print
    */
    private void printSpaces(java.lang.StringBuilder buf, int count) {
        // A zero or negative count appends nothing.
        if (count > 0) {
            for (int i=0; i<count; i++) {
                buf.append(" ");
            }
        }
    }
}
