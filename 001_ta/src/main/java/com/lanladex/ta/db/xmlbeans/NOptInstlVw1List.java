/*
 * Holds the rows and the status of one hd:n_opt_instl_vw1_list element: an array of
 * NOptInstlVw1Bean rows and one StatusBean. processNode clears the rows, then appends each
 * matching descendant through addChild, so the DOM path and incremental adding share the same
 * append logic. toString writes the rows and then the status as XML text. checkStatus checks every
 * row, then the list status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * <P>
 * A list of combined Option Install information, normalized
 * </P>
 * <P>
 * DTD Specification:<BR>
 * <CODE>
 *  &lt;!ATTLIST hd:n_opt_instl_vw1_list hd:xmlns CDATA #FIXED "hd:db30-engine.xsd" &gt;<BR>
 *  &lt;!-- List of combined Option Install information,normalized on the order --&gt;<BR>
 *  &lt;!ELEMENT hd:n_opt_instl_vw1_list (hd:n_opt_instl_vw1_list_entry | <br>
 *   hd:n_opt_instl_vw1)*&gt;<BR>
 *  &lt;!-- child entities --&gt;<br>
 *  &lt;!ELEMENT hd:stat (hd:cd,hdmsg?,hdtom?) &gt;<br>
 * </CODE>
 * </P>
 */
public class NOptInstlVw1List extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:n_opt_instl_vw1_list";

  /**
   * Tag names alternate with class names; the plain and _list_entry row tags both map to
   * NOptInstlVw1Bean.
   */
  public static final String[] TAG_HANDLERS = new String[] { TAG_NAME, NOptInstlVw1List.class.getName(), "hd:n_opt_instl_vw1", NOptInstlVw1Bean.class.getName(), "hd:n_opt_instl_vw1_list_entry", NOptInstlVw1Bean.class.getName(), "hd:stat", StatusBean.class.getName() };

  /**
   * Starts empty rather than null so toString and checkStatus never meet a null array.
   */
  protected NOptInstlVw1Bean[] _children = new NOptInstlVw1Bean[0];

  protected StatusBean _status = new StatusBean();

  public NOptInstlVw1List() {}

  /*
   * (non-Javadoc)
   * 
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#processNode(org.w3c.dom.Node)
   */
  public void processNode (Node node) throws XmlMsgException {
    Element root = null;
    // A Document is unwrapped to its root element; any other non-Element node fails the cast and
    // becomes an XmlMsgException.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // All descendants are searched in document order; both the _list_entry form and the plain
    // hd:n_opt_instl_vw1 tag are gathered.
    NodeList rows = root.getElementsByTagName("*");
    // The reset is required because addChild appends. Without it, calling processNode twice would
    // double the rows; each of n matches copies the array once more.
    _children = new NOptInstlVw1Bean[0];
    for (int i = 0; i < rows.getLength(); i++) {
      Node n = rows.item(i);
      String name = n.getNodeName();
      // Only the row tags match here. Inner elements such as hd:n_unt_of_iss are skipped in this
      // loop and read by the NOptInstlVw1Bean built from the row.
      if ("hd:n_opt_instl_vw1_list_entry".equals(name) || "hd:n_opt_instl_vw1".equals(name)) {
        addChild(new NOptInstlVw1Bean(n));
      }
    }
    NodeList status = root.getElementsByTagName("hd:stat");
    // The first hd:stat found anywhere below the root wins; if there is none, an empty StatusBean
    // replaces any earlier status.
    if (status.getLength() == 0) {
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }
  }

  public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {}

  public String getBeanTag () {
    return "hd:n_opt_instl_vw1_list";
  }

  /**
   * A StatusBean replaces the current status rather than accumulating; a row bean is appended by
   * copying into an array one longer.
   */
  public void addChild (XmlTagBean child) throws XmlMsgException {
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NOptInstlVw1Bean) {
      int len = (_children == null ? 0 : _children.length);
      NOptInstlVw1Bean[] xc = new NOptInstlVw1Bean[len + 1];
      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (NOptInstlVw1Bean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * 
   * @return the list of NOptInstlVw1Bean objects
   */
  public NOptInstlVw1Bean[] getNOptInstlVw1Beans () {
    return _children;
  }

  public StatusBean getStatusBean () {
    return _status;
  }

  public String toString () {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    for (int i = 0; i < _children.length; i++) {
      buff.append("\t").append(_children[i].toString());
    }
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");

    return buff.toString();
  }

  public void checkStatus (String lang_cd) throws StatusException {
    // Rows are checked before the list status; the first StatusException thrown ends the check.
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }

}
