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
 * A list of option install product for an order
 * </P>
 * <P>
 * DTD Specification:<BR>
 * <CODE>
 *  &lt;!ATTLIST hd:n_opt_instl_list hd:xmlns CDATA #FIXED "hd:db30-engine.xsd" &gt;<BR>
 *  &lt;!-- List of option instl products on the order --&gt;<BR>
 *  &lt;!ELEMENT hd:n_opt_instl_list (hd:n_opt_instl_list_entry | <br>
 *   hd:n_opt_instl)*&gt;<BR>
 *  &lt;!-- child entities --&gt;<br>
 *  &lt;!ELEMENT hd:stat (hd:cd,hdmsg?,hdtom?) &gt;<br>
 * </CODE>
 * </P>
 */
public class NOptInstlList extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:n_opt_instl_list";

  /**
   * Tag name and handler class alternate; hd:n_opt_instl and its _list_entry form both resolve to
   * NOptInstlBean.
   */
  public static final String[] TAG_HANDLERS = new String[] { TAG_NAME, NOptInstlList.class.getName(), "hd:n_opt_instl", NOptInstlBean.class.getName(), "hd:n_opt_instl_list_entry", NOptInstlBean.class.getName(), "hd:stat", StatusBean.class.getName() };

  protected NOptInstlBean[] _children = new NOptInstlBean[0];

  protected StatusBean _status = new StatusBean();

  public NOptInstlList() {}

  /**
   * (non-Javadoc)
   * 
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#processNode(org.w3c.dom.Node)
   */
  public void processNode (Node node) throws XmlMsgException {
    Element root = null;
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // Descendants at any depth are searched, in document order; both the _list_entry tag and the
    // plain hd:n_opt_instl tag are gathered on this path.
    NodeList rows = root.getElementsByTagName("*");
    // Discards children from earlier addChild calls; zero rows leave an empty array rather than
    // null.
    _children = new NOptInstlBean[0];
    for (int i = 0; i < rows.getLength(); i++) {
      Node n = rows.item(i);
      String name = n.getNodeName();
      if ("hd:n_opt_instl_list_entry".equals(name) || "hd:n_opt_instl".equals(name)) {
        addChild(new NOptInstlBean(n));
      }
    }
    NodeList status = root.getElementsByTagName("hd:stat");
    // A missing hd:stat yields a default StatusBean, so _status is never null afterwards; any
    // hd:stat past the first is ignored.
    if (status.getLength() == 0) {
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }
  }

  public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {}

  public String getBeanTag () {
    return "hd:n_opt_instl_list";
  }

  public void addChild (XmlTagBean child) throws XmlMsgException {
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NOptInstlBean) {
      int len = (_children == null ? 0 : _children.length);
      // Copies into an array one longer on each call; 2 existing children give a length-3 array
      // with the new one last.
      NOptInstlBean[] xc = new NOptInstlBean[len + 1];
      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (NOptInstlBean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * 
   * @return the list of NOptInstlBean objects
   */
  public NOptInstlBean[] getNOptInstlBeans () {
    // No copy is made; changes to the returned array show up in this list.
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
    // Each child is checked ahead of the list status, and the first exception ends the loop.
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }

}
