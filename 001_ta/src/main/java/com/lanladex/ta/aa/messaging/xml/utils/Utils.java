package com.lanladex.ta.aa.messaging.xml.utils;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Collection of static utilities.
 */
public final class Utils
{

  /** Parses a String into a boolean.
   *  <br>
   *  Returns {@code true} if the String is equal (ignoring case) to 'true',
   *  'yes' or '1', and {@code false} otherwise.
   *  @param s String to parse
   *  @return boolean value
   */
  public static boolean parseBoolean(String s) {
    // A null input counts as false, so callers need no null check of their own.
    if (s == null)
      return false;

    // Surrounding blanks are dropped first, so " yes " is true. "1" must match exactly, while
    // "true" and "yes" ignore case.
    s = s.trim();

    if ( s.equals("1") ||
         s.equalsIgnoreCase("true") ||
         s.equalsIgnoreCase("yes") )
      return true;

    // Any other value is false, including "", "0", "no" and "on".
    return false;
  }

  /** Escapes the characters that are special in a quoted XML attribute value.
   *  @param s value to write into the attribute
   *  @return s with &amp;, &lt;, &gt;, ' and " replaced by entity references
   */
  public static String escapeAttr(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("'", "&apos;").replace("\"", "&quot;");
  }

  /** Returns the first of the nodes whose parent is the given node, such as a list's own
   *  status among the statuses of its entries.
   *  @param nodes nodes found at any depth
   *  @param parent the node whose direct child is wanted
   *  @return that node, or null when none is a direct child
   */
  public static Node directChild(NodeList nodes, Node parent) {
    for (int i = 0; i < nodes.getLength(); i++)
      if (nodes.item(i).getParentNode() == parent)
        return nodes.item(i);
    return null;
  }

  /** Returns the String attribute by the specified name, or null.
   *  @param nm name of the String attribute
   *  @param node node containing the attribute
   *  @return String attribute or null
   */
  public final static String getStringAttr(String nm, Element node) {
    // The DOM getAttribute returns an empty string for a missing attribute. Checking hasAttribute
    // first is what keeps absent (null) apart from present-but-empty ("").
    if (node.hasAttribute(nm))
      return node.getAttribute(nm);

    return null;
  }

  /** Returns the String attribute by the specified name, or null.
   *  @param nm name of the String attribute
   *  @param atts attributes
   *  @return String attribute or null
   */
  public final static String getStringAttr(String nm, Attributes atts) {
    // SAX getValue already yields null for a missing attribute, so no presence check is needed.
    return atts.getValue(nm);
  }

  /** Returns the Boolean attribute by the specified name, or null.
   *  @param nm name of the Boolean attribute
   *  @param node node containing the attribute
   *  @return Boolean attribute or null
   */
  public final static Boolean getBooleanAttr(String nm, Element node) {
    if (node.hasAttribute(nm)) {
      String val = node.getAttribute(nm);
      // Once the attribute is present the result is never null. An empty or unrecognised value
      // becomes FALSE.
      return (parseBoolean(val) ? Boolean.TRUE : Boolean.FALSE);
    }
    return null;
  }

  /** Returns the Boolean attribute by the specified name, or null.
   *  @param nm name of the Boolean attribute
   *  @param atts attributes
   *  @return Boolean attribute or null
   */
  public final static Boolean getBooleanAttr(String nm, Attributes atts) {
    String val = atts.getValue(nm);
    if (val != null)
      return (parseBoolean(val) ? Boolean.TRUE : Boolean.FALSE);

    return null;
  }

  /** Returns the integer attribute with the specified name, or null.
   *  @param nm name of the integer attribute
   *  @param node node element containing the attribute
   *  @return Integer or null
   *  @exception XmlMsgException parsing error
   */
  public final static Integer getIntegerAttr(String nm, Element node)
    throws XmlMsgException
  {
    if (node.hasAttribute(nm)) {
      String v = node.getAttribute(nm);
      try {
        // Integer.valueOf does not trim, so " 5" or an empty but present attribute raises the
        // error below.
        return Integer.valueOf(v);
      } catch (NumberFormatException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't an integer");
      }
    }
    return null;
  }

  /** Returns the integer attribute with the specified name, or null.
   *  @param nm name of the integer attribute
   *  @param atts attributes
   *  @return Integer or null
   *  @exception XmlMsgException parsing error
   */
  public final static Integer getIntegerAttr(String nm, Attributes atts)
    throws XmlMsgException
  {
    String v = atts.getValue(nm);
    if (v != null) {
      try {
        return Integer.valueOf(v);
      } catch (NumberFormatException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't an integer");
      }
    }
    return null;
  }

