package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/** Java bean class which represents the XML tag:  &lt;hd:hcust_unfvr_ractvy &gt; 
* 
*  <P> Bean class for tag  <b>&lt;hd:hcust_unfvr_ractvy &gt;</b>
*   holding following data:<br>
* <pre><b>Fields:</b><br>
*  Fields defines DB table columns:<br>
*  Integer _strSvcHcustNbr<br>
*  String _locNbr<br>
*  String _locTypCd<br>
*  Integer _ragreeNbr<br>
*  String _rpgmPhnActyCd<br>
*  String _rpgmPhnLoclNbr<br>
*  String _rpgmPhnExtNbr<br>
*  Integer _unfvrRactvyCd<br>
*  Float _unfvrRactvyAmt<br>
*  NullOrDt _rsltnDt<br>
*  NullOrDt _ragreeClsDt<br>
*  String _lastUpdUserId<br>
*  Date _lastUpdTs<br>
*  String _locNm<br>
* static final String ATTR_<FieldName>         = "<row_field_name_in_db>"<br>
</pre>
* 
* @see       com.lanladex.ta.db.xmlbeans.ListEntryBean
* @see       com.lanladex.ta.aa.messaging.xml.utils.Utils
* 
*/
public class HcustUnfvrRactvyBean extends ListEntryBean
{
    // XML tag name

    public static final String TAG_NAME = "hd:hcust_unfvr_ractvy";

    /**
     * Both the plain tag and the list-entry tag are handled by this class.
     */
    public static String[] TAG_HANDLERS =
    {
        TAG_NAME,
        HcustUnfvrRactvyBean.class.getName(),
        "hd:hcust_unfvr_ractvy_list_entry",
        HcustUnfvrRactvyBean.class.getName(),
    };

    // data members

    Integer _strSvcHcustNbr = null;
    /**
     * Each ATTR_ constant is the attribute name read by processNode and setAttributes and written
     * by toString. A null field means the attribute was not set.
     */
    static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";

    String _locNbr = null;
    static final String ATTR_locNbr = "loc_nbr";

    String _locTypCd = null;
    static final String ATTR_locTypCd = "loc_typ_cd";

    Integer _ragreeNbr = null;
    static final String ATTR_ragreeNbr = "ragree_nbr";

    String _rpgmPhnActyCd = null;
    static final String ATTR_rpgmPhnActyCd = "rpgm_phn_acty_cd";

    String _rpgmPhnLoclNbr = null;
    static final String ATTR_rpgmPhnLoclNbr = "rpgm_phn_locl_nbr";

    String _rpgmPhnExtNbr = null;
    static final String ATTR_rpgmPhnExtNbr = "rpgm_phn_ext_nbr";

    Integer _unfvrRactvyCd = null;
    static final String ATTR_unfvrRactvyCd = "unfvr_ractvy_cd";

    Float _unfvrRactvyAmt = null;
    static final String ATTR_unfvrRactvyAmt = "unfvr_ractvy_amt";

    /**
     * The two NullOrDt fields are only assigned when their attribute is present. Every other field
     * is reassigned on each parse.
     */
    NullOrDt _rsltnDt = null;
    static final String ATTR_rsltnDt = "rsltn_dt";

    NullOrDt _ragreeClsDt = null;
    static final String ATTR_ragreeClsDt = "ragree_cls_dt";

    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";

    Date _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";

    String _locNm = null;
    static final String ATTR_locNm = "loc_nm";

    /**
    * Default constructor
    */
    public HcustUnfvrRactvyBean()
    {
    }

    /**
    * Constructor. Calls processNode().
    * @param node a node in org.w3c.dom.Element format
    */
    public HcustUnfvrRactvyBean(Node node) throws XmlMsgException
    { 
        super();
        // Parsing happens in the constructor, so a node that cannot be read fails construction
        // with XmlMsgException.
        processNode(node);
    } 

