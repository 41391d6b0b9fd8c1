/*
 * Maps one hd:proc_dd_lit_vw1 entry element to a Java bean that holds ten string attributes, a
 * nested ParmOpIndList and a StatusBean. It can be filled in two ways. In the DOM path,
 * processNode reads the attributes from an element and then calls processElement, which walks the
 * child elements. In the SAX path, the parser calls setAttributes and addChild. Each getter throws
 * AttributeNotSetException while its field is still null. The list bean holds an array of these
 * entries, and checkStatus passes status checks down through both layers.
 */
package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.db.xmlbeans.ListEntryBean;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
   ProcDdLitVw1Bean Java bean reflects the corresponding XML
   template hd:proc_dd_lit_vw1_list_entry.
 */
public class ProcDdLitVw1Bean extends ListEntryBean
{
    /**
     * TAG_HANDLERS holds pairs of tag name and handler class name. Both the plain tag and its
     * _list_entry form map to this class, so a SAX handler builds this bean for either spelling.
     */
    public static final String TAG_NAME = "hd:proc_dd_lit_vw1";

    // Tag name / handler class pairs

    public static String[] TAG_HANDLERS = {
        TAG_NAME,
          ProcDdLitVw1Bean.class.getName(),
        TAG_NAME + "_list_entry",
          ProcDdLitVw1Bean.class.getName()
    };

    /**
     * Each attribute field stays null until processNode or setAttributes loads it. The matching
     * getter treats null as "not set" and throws, and toString leaves that attribute out.
     */
    String _busPrcssId = null;
    static final String ATTR_busPrcssId = "bus_prcss_id";

    String _jobProcId = null;
    static final String ATTR_jobProcId = "job_proc_id";

    String _ddNm = null;
    static final String ATTR_ddNm = "dd_nm";

    String _procStepId = null;
    static final String ATTR_procStepId = "proc_step_id";

    String _parmLitId = null;
    static final String ATTR_parmLitId = "parm_lit_id";

    String _parmSeqNbr = null;
    static final String ATTR_parmSeqNbr = "parm_seq_nbr";

    String _byoPoNote = null;
    static final String ATTR_byoPoNote = "byo_po_note";

    String _parmLitPrmpTxt = null;
    static final String ATTR_parmLitPrmpTxt = "parm_lit_prmp_txt";

    String _parmDataTypInd = null;
    static final String ATTR_parmDataTypInd = "parm_data_typ_ind";

    String _parmVal = null;
    static final String ATTR_parmVal = "parm_val";

/**
 * Starts as an empty list made in the constructor. Parsing replaces it when an hd:parm_op_ind_list
 * child is found, so toString and checkStatus never see null here.
 */
ParmOpIndList _parmOpIndList = null;


    // Status bean
    StatusBean _statusBean = null;

    //-----------------------------------------------------------
    /**
       Method - constructor.
    */
    public ProcDdLitVw1Bean()
    {
        super();
        // Both child beans are created before any parsing. This way a bean with no
        // hd:parm_op_ind_list or hd:stat children still has objects to print and to check.
        _parmOpIndList = new ParmOpIndList();
        _statusBean = new StatusBean();
    }

    //-----------------------------------------------------------
    /**
       Method - constructor.
       @param   node  -  the complete DOM document that is to be processed
       @exception  XmlMsgException
    */
    public ProcDdLitVw1Bean(Node node)
    throws XmlMsgException
    {
        super();
        _parmOpIndList = new ParmOpIndList();
        _statusBean = new StatusBean();
        // Fills the bean at once from the DOM, so a bad node makes the constructor throw
        // XmlMsgException.
        processNode(node);
    }

