/*
 * Holds the result of a system-user query: an ordered array of SysusrBean rows plus one
 * StatusBean. It is built either at once from a DOM tree by processNode, or piece by piece through
 * addChild when a parser hands over each child bean. checkStatus walks the rows and then the
 * status, and toString writes the whole list back as nested XML.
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

public class SysusrList extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:sysusr_list";
    /**
     * Registers the list tag, both row tag forms and "hd:stat", so a parser working from this
     * table can create every kind of child that addChild accepts.
     */
    public static String[] TAG_HANDLERS = {
      TAG_NAME,SysusrList.class.getName(),
			SysusrBean.TAG_NAME, SysusrBean.class.getName(),
      SysusrBean.TAG_NAME + "_list_entry", SysusrBean.class.getName(),
      "hd:stat", StatusBean.class.getName()
    };

    /**
     * Starts as an empty array, not null, so the loops in checkStatus and toString work before any
     * row has arrived.
     */
    protected SysusrBean[] _children = new SysusrBean[0];

    protected StatusBean _status = new StatusBean();

    public SysusrList() {}

    public void processNode(Node node) throws XmlMsgException {
      Element root = null;
      if(node instanceof Document) {
        root = ((Document)node).getDocumentElement();
      } else try {
        root = (Element)node;
      } catch(ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
      // Collects every descendant element named "hd:sysusr_list_entry", in document order, and
      // turns each one into a SysusrBean; elements with the plain "hd:sysusr" tag are not picked
      // up on this path.
      NodeList rows = root.getElementsByTagName(
                       SysusrBean.TAG_NAME + "_list_entry");
      _children = new SysusrBean[rows.getLength()];
      for(int i=0; i<_children.length; i++) {
        Node n = rows.item(i);
        _children[i] = new SysusrBean(n);
      }
      // Only the first "hd:stat" element is used; when there is none, the list gets a fresh
      // default StatusBean instead of keeping an older one.
      NodeList status = root.getElementsByTagName("hd:stat");
      if(status.getLength()==0) {
        _status = new StatusBean();
      } else {
        _status = new StatusBean(status.item(0));
      }
    }

    /**
     * Attributes on the list tag itself are accepted and ignored.
     */
    public void setAttributes(String tag,Attributes attributes)
    throws XmlMsgException {}

    public String getBeanTag() {
      return(TAG_NAME);
    }

    /**
     * A StatusBean replaces the current status, so the last one added wins. A row grows the array
     * by one copy each time: the third row makes a new array of 3 and copies 2 entries. Any other
     * type throws with its tag.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
      if (child instanceof StatusBean) _status = (StatusBean)child;
      else if (child instanceof SysusrBean) {
        int len = _children==null ? 0 : _children.length;
        SysusrBean [] xc = new SysusrBean[len + 1];
        if (len>0) System.arraycopy(_children,0,xc,0,len);
        xc[len] = (SysusrBean)child;
        _children = xc;
      }
      else throw new XmlMsgException("Unrecognized child "
                            + child.getBeanTag());
    }

    /**
     * Rows are checked in order before the list's own status, and the first StatusException thrown
     * stops the walk.
     */
    public void checkStatus(String lang_cd)
    throws StatusException {
      for(int i=0; i<_children.length; i++) {
        _children[i].checkStatus(lang_cd);
      }
      _status.checkStatus(lang_cd);
    }

    /**
     * Returns the field's array itself, so changes to its elements show in this list.
     */
    public SysusrBean[] getSysusrBeans() {
			return(_children);
    }

    public StatusBean getStatusBean() {
      return(_status);
    }

    /**
     * Each row and then the status is written on its own tab-indented line between the opening and
     * closing list tags.
     */
    public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
			for(int i=0; i<_children.length; i++)
				buff.append("\t").append(_children[i].toString());
      buff.append("\t").append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return(buff.toString());
    }
}
