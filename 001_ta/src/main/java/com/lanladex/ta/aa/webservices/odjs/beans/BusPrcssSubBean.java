/*
 * Holds the parsed content of an hd:bus_prcss_sub element: an optional ProcDdLitVw1List, an
 * optional BusPrcssSubAttrBean and a StatusBean. It can be filled in two ways. In the handler
 * path, setAttributes receives SAX Attributes and addChild receives child beans that are already
 * built. In the DOM path, processNode walks the element's children and builds each child bean from
 * its own node. Afterwards checkStatus passes the status check down to the children, and toString
 * writes the bean back out as tagged text.
 */
package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.XmlSaxManager;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class BusPrcssSubBean
    extends XmlTagBeanBase
    implements XmlDocument
{
   public static final String   TAG_NAME = "hd:bus_prcss_sub";

   /**
    * Pairs of a tag name and the bean class name that handles it, read two entries at a time;
    * registerHandlers below builds its own smaller table instead of passing this one.
    */
   public static String[]       TAG_HANDLERS = 
   {
      TAG_NAME, BusPrcssSubBean.class.getName(),
      "hd:proc_dd_lit_vw1_list", ProcDdLitVw1List.class.getName(),
      "hd:bus_prcss_sub_attr", BusPrcssSubAttrBean.class.getName(),
      "hd:stat", StatusBean.class.getName()
   };
    
   /**
    * Registers this bean for its own tag, then the handler tables of the nested beans, including
    * ones such as ParmOpIndList that addChild here does not accept directly.
    */
   public static void registerHandlers(XmlSaxManager mngr)
      throws XmlMsgException
   {
      // register the business process sub handler
      String[] handlers =
      {
         TAG_NAME, BusPrcssSubBean.class.getName()
      };
      mngr.registerHandlers(handlers);

      //and register all the items it could contain
      mngr.registerHandlers(BusPrcssSubAttrBean.TAG_HANDLERS);
      mngr.registerHandlers(ProcDdLitVw1List.TAG_HANDLERS);
      mngr.registerHandlers(ProcDdLitVw1Bean.TAG_HANDLERS);
      mngr.registerHandlers(ParmOpIndList.TAG_HANDLERS);
      mngr.registerHandlers(ParmOpIndBean.TAG_HANDLERS);
      mngr.registerHandlers(StatusBean.TAG_HANDLERS);
   }


   /* Member Data */
   ProcDdLitVw1List _procDdLitVw1List = null;
   /**
    * _status is set by each constructor, and addChild only ever replaces it with another
    * StatusBean, so getStatusBean, checkStatus and toString use it without a null check; the other
    * two children stay null until found.
    */
   BusPrcssSubAttrBean       _busPrcssSubAttrBean  = null;
   StatusBean      _status                = null;

   /* Constructor */
   public BusPrcssSubBean()
   {
      _status = new StatusBean();
   }

   public BusPrcssSubBean(Node node)
      throws XmlMsgException
   {
      _status = new StatusBean();
      // The status bean must exist before processNode runs, because an hd:stat child is parsed
      // into it in place rather than replacing it.
      processNode(node);
   }

   /**
    * No attributes of this tag are read, so the handler path ignores them.
    */
   public void setAttributes(String tagName, Attributes atts)
      throws XmlMsgException
   {
   }

   public void addChild(XmlTagBean child)
      throws XmlMsgException
   {
      // A later child of the same type replaces the earlier one; any other bean type is rejected,
      // with its tag in the message.
      if (child instanceof StatusBean)
         _status = (StatusBean)child;
      else if (child instanceof BusPrcssSubAttrBean)
         _busPrcssSubAttrBean = (BusPrcssSubAttrBean) child;
      else if (child instanceof ProcDdLitVw1List)
         _procDdLitVw1List = (ProcDdLitVw1List) child;
      else
         throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
   }

   public String getBeanTag()
   {
      return (TAG_NAME);
   }

   public void processNode(Node node)
      throws XmlMsgException
   {
      Element root = null;

      // A whole Document is unwrapped to its root element; any other node must be an Element,
      // otherwise the failed cast is reported as XmlMsgException.
      if (node instanceof Document) 
         root = ((Document) node).getDocumentElement();
      else
      {
         try
         {
            root = (Element) node;
         }
         catch (ClassCastException cce)
         {
            throw new XmlMsgException("BusPrcssSubBean expected node to be an Element");
         }
      }
      // Only the children of root are examined, starting at its first child; root itself is never
      // matched against the tag names.
      processElement(root.getFirstChild());
   }

   /**
    * Walks one sibling chain recursively: each call handles one node and then recurses on the next
    * sibling, so the call depth equals the number of siblings. Text, comment and other non-element
    * nodes are skipped. Grandchildren are not visited here, because each child bean parses its own
    * subtree.
    */
   void processElement(Node nd)
      throws XmlMsgException
   {
      if (nd == null) 
          return;

      if (nd.getNodeType() != Node.ELEMENT_NODE)
      {
        processElement(nd.getNextSibling());
      }
      else
      {
         Element node;

	 try
         {
	    node = (Element)nd;
         } 
         catch (ClassCastException ex)
         {
            throw new XmlMsgException(
               "expected node type of Element: " + nd.getNodeName());
         }

	 try
         {
            String name = node.getTagName();
	    // Tag names are compared ignoring case. An hd:stat child is parsed into the existing
	    // status bean, a nested hd:bus_prcss_sub tag is skipped, and any other tag aborts the
	    // whole walk.
	    if (name.equalsIgnoreCase("hd:proc_dd_lit_vw1_list"))
		 _procDdLitVw1List = new ProcDdLitVw1List(node);
	    else if (name.equalsIgnoreCase("hd:bus_prcss_sub_attr"))
		 _busPrcssSubAttrBean = new BusPrcssSubAttrBean(node);
	    else if (name.equalsIgnoreCase("hd:stat"))
		 _status.processNode(node);
            else if ( name.equalsIgnoreCase(BusPrcssSubBean.TAG_NAME)) {}                       // do nothing
            else  { throw new XmlMsgException("Unknown tag name: " + name);}

            // The recursion happens only after the current element has been handled, so an
            // exception leaves the remaining siblings unprocessed.
            processElement(node.getNextSibling());
	 }
         catch (DOMException ex)
         {
            throw new XmlMsgException("error processing element", ex);
         }

     } 
   } 

   /**
    * Children are checked only when present and before this bean's own status; the first
    * StatusException thrown ends the check.
    */
   public void checkStatus(String lang_cd)
      throws StatusException
   {
      if (_procDdLitVw1List != null)
         _procDdLitVw1List.checkStatus(lang_cd);
      if (_busPrcssSubAttrBean != null)
         _busPrcssSubAttrBean.checkStatus(lang_cd);
      _status.checkStatus(lang_cd);
   }


	/**
	 * Throws rather than returning null when no list was parsed or added.
	 */
	public ProcDdLitVw1List getProcDdLitVw1List()
	throws AttributeNotSetException
	{
		if (_procDdLitVw1List == null) throw new
		AttributeNotSetException("Data from "
		+ "hd:proc_dd_lit_vw1_list" + " not available");
		return _procDdLitVw1List;
	}


	/**
	 * Same rule as the list getter: an absent attribute bean is reported as an exception.
	 */
	public BusPrcssSubAttrBean getBusPrcssSubAttrBean()
		throws AttributeNotSetException
	{
		if (_busPrcssSubAttrBean == null) throw new
			AttributeNotSetException("Data from "
			+ "hd:bus_prcss_sub_attr" + " not available");
		return _busPrcssSubAttrBean;
	}


	public StatusBean getStatusBean()
	{
		return this._status;
	}

	public String toString()
	{
		FastStringBuffer fsb = new FastStringBuffer(2048);

		// Writes the opening tag, each present child followed by a newline, then the status
		// (always), then the closing tag; with only a status the text is the opening tag line, the
		// status text, a newline and the closing tag line.
		fsb.append("<").append(TAG_NAME).append(">\n");
		if (_procDdLitVw1List != null)
			fsb.append(_procDdLitVw1List.toString()).append("\n");
		if (_busPrcssSubAttrBean != null)
			fsb.append(_busPrcssSubAttrBean.toString()).append("\n");

		fsb.append(_status.toString()).append("\n");
		fsb.append("</").append(TAG_NAME).append(">\n");

		return (fsb.toString());
	}
}