  /** Returns the long attribute with the specified name, or null.
   *  @param nm name of the long attribute
   *  @param node node element containing the attribute
   *  @return Long or null
   *  @exception XmlMsgException parsing error
   */
  public final static Long getLongAttr(String nm, Element node)
    throws XmlMsgException
  {
    if (node.hasAttribute(nm)) {
      String v = node.getAttribute(nm);
      try {
        // Values beyond the long range also land in the catch as a NumberFormatException.
        return Long.valueOf(v);
      } catch (NumberFormatException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't an long");
      }
    }
    return null;
  }

  /** Returns the long attribute with the specified name, or null.
   *  @param nm name of the long attribute
   *  @param atts attributes
   *  @return Long or null
   *  @exception XmlMsgException parsing error
   */
  public final static Long getLongAttr(String nm, Attributes atts)
    throws XmlMsgException
  {
    String v = atts.getValue(nm);
    if (v != null) {
      try {
        return Long.valueOf(v);
      } catch (NumberFormatException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't an long");
      }
    }
    return null;
  }

  /** Returns the float attribute with the specified name, or null.
   *  @param nm name of the float attribute
   *  @param node node element containing the attribute
   *  @return Float or null
   *  @exception XmlMsgException parsing error
   */
  public final static Float getFloatAttr(String nm, Element node)
    throws XmlMsgException
  {
    if (node.hasAttribute(nm)) {
      String v = node.getAttribute(nm);
      try {
        // Float.valueOf ignores leading and trailing whitespace and accepts forms such as "1e3"
        // and "NaN", so it is looser than the integer readers.
        return Float.valueOf(v);
      } catch (NumberFormatException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't an float");
      }
    }
    return null;
  }

  /** Returns the float attribute with the specified name, or null.
   *  @param nm name of the float attribute
   *  @param atts attributes
   *  @return Float or null
   *  @exception XmlMsgException parsing error
   */
  public final static Float getFloatAttr(String nm, Attributes atts)
    throws XmlMsgException
  {
    String v = atts.getValue(nm);
    if (v != null) {
      try {
        return Float.valueOf(v);
      } catch (NumberFormatException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't an float");
      }
    }
    return null;
  }

  /** Returns the Date attribute with the specified name, or null.
   *  @param nm name of the Date attribute
   *  @param node node element containing the attribute
   *  @return Date or null
   *  @exception XmlMsgException parsing error
   */
  public final static Date getDateAttr(String nm, Element node)
    throws XmlMsgException
  {
    if (node.hasAttribute(nm)) {
      String v = node.getAttribute(nm);
      try {
        // A new format is built per call because SimpleDateFormat is not thread-safe. It is
        // lenient and uses the default time zone, so "2001-13-01" rolls into the next year, and
        // text after the date is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(v);
      } catch (ParseException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't a Date");
      }
    }
    return null;
  }

  /** Returns the Date attribute with the specified name, or null.
   *  @param nm name of the Date attribute
   *  @param atts attributes
   *  @return Date or null
   *  @exception XmlMsgException parsing error
   */
  public final static Date getDateAttr(String nm, Attributes atts)
    throws XmlMsgException
  {
    String v = atts.getValue(nm);
    if (v != null) {
      try {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(v);
      } catch (ParseException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't a Date");
      }
    }
    return null;
  }

  /** Returns the Timestamp attribute with the specified name, or null.
   *  @param nm name of the Timestamp attribute
   *  @param node node element containing the attribute
   *  @return Timestamp or null
   *  @exception XmlMsgException parsing error
   */
  public final static Timestamp getTimestampAttr(String nm, Element node)
    throws XmlMsgException
  {
    if (node.hasAttribute(nm)) {
      String v = node.getAttribute(nm);
      try {
        // The value is normalised first, so both "2001-01-01-01.01.01.000000" and "2001-01-01
        // 01:01:01.000000" are accepted. Anything else Timestamp.valueOf rejects with
        // IllegalArgumentException.
        return Timestamp.valueOf(fixTimeStamp(v));
      } catch (IllegalArgumentException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't a Timestamp");
      }
    }
    return null;
  }

  /** Returns the Timestamp attribute with the specified name, or null.
   *  @param nm name of the Timestamp attribute
   *  @param atts attributes
   *  @return Timestamp or null
   *  @exception XmlMsgException parsing error
   */
  public final static Timestamp getTimestampAttr(String nm, Attributes atts)
    throws XmlMsgException
  {
    String v = atts.getValue(nm);
    if (v != null) {
      try {
        return Timestamp.valueOf(fixTimeStamp(v));
      } catch (IllegalArgumentException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't a Timestamp");
      }
    }
    return null;
  }