    //-----------------------------------------------------------
    /**
       Method - process nodes.
    */
    public void processNode(Node node)
        throws XmlMsgException
    {
        // The superclass reads its own state from the node first. The ten attributes of this class
        // are loaded after it.
        super.processNode(node);

        // Load this object's tag attributes

        Element root;
        // A whole Document is unwrapped to its root element. Any other node must be an Element,
        // and a failed cast is turned into XmlMsgException.
        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
        {
            try
            {
                root = (Element)node;
            } catch (java.lang.ClassCastException cce)
              {
                throw new XmlMsgException(
                    "ProcDdLitVw1Bean expected node to be an Element");
              }
        }

        // The ten reads follow the same order as the attribute constants. setAttributes repeats
        // this list for SAX, so a new attribute must be added in both places and in toString.
        _busPrcssId = Utils.getStringAttr(ATTR_busPrcssId,root);

        _jobProcId = Utils.getStringAttr(ATTR_jobProcId,root);

        _ddNm = Utils.getStringAttr(ATTR_ddNm,root);

        _procStepId = Utils.getStringAttr(ATTR_procStepId,root);

        _parmLitId = Utils.getStringAttr(ATTR_parmLitId,root);

        _parmSeqNbr = Utils.getStringAttr(ATTR_parmSeqNbr,root);

        _byoPoNote = Utils.getStringAttr(ATTR_byoPoNote,root);

        _parmLitPrmpTxt = Utils.getStringAttr(ATTR_parmLitPrmpTxt,root);

        _parmDataTypInd = Utils.getStringAttr(ATTR_parmDataTypInd,root);

        _parmVal = Utils.getStringAttr(ATTR_parmVal,root);

        // Load all the Element children from the DOM tree

        Node nd = root.getFirstChild();
        // Passes the first child, which may be a text node or null. processElement skips
        // non-elements and returns on null.
        processElement(nd);
    }

    //-----------------------------------------------------------
    /**
       Method - process elements.
    */
    void processElement(Node nd)
        throws XmlMsgException
    {
        // Ends the sibling walk. A node with no children arrives here directly and does nothing.
        if (nd==null)
            return;

        // Text, comment and other non-element nodes are skipped by moving to the next sibling. No
        // other step handles them.
        if (nd.getNodeType()!=Node.ELEMENT_NODE)
        {
            processElement(nd.getNextSibling());
            return;
        }

        Element node;
        try
        {
            node = (Element)nd;
        } catch (ClassCastException e)
          {
            throw new XmlMsgException(
                "expected node type of Element: "+nd.getNodeName());
          }

        try
        {
            String name = node.getTagName();

            // Tag names are compared without regard to case. An hd:parm_op_ind_list child replaces
            // the current list. An hd:stat child is merged into the existing StatusBean instead of
            // replacing it.
            if (name.equalsIgnoreCase("hd:parm_op_ind_list"))
            {
                _parmOpIndList = new ParmOpIndList(node);
            } else if(name.equalsIgnoreCase("hd:stat"))
              {
                _statusBean.processNode(node);
              } else if(name.equalsIgnoreCase(TAG_NAME))
                {
                    // ignore;
                } else
                  throw new XmlMsgException("Unknown tag name: "+name);
            // Recurses once for each following sibling. For children a, b and c, the calls go
            // processElement(a), then (b), then (c), then (null), which returns.
            processElement(node.getNextSibling());
        } catch (DOMException e)
          {
            // DOM errors raised while reading a child are wrapped in XmlMsgException, so callers
            // only need to handle that one type.
            throw new XmlMsgException(
                "error processing element",e);
          }
    }

    //-----------------------------------------------------------
    /**
       Method - getBeanTag.
       Returns the XML tag of this XmlBean
    */
    public String getBeanTag()
    {
        // Always returns the _list_entry form, whatever isListEntry reports. toString picks
        // between the two forms.
        return TAG_NAME+"_list_entry";
    }