    /**
    * This method gets all values of HcustUnfvrRactvyBean data members from XML.<br>
    * @param node a node in org.w3c.dom.Element format which contains HcustUnfvrRactvyBean data
    */
    public void processNode(Node node) throws XmlMsgException
    { 
        // The parent reads its own data from the same node before this class reads its attributes.
        super.processNode(node);
        Element root;

        if (node instanceof Document)
        { 
            root = ((Document)node).getDocumentElement();
        } 
        else  
        { 
            try 
            { 
                root = (Element) node; 
            } 
            catch (ClassCastException cce)
            {
                // Only a Document or an Element is accepted. Any other node becomes
                // XmlMsgException.
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
        _locNbr = Utils.getStringAttr(ATTR_locNbr, root);
        _locTypCd = Utils.getStringAttr(ATTR_locTypCd, root);
        _ragreeNbr = Utils.getIntegerAttr(ATTR_ragreeNbr, root);
        _rpgmPhnActyCd = Utils.getStringAttr(ATTR_rpgmPhnActyCd, root);
        _rpgmPhnLoclNbr = Utils.getStringAttr(ATTR_rpgmPhnLoclNbr, root);
        _rpgmPhnExtNbr = Utils.getStringAttr(ATTR_rpgmPhnExtNbr, root);
        _unfvrRactvyCd = Utils.getIntegerAttr(ATTR_unfvrRactvyCd, root);
        _unfvrRactvyAmt = Utils.getFloatAttr(ATTR_unfvrRactvyAmt, root);

        // When the attribute is absent the field keeps its previous value. Reprocessing a node
        // without rsltn_dt therefore leaves an earlier date in place.
        if (root.hasAttribute(ATTR_rsltnDt))
        { 
            _rsltnDt = new NullOrDt(root.getAttribute(ATTR_rsltnDt));
        } 
        // Same rule as rsltn_dt: an absent ragree_cls_dt leaves the field unchanged.
        if (root.hasAttribute(ATTR_ragreeClsDt))
        { 
            _ragreeClsDt = new NullOrDt(root.getAttribute(ATTR_ragreeClsDt));
        } 
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
        _locNm = Utils.getStringAttr(ATTR_locNm, root);
    }

    /** 
    * returns
    *  
    *  @return list entry tag name 
    */
    public String getBeanTag() 
    {
       // Always the list-entry tag, even when toString writes the plain tag because isListEntry()
       // is false.
       return "hd:hcust_unfvr_ractvy_list_entry";
    }

    /**
     *  Gets the values of member data from SAX representation of XML
     *  @param tagName String representation of XML tag
     *  @param atts a SAX Attribute
     *  @throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        // The SAX path mirrors processNode, and the parent handles its attributes first.
        super.setAttributes(tagName, atts);

        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
        _locNbr = Utils.getStringAttr(ATTR_locNbr, atts);
        _locTypCd = Utils.getStringAttr(ATTR_locTypCd, atts);
        _ragreeNbr = Utils.getIntegerAttr(ATTR_ragreeNbr, atts);
        _rpgmPhnActyCd = Utils.getStringAttr(ATTR_rpgmPhnActyCd, atts);
        _rpgmPhnLoclNbr = Utils.getStringAttr(ATTR_rpgmPhnLoclNbr, atts);
        _rpgmPhnExtNbr = Utils.getStringAttr(ATTR_rpgmPhnExtNbr, atts);
        _unfvrRactvyCd = Utils.getIntegerAttr(ATTR_unfvrRactvyCd, atts);
        _unfvrRactvyAmt = Utils.getFloatAttr(ATTR_unfvrRactvyAmt, atts);

        // Attributes.getValue returns null for an absent attribute, so this matches the
        // hasAttribute check in processNode.
        if(atts.getValue(ATTR_rsltnDt) != null)
        { 
            _rsltnDt = new NullOrDt(atts.getValue(ATTR_rsltnDt));
        } 
        if(atts.getValue(ATTR_ragreeClsDt) != null)
        { 
            _ragreeClsDt = new NullOrDt(atts.getValue(ATTR_ragreeClsDt));
        } 
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
        _locNm = Utils.getStringAttr(ATTR_locNm, atts);
    }

    /**
     *  Gets value member data representing DB table column strSvcHcustNbr
     *  @return value of member data value
     */
    public Integer getStrSvcHcustNbr()
        throws AttributeNotSetException
    { 
        // Every getter throws AttributeNotSetException instead of returning null. The message
        // names the DB column, not the Java field.
        if (_strSvcHcustNbr == null)
        { 
            throw new AttributeNotSetException("str_svc_hcust_nbr not set");
        } 
        else 
        { 
            return _strSvcHcustNbr;
        } 
    }

    /**
     *  Gets value member data representing DB table column locNbr
     *  @return value of member data value
     */
    public String getLocNbr()
        throws AttributeNotSetException
    { 
        if (_locNbr == null)
        { 
            throw new AttributeNotSetException("loc_nbr not set");
        } 
        else 
        { 
            return _locNbr;
        } 
    }

    /**
     *  Gets value member data representing DB table column locTypCd
     *  @return value of member data value
     */
    public String getLocTypCd()
        throws AttributeNotSetException
    { 
        if (_locTypCd == null)
        { 
            throw new AttributeNotSetException("loc_typ_cd not set");
        } 
        else 
        { 
            return _locTypCd;
        } 
    }

    /**
     *  Gets value member data representing DB table column ragreeNbr
     *  @return value of member data value
     */
    public Integer getRagreeNbr()
        throws AttributeNotSetException
    { 
        if (_ragreeNbr == null)
        { 
            throw new AttributeNotSetException("ragree_nbr not set");
        } 
        else 
        { 
            return _ragreeNbr;
        } 
    }

    /**
     *  Gets value member data representing DB table column rpgmPhnActyCd
     *  @return value of member data value
     */
    public String getRpgmPhnActyCd()
        throws AttributeNotSetException
    { 
        if (_rpgmPhnActyCd == null)
        { 
            throw new AttributeNotSetException("rpgm_phn_acty_cd not set");
        } 
        else 
        { 
            return _rpgmPhnActyCd;
        } 
    }

    /**
     *  Gets value member data representing DB table column rpgmPhnLoclNbr
     *  @return value of member data value
     */
    public String getRpgmPhnLoclNbr()
        throws AttributeNotSetException
    { 
        if (_rpgmPhnLoclNbr == null)
        { 
            throw new AttributeNotSetException("rpgm_phn_locl_nbr not set");
        } 
        else 
        { 
            return _rpgmPhnLoclNbr;
        } 
    }

    /**
     *  Gets value member data representing DB table column rpgmPhnExtNbr
     *  @return value of member data value
     */
    public String getRpgmPhnExtNbr()
        throws AttributeNotSetException
    { 
        if (_rpgmPhnExtNbr == null)
        { 
            throw new AttributeNotSetException("rpgm_phn_ext_nbr not set");
        } 
        else 
        { 
            return _rpgmPhnExtNbr;
        } 
    }

    /**
     *  Gets value member data representing DB table column unfvrRactvyCd
     *  @return value of member data value
     */
    public Integer getUnfvrRactvyCd()
        throws AttributeNotSetException
    { 
        if (_unfvrRactvyCd == null)
        { 
            throw new AttributeNotSetException("unfvr_ractvy_cd not set");
        } 
        else 
        { 
            return _unfvrRactvyCd;
        } 
    }

    /**
     *  Gets value member data representing DB table column unfvrRactvyAmt
     *  @return value of member data value
     */
    public Float getUnfvrRactvyAmt()
        throws AttributeNotSetException
    { 
        if (_unfvrRactvyAmt == null)
        { 
            throw new AttributeNotSetException("unfvr_ractvy_amt not set");
        } 
        else 
        { 
            return _unfvrRactvyAmt;
        } 
    }

    /**
     *  Gets value member data representing DB table column rsltnDt
     *  @return value of member data value
     */
    public NullOrDt getRsltnDt()
        throws AttributeNotSetException
    { 
        // Throws when rsltn_dt was absent from all parsed input. A present attribute always yields
        // a NullOrDt object here.
        if (_rsltnDt == null)
        { 
            throw new AttributeNotSetException("rsltn_dt not set");
        } 
        else 
        { 
            return _rsltnDt;
        } 
    }

    /**
     *  Gets value member data representing DB table column ragreeClsDt
     *  @return value of member data value
     */
    public NullOrDt getRagreeClsDt()
        throws AttributeNotSetException
    { 
        if (_ragreeClsDt == null)
        { 
            throw new AttributeNotSetException("ragree_cls_dt not set");
        } 
        else 
        { 
            return _ragreeClsDt;
        } 
    }

    /**
     *  Gets value member data representing DB table column lastUpdUserId
     *  @return value of member data value
     */
    public String getLastUpdUserId()
        throws AttributeNotSetException
    { 
        if (_lastUpdUserId == null)
        { 
            throw new AttributeNotSetException("last_upd_user_id not set");
        } 
        else 
        { 
            return _lastUpdUserId;
        } 
    }

    /**
     *  Gets value member data representing DB table column lastUpdTs
     *  @return value of member data value
     */
    public Date getLastUpdTs()
        throws AttributeNotSetException
    { 
        if (_lastUpdTs == null)
        { 
            throw new AttributeNotSetException("last_upd_ts not set");
        } 
        else 
        { 
            return _lastUpdTs;
        } 
    }

    /**
     *  Gets value member data representing DB table column locNm
     *  @return value of member data value
     */
    public String getLocNm()
        throws AttributeNotSetException
    { 
        if (_locNm == null)
        { 
            throw new AttributeNotSetException("loc_nm not set");
        } 
        else 
        { 
            return _locNm;
        } 
    }

    /** Creates SB string of HcustUnfvrRactvy object data values, as XML,
     * followed by the parent's XML data.
     * @return string of XML
     */
    public String toString()
    { 
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);

        // The tag name depends on isListEntry(): "hd:hcust_unfvr_ractvy_list_entry" for an entry,
        // "hd:hcust_unfvr_ractvy" otherwise.
        if(isListEntry()) 
        { 
            buff.append("_list_entry");
        } 
        // Every attribute written is followed by a space, so the parent's text always starts after
        // a space.
        buff.append(" ");
        // Only non-null fields are written, in the fixed field order, e.g. str_svc_hcust_nbr='12'
        // loc_nbr='0121' .
        if(_strSvcHcustNbr != null)
        { 
            buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");
        } 
        if(_locNbr != null)
        { 
            buff.append(ATTR_locNbr).append("='").append(Utils.escapeAttr(_locNbr)).append("' ");
        } 
        if(_locTypCd != null)
        { 
            buff.append(ATTR_locTypCd).append("='").append(Utils.escapeAttr(_locTypCd)).append("' ");
        } 
        if(_ragreeNbr != null)
        { 
            buff.append(ATTR_ragreeNbr).append("='").append(_ragreeNbr.toString()).append("' ");
        } 
        if(_rpgmPhnActyCd != null)
        { 
            buff.append(ATTR_rpgmPhnActyCd).append("='").append(Utils.escapeAttr(_rpgmPhnActyCd)).append("' ");
        } 
        if(_rpgmPhnLoclNbr != null)
        { 
            buff.append(ATTR_rpgmPhnLoclNbr).append("='").append(Utils.escapeAttr(_rpgmPhnLoclNbr)).append("' ");
        } 
        if(_rpgmPhnExtNbr != null)
        { 
            buff.append(ATTR_rpgmPhnExtNbr).append("='").append(Utils.escapeAttr(_rpgmPhnExtNbr)).append("' ");
        } 
        if(_unfvrRactvyCd != null)
        { 
            buff.append(ATTR_unfvrRactvyCd).append("='").append(_unfvrRactvyCd.toString()).append("' ");
        } 
        if(_unfvrRactvyAmt != null)
        { 
            // Written in Float.toString form, e.g. 12.5 becomes '12.5' and 100 becomes '100.0'.
            buff.append(ATTR_unfvrRactvyAmt).append("='").append(_unfvrRactvyAmt.toString()).append("' ");
        } 
        if(_rsltnDt != null)
        { 
            buff.append(ATTR_rsltnDt).append("='").append(_rsltnDt.toString()).append("' ");
        } 
        if(_ragreeClsDt != null)
        { 
            buff.append(ATTR_ragreeClsDt).append("='").append(_ragreeClsDt.toString()).append("' ");
        } 
        if(_lastUpdUserId != null)
        { 
            buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
        } 
        if(_lastUpdTs != null)
        { 
            // Written in Date.toString form, which includes the day name and time zone.
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        } 
        if(_locNm != null)
        { 
            buff.append(ATTR_locNm).append("='").append(Utils.escapeAttr(_locNm)).append("' ");
        } 
        // The parent's output lands inside the opening tag, after this class's attributes and
        // before "/>".
        buff.append(super.toString());
        // A self-closing tag ending in a newline, so a list prints one entry per line.
        buff.append("/>\n");
        return buff.toString();
    }
}