  /** Returns the Time attribute with the specified name, or null.
   *  @param nm name of the Time attribute
   *  @param node node element containing the attribute
   *  @return Time or null
   *  @exception XmlMsgException parsing error
   */
  public final static Time getTimeAttr(String nm, Element node)
    throws XmlMsgException
  {
    if (node.hasAttribute(nm)) {
      String v = node.getAttribute(nm);
      try {
        // Time.valueOf accepts only hh:mm:ss; fractions or a date part raise the error below.
        return Time.valueOf(v);
      } catch (IllegalArgumentException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't a Time");
      }
    }
    return null;
  }

  /** Returns the Time attribute with the specified name, or null.
   *  @param nm name of the Time attribute
   *  @param atts attributes
   *  @return Time or null
   *  @exception XmlMsgException parsing error
   */
  public final static Time getTimeAttr(String nm, Attributes atts)
    throws XmlMsgException
  {
    String v = atts.getValue(nm);
    if (v != null) {
      try {
        return Time.valueOf(v);
      } catch (IllegalArgumentException ex) {
        throw new XmlMsgException("attribute " + nm +
          " value isn't a Time");
      }
    }
    return null;
  }

  /** Validates timestamp and corrects date/time separator.
   *  <br>Timestamps of the form YYYY-MM-DD-HH.mm.ss.nnnnnn are accepted
   *  as input and are returned in the form YYYY-MM-DD HH:mm:ss.nnnnnn.
   *  @param s String to validate
   *  @return String with valid Timestamp format.
   */
  public final static String fixTimeStamp
    (String s) {
    // Only the dotted form is rewritten, recognised by '.' at index 13. A length of at least 20
    // ("YYYY-MM-DD-HH.mm.ss." plus digits) keeps indexes 10 to 16 in range. Values already using
    // ':' come back unchanged. A null argument throws.
    if (s.trim().length() < 20 ||
        ((s.charAt(13) != '.')))
      return s;
    StringBuffer sb = new StringBuffer(s);
    // Index 10 is the separator between date and time: '-' becomes ' '.
    sb.setCharAt(10, ' ');
    // Indexes 13 and 16 separate hour, minute and second. Index 19 stays '.' as the fraction
    // separator, giving "2001-01-01 01:01:01.000000".
    sb.setCharAt(13, ':');
    sb.setCharAt(16, ':');
    return sb.toString();
  }

  /** Fixes a date-pattern which might miss a full 'y', 'M'
   *  or 'd' pattern.
   *  @param df DateFormat to check
   *  @return DateFormat with an correct pattern
   */
  public static DateFormat fixDatePattern
    (DateFormat df)
  {
    // Only SimpleDateFormat exposes a pattern; other formats are returned as given.
    if ( !(df instanceof SimpleDateFormat) ) {
      return df;
    }
    SimpleDateFormat fm = (SimpleDateFormat) df;
    FastStringBuffer pattern = new FastStringBuffer(fm.toPattern());
    // Each of the three steps widens only the first occurrence. For example "M/d/yy" becomes
    // "M/d/yyyy", then "MM/d/yyyy", then "MM/dd/yyyy".
    if (pattern.toString()
          .indexOf("yyyy") == -1) {
      int idx = pattern.toString().indexOf("yy");
      if ( idx != -1)
        pattern.insert(idx, "yy");
    }
    int idx;
    // "MMM" or "MMMM" already contain "MM" and are left alone, so month names stay as they are.
    if (pattern.toString().indexOf("MM") == -1 &&
        (idx = pattern.toString().indexOf("M")) != -1) {
      pattern.insert(idx, 'M');
    }
    int idx1;
    if (pattern.toString().indexOf("dd") == -1 &&
        (idx1 = pattern.toString().indexOf("d")) != -1) {
      pattern.insert(idx1, 'd');
    }
    // The caller's format object is changed in place, and the same instance is returned.
    fm.applyPattern(pattern.toString());
    return fm;
  }


  /** Simple check for a 'correct' parsed Timestamp.
   */
  public static void main
    (String[] args)
  {
    try {
      // This exercises the dotted form that fixTimeStamp rewrites. Success prints nothing; failure
      // prints the stack trace.
      Timestamp.valueOf(Utils.fixTimeStamp("2001-01-01-01.01.01.000000"));
    } catch (Throwable ex) {
      ex.printStackTrace();

    }

  }

} // end Utils