    //-----------------------------------------------------------
    /**
       Method - store and process the SAX2 tag attributes.
    */
    public void setAttributes(String tagName, Attributes atts)
              throws XmlMsgException
    {
        // The SAX counterpart of the attribute reads in processNode. The superclass handles its
        // part first, and then the same ten attributes are read from the SAX Attributes.
        super.setAttributes(tagName,atts);
        _busPrcssId = Utils.getStringAttr(ATTR_busPrcssId,atts);

        _jobProcId = Utils.getStringAttr(ATTR_jobProcId,atts);

        _ddNm = Utils.getStringAttr(ATTR_ddNm,atts);

        _procStepId = Utils.getStringAttr(ATTR_procStepId,atts);

        _parmLitId = Utils.getStringAttr(ATTR_parmLitId,atts);

        _parmSeqNbr = Utils.getStringAttr(ATTR_parmSeqNbr,atts);

        _byoPoNote = Utils.getStringAttr(ATTR_byoPoNote,atts);

        _parmLitPrmpTxt = Utils.getStringAttr(ATTR_parmLitPrmpTxt,atts);

        _parmDataTypInd = Utils.getStringAttr(ATTR_parmDataTypInd,atts);

        _parmVal = Utils.getStringAttr(ATTR_parmVal,atts);

    }
    //-----------------------------------------------------------
    /**
       checkStatus - check for error status and throw
       an exception
    */
    public void checkStatus(String lang_cd)
        throws StatusException
    {
            // The nested list is checked before this bean's own status. If both hold errors, the
            // StatusException from the list is the one thrown.
            _parmOpIndList.checkStatus(lang_cd);
        _statusBean.checkStatus(lang_cd);
    }

    //-----------------------------------------------------------
    /**
       Method - get bus_prcss_id attribute.
    */
    public String getbusPrcssId()
        throws AttributeNotSetException
    {
        // A null field means the attribute was never loaded, so the getter throws instead of
        // returning null. The same rule holds for every getter below.
        if (_busPrcssId==null)
            throw new AttributeNotSetException(
                "bus_prcss_id not set");
        return _busPrcssId;
    }

    //-----------------------------------------------------------
    /**
       Method - get job_proc_id attribute.
    */
    public String getjobProcId()
        throws AttributeNotSetException
    {
        if (_jobProcId==null)
            throw new AttributeNotSetException(
                "job_proc_id not set");
        return _jobProcId;
    }

    //-----------------------------------------------------------
    /**
       Method - get dd_nm attribute.
    */
    public String getddNm()
        throws AttributeNotSetException
    {
        if (_ddNm==null)
            throw new AttributeNotSetException(
                "dd_nm not set");
        return _ddNm;
    }

    //-----------------------------------------------------------
    /**
       Method - get proc_step_id attribute.
    */
    public String getprocStepId()
        throws AttributeNotSetException
    {
        if (_procStepId==null)
            throw new AttributeNotSetException(
                "proc_step_id not set");
        return _procStepId;
    }

    //-----------------------------------------------------------
    /**
       Method - get parm_lit_id attribute.
    */
    public String getparmLitId()
        throws AttributeNotSetException
    {
        if (_parmLitId==null)
            throw new AttributeNotSetException(
                "parm_lit_id not set");
        return _parmLitId;
    }

    //-----------------------------------------------------------
    /**
       Method - get parm_seq_nbr attribute.
    */
    public String getparmSeqNbr()
        throws AttributeNotSetException
    {
        if (_parmSeqNbr==null)
            throw new AttributeNotSetException(
                "parm_seq_nbr not set");
        return _parmSeqNbr;
    }

    //-----------------------------------------------------------
    /**
       Method - get byo_po_note attribute.
    */
    public String getbyoPoNote()
        throws AttributeNotSetException
    {
        if (_byoPoNote==null)
            throw new AttributeNotSetException(
                "byo_po_note not set");
        return _byoPoNote;
    }

    //-----------------------------------------------------------
    /**
       Method - get parm_lit_prmp_txt attribute.
    */
    public String getparmLitPrmpTxt()
        throws AttributeNotSetException
    {
        if (_parmLitPrmpTxt==null)
            throw new AttributeNotSetException(
                "parm_lit_prmp_txt not set");
        return _parmLitPrmpTxt;
    }

