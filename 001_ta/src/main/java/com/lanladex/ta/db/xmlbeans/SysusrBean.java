/*
 * Maps one system-user record between XML and Java fields, with each value kept as a nullable
 * field beside the attribute name used to read and write it. A bean is filled either from a DOM
 * node through the Node constructor or processNode, or from SAX attributes through setAttributes.
 * Both paths call the ListEntryBean version first and then overwrite every field. The getters then
 * hand values out only once they are set, and toString writes the set ones back as a single
 * self-closing element.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class SysusrBean extends ListEntryBean {
        public static final String TAG_NAME = "hd:sysusr";
        /**
         * Pairs each tag name with the class name that handles it, so both the plain tag and the
         * "_list_entry" tag resolve to this same class.
         */
        public static final String [] TAG_HANDLERS = {TAG_NAME,
                                                      SysusrBean.class.getName(),
                                                      TAG_NAME + "_list_entry",
                                                      SysusrBean.class.getName()
                                                     };
  /**
   * Each value field starts as null, meaning not set, and is paired with an ATTR_ constant; that
   * one constant is used for reading, for the getter's error text and for the output attribute, so
   * renaming it changes all three.
   */
  String _sysusrId = null;
  static final String ATTR_sysusrId = "sysusr_id";
	String _crtPgmId = null;
	static final String ATTR_crtPgmId = "crt_pgm_id";
	String _crtSysusrId = null;
	static final String ATTR_crtSysusrId = "crt_sysusr_id";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	String _lastUpdPgmId = null;
	static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";
	Integer _origSrsrcId = null;
	static final String ATTR_origSrsrcId = "orig_srsrc_id";
	Integer _ownrSrsrcId = null;
	static final String ATTR_ownrSrsrcId = "ownr_srsrc_id";
	String _prsnId = null;
	static final String ATTR_prsnId = "prsn_id";
	String _actvFlg = null;
	static final String ATTR_actvFlg = "actv_flg";
	String _assgBuId = null;
	static final String ATTR_assgBuId = "assg_bu_id";
	String _emailAddrTxt = null;
	static final String ATTR_emailAddrTxt = "email_addr_txt";
	String _userId = null;
	static final String ATTR_userId = "user_id";


  public SysusrBean() {}

  /**
   * Builds the bean directly from a DOM node; the exceptions from processNode propagate out of the
   * constructor unchanged.
   */
  public SysusrBean(Node node) throws XmlMsgException {
    processNode(node);
  }

  public void processNode(Node node) throws XmlMsgException {
    // The superclass gets the node exactly as passed, before it is narrowed to an Element, so its
    // own parsing runs first and sees a Document as a Document.
    super.processNode(node);
    Element root = null;
    // A Document is unwrapped to its root element; any other node must already be an Element, and
    // a failed cast is reported as XmlMsgException rather than ClassCastException.
    if(node instanceof Document) {
      root = ((Document)node).getDocumentElement();
    } else try {
      root = (Element)node;
    } catch(ClassCastException cce) {
      throw new XmlMsgException("expected node to be an Element");
    }
            											// Every field is reassigned from the attribute
            											// helpers on each call, so reusing a bean replaces
            											// all earlier values instead of merging with them;
            											// timestamps and integers come from the typed
            											// helpers.
            											_sysusrId = Utils.getStringAttr(ATTR_sysusrId,root);
										_crtPgmId = Utils.getStringAttr(ATTR_crtPgmId,root);
										_crtSysusrId = Utils.getStringAttr(ATTR_crtSysusrId,root);
										_crtTs = Utils.getTimestampAttr(ATTR_crtTs,root);
										_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId,root);
										_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,root);
										_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,root);
										_origSrsrcId = Utils.getIntegerAttr(ATTR_origSrsrcId,root);
										_ownrSrsrcId = Utils.getIntegerAttr(ATTR_ownrSrsrcId,root);
										_prsnId = Utils.getStringAttr(ATTR_prsnId,root);
										_actvFlg = Utils.getStringAttr(ATTR_actvFlg,root);
										_assgBuId = Utils.getStringAttr(ATTR_assgBuId,root);
										_emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt,root);
										_userId = Utils.getStringAttr(ATTR_userId,root);

  }

  /**
   * Always names the list-entry form of the tag, whatever isListEntry says; toString chooses
   * between the two forms on its own.
   */
  public String getBeanTag() {
    return TAG_NAME + "_list_entry";
  }

  /**
   * SAX counterpart of processNode: the superclass handles its attributes first, and then the same
   * fourteen fields are overwritten from the attribute set with the same helpers.
   */
  public void setAttributes(String tagName, Attributes atts)
  throws XmlMsgException {
    super.setAttributes(tagName,atts);
			  _sysusrId = Utils.getStringAttr(ATTR_sysusrId,atts);
						  _crtPgmId = Utils.getStringAttr(ATTR_crtPgmId,atts);
						  _crtSysusrId = Utils.getStringAttr(ATTR_crtSysusrId,atts);
						  _crtTs = Utils.getTimestampAttr(ATTR_crtTs,atts);
						  _lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId,atts);
						  _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,atts);
						  _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);
						  _origSrsrcId = Utils.getIntegerAttr(ATTR_origSrsrcId,atts);
						  _ownrSrsrcId = Utils.getIntegerAttr(ATTR_ownrSrsrcId,atts);
						  _prsnId = Utils.getStringAttr(ATTR_prsnId,atts);
						  _actvFlg = Utils.getStringAttr(ATTR_actvFlg,atts);
						  _assgBuId = Utils.getStringAttr(ATTR_assgBuId,atts);
						  _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt,atts);
						  _userId = Utils.getStringAttr(ATTR_userId,atts);

  }

		  									/**
		  									 * Every getter follows this pattern: a null field
		  									 * throws AttributeNotSetException whose message is the
		  									 * attribute name plus " not set", for example
		  									 * "sysusr_id not set"; otherwise the stored value is
		  									 * returned.
		  									 */
		  									public String getSysusrId()
			throws AttributeNotSetException {
		if(_sysusrId==null)
			throw new AttributeNotSetException(ATTR_sysusrId+" not set");
		return(_sysusrId);
	}

				 			public String getCrtPgmId()
			throws AttributeNotSetException {
		if(_crtPgmId==null)
			throw new AttributeNotSetException(ATTR_crtPgmId+" not set");
		return(_crtPgmId);
	}

				 			public String getCrtSysusrId()
			throws AttributeNotSetException {
		if(_crtSysusrId==null)
			throw new AttributeNotSetException(ATTR_crtSysusrId+" not set");
		return(_crtSysusrId);
	}

				 			/**
				 			 * Hands back the Timestamp object held in the field itself.
				 			 */
				 			public Timestamp getCrtTs()
			throws AttributeNotSetException {
		if(_crtTs==null)
			throw new AttributeNotSetException(ATTR_crtTs+" not set");
		return(_crtTs);
	}

				 			public String getLastUpdPgmId()
			throws AttributeNotSetException {
		if(_lastUpdPgmId==null)
			throw new AttributeNotSetException(ATTR_lastUpdPgmId+" not set");
		return(_lastUpdPgmId);
	}

				 			public String getLastUpdSysusrId()
			throws AttributeNotSetException {
		if(_lastUpdSysusrId==null)
			throw new AttributeNotSetException(ATTR_lastUpdSysusrId+" not set");
		return(_lastUpdSysusrId);
	}

				 			public Timestamp getLastUpdTs()
			throws AttributeNotSetException {
		if(_lastUpdTs==null)
			throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
		return(_lastUpdTs);
	}

				 			/**
				 			 * Returns the boxed Integer as stored, so callers that unbox it get
				 			 * the value only once this check has passed.
				 			 */
				 			public Integer getOrigSrsrcId()
			throws AttributeNotSetException {
		if(_origSrsrcId==null)
			throw new AttributeNotSetException(ATTR_origSrsrcId+" not set");
		return(_origSrsrcId);
	}

				 			public Integer getOwnrSrsrcId()
			throws AttributeNotSetException {
		if(_ownrSrsrcId==null)
			throw new AttributeNotSetException(ATTR_ownrSrsrcId+" not set");
		return(_ownrSrsrcId);
	}

				 			public String getPrsnId()
			throws AttributeNotSetException {
		if(_prsnId==null)
			throw new AttributeNotSetException(ATTR_prsnId+" not set");
		return(_prsnId);
	}

				 			public String getActvFlg()
			throws AttributeNotSetException {
		if(_actvFlg==null)
			throw new AttributeNotSetException(ATTR_actvFlg+" not set");
		return(_actvFlg);
	}

				 			public String getAssgBuId()
			throws AttributeNotSetException {
		if(_assgBuId==null)
			throw new AttributeNotSetException(ATTR_assgBuId+" not set");
		return(_assgBuId);
	}

				 			public String getEmailAddrTxt()
			throws AttributeNotSetException {
		if(_emailAddrTxt==null)
			throw new AttributeNotSetException(ATTR_emailAddrTxt+" not set");
		return(_emailAddrTxt);
	}

				 			public String getUserId()
			throws AttributeNotSetException {
		if(_userId==null)
			throw new AttributeNotSetException(ATTR_userId+" not set");
		return(_userId);
	}


	/**
	 * Builds the element text by hand: the tag name, then a name='value' pair with a trailing
	 * space for each non-null field, then the superclass output, then "/>" and a newline.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// The suffix depends on the inherited flag, so the same bean prints as "<hd:sysusr " or as
		// "<hd:sysusr_list_entry ".
		if(isListEntry()) {
			buff.append("_list_entry");
		}
		// The space after the tag name is written even when no attribute follows. With only
		// sysusr_id "ab" and actv_flg "Y" set on a list entry, the result begins
		// "<hd:sysusr_list_entry sysusr_id='ab' actv_flg='Y' " before the superclass part.
		buff.append(" ");
					  if(_sysusrId != null) {
					buff.append(ATTR_sysusrId).append("='")
		         .append(_sysusrId.toString()).append("' ");
				}
					  if(_crtPgmId != null) {
					buff.append(ATTR_crtPgmId).append("='")
		         .append(_crtPgmId.toString()).append("' ");
				}
					  if(_crtSysusrId != null) {
					buff.append(ATTR_crtSysusrId).append("='")
		         .append(_crtSysusrId.toString()).append("' ");
				}
					  if(_crtTs != null) {
					buff.append(ATTR_crtTs).append("='")
		         .append(_crtTs.toString()).append("' ");
				}
					  if(_lastUpdPgmId != null) {
					buff.append(ATTR_lastUpdPgmId).append("='")
		         .append(_lastUpdPgmId.toString()).append("' ");
				}
					  if(_lastUpdSysusrId != null) {
					buff.append(ATTR_lastUpdSysusrId).append("='")
		         .append(_lastUpdSysusrId.toString()).append("' ");
				}
					  if(_lastUpdTs != null) {
					buff.append(ATTR_lastUpdTs).append("='")
		         .append(_lastUpdTs.toString()).append("' ");
				}
					  if(_origSrsrcId != null) {
					buff.append(ATTR_origSrsrcId).append("='")
		         .append(_origSrsrcId.toString()).append("' ");
				}
					  if(_ownrSrsrcId != null) {
					buff.append(ATTR_ownrSrsrcId).append("='")
		         .append(_ownrSrsrcId.toString()).append("' ");
				}
					  if(_prsnId != null) {
					buff.append(ATTR_prsnId).append("='")
		         .append(_prsnId.toString()).append("' ");
				}
					  if(_actvFlg != null) {
					buff.append(ATTR_actvFlg).append("='")
		         .append(_actvFlg.toString()).append("' ");
				}
					  if(_assgBuId != null) {
					buff.append(ATTR_assgBuId).append("='")
		         .append(_assgBuId.toString()).append("' ");
				}
					  // The email value is the one field here passed through Utils.escapeAttr;
					  // every other field is appended through its own toString.
					  if(_emailAddrTxt != null) {
					buff.append(ATTR_emailAddrTxt).append("='")
		         .append(Utils.escapeAttr(_emailAddrTxt)).append("' ");
				}
					  if(_userId != null) {
					buff.append(ATTR_userId).append("='")
		         .append(_userId.toString()).append("' ");
				}
		// Superclass attributes are placed inside the same tag, after this class's attributes and
		// before the closing "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return(buff.toString());
	}
}