    //-----------------------------------------------------------
    /**
       Method - get parm_data_typ_ind attribute.
    */
    public String getparmDataTypInd()
        throws AttributeNotSetException
    {
        if (_parmDataTypInd==null)
            throw new AttributeNotSetException(
                "parm_data_typ_ind not set");
        return _parmDataTypInd;
    }

    //-----------------------------------------------------------
    /**
       Method - get parm_val attribute.
    */
    public String getparmVal()
        throws AttributeNotSetException
    {
        if (_parmVal==null)
            throw new AttributeNotSetException(
                "parm_val not set");
        return _parmVal;
    }

    //-----------------------------------------------------------
    /**
       Method - add a child to this Java bean.
       @param child  - the child to be added
    */
    public void addChild(XmlTagBean child)
        throws XmlMsgException
    {
        // In the SAX path, only a ParmOpIndList child is accepted, and it replaces the current
        // list. Any other child throws with that child's bean tag.
        if (child instanceof ParmOpIndList)
        {
            _parmOpIndList = (ParmOpIndList)child;
            return;
        }
        throw new XmlMsgException("Unrecognized child "+
                                  child.getBeanTag());
    }

    //-----------------------------------------------------------
    /**
       Method - get the ParmOpIndList bean.
    */
    public ParmOpIndList
        getParmOpIndList()
    {
        // Never returns null. The field starts as an empty list and is only ever replaced with
        // another list.
        return _parmOpIndList;
    }

    ///////////////////////////////////////////////////
    /** Method - toString
     */
    public String toString()
    {
        // Rebuilds the element as XML-like text. Only non-null attributes are written. For
        // example, with only dd_nm='X' set on a list entry, the output starts with
        // "<hd:proc_dd_lit_vw1_list_entry dd_nm='X' ", followed by the superclass text.
        FastStringBuffer  buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // isListEntry decides whether the opening tag gets the _list_entry suffix. The closing tag
        // repeats the same test so that the two tags match.
        if (isListEntry())
            buff.append("_list_entry");
        buff.append(" ");
        if (_busPrcssId!=null)
            buff.append(ATTR_busPrcssId).append("='")
                .append(_busPrcssId.toString()).append("' ");
        if (_jobProcId!=null)
            buff.append(ATTR_jobProcId).append("='")
                .append(_jobProcId.toString()).append("' ");
        if (_ddNm!=null)
            buff.append(ATTR_ddNm).append("='")
                .append(_ddNm.toString()).append("' ");
        if (_procStepId!=null)
            buff.append(ATTR_procStepId).append("='")
                .append(_procStepId.toString()).append("' ");
        if (_parmLitId!=null)
            buff.append(ATTR_parmLitId).append("='")
                .append(_parmLitId.toString()).append("' ");
        if (_parmSeqNbr!=null)
            buff.append(ATTR_parmSeqNbr).append("='")
                .append(_parmSeqNbr.toString()).append("' ");
        if (_byoPoNote!=null)
            buff.append(ATTR_byoPoNote).append("='")
                .append(_byoPoNote.toString()).append("' ");
        if (_parmLitPrmpTxt!=null)
            buff.append(ATTR_parmLitPrmpTxt).append("='")
                .append(_parmLitPrmpTxt.toString()).append("' ");
        if (_parmDataTypInd!=null)
            buff.append(ATTR_parmDataTypInd).append("='")
                .append(_parmDataTypInd.toString()).append("' ");
        if (_parmVal!=null)
            buff.append(ATTR_parmVal).append("='")
                .append(_parmVal.toString()).append("' ");

        // Call the superclass toString
        buff.append(super.toString());

        // Closes the start tag after the attributes. The nested list and then the status follow on
        // lines indented by a tab.
        buff.append(">\n");
        buff.append("\t").append(_parmOpIndList.toString())
            .append("\n");

        buff.append("\t").append(_statusBean.toString());

        // Closing tag; its suffix logic mirrors the opening tag above.
        buff.append("</").append(TAG_NAME);
        if (isListEntry())
            buff.append("_list_entry");
        buff.append(">\n");
        return buff.toString();
    }
}
