/*
 * Holds one row of hd:bu_dly_hrs_vw1 attributes, mixing String, Integer, Date and Timestamp
 * values. It is read from a DOM node by processNode or from SAX attributes by setAttributes, and
 * rendered as a self-closing element by toString. Each read path lets the superclass handle the
 * input first and then reassigns all nine fields. Reading a field that is still null through its
 * getter raises AttributeNotSetException.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class BuDlyHrsVw1Bean extends ListEntryBean {

	public static final String TAG_NAME = "hd:bu_dly_hrs_vw1";
	/**
	 * Tag name followed by handler class; the plain and _list_entry spellings both map to this
	 * class.
	 */
	public static String[] TAG_HANDLERS = new String[] {
	    TAG_NAME,
	    BuDlyHrsVw1Bean.class.getName(),
		TAG_NAME + "_list_entry",
		BuDlyHrsVw1Bean.class.getName()
	};

	/**
	 * Each attribute is kept as a nullable field beside the XML attribute name that processNode,
	 * setAttributes and toString share; null stands for not set.
	 */
	String _buId = null;
	static final String ATTR_buId = "bu_id";

	Integer _wkDayNbr = null;
	static final String ATTR_wkDayNbr = "wk_day_nbr";

	String _dayNm = null;
	static final String ATTR_dayNm = "day_nm";

	String _abbrDayNm = null;
	static final String ATTR_abbrDayNm = "abbr_day_nm";

	Date _calDt = null;
	static final String ATTR_calDt = "cal_dt";

	Timestamp _openTm = null;
	static final String ATTR_openTm = "open_tm";

	String _ovrdFlg = null;
	static final String ATTR_ovrdFlg = "ovrd_flg";

	Timestamp _clsTm = null;
	static final String ATTR_clsTm = "cls_tm";

	String _openFlg = null;
	static final String ATTR_openFlg = "open_flg";


	public BuDlyHrsVw1Bean() {
	}

	/**
	 * Constructs and parses in one step, so a bad node fails construction with XmlMsgException
	 * instead of leaving a half-filled bean.
	 */
	public BuDlyHrsVw1Bean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The superclass processes the original node before it is narrowed to an Element below.
		super.processNode(node);

		Element root = null;
		// A Document is reduced to its root element; any other node type that is not an Element
		// fails the cast and becomes XmlMsgException.
		if (node instanceof Document) {
			Document doc = (Document) node;
			root = doc.getDocumentElement();
		} else {
			try{ root = (Element) node; } 
            catch(ClassCastException cce){
				throw new XmlMsgException("expected node to be an Element");
			}
		}

			// Each field is read with the Utils helper for its declared type, date for cal_dt and
			// timestamp for open_tm and cls_tm, so the value's type decides which helper is
			// needed.
			_buId = Utils.getStringAttr(ATTR_buId, root);
			_wkDayNbr = Utils.getIntegerAttr(ATTR_wkDayNbr, root);
			_dayNm = Utils.getStringAttr(ATTR_dayNm, root);
			_abbrDayNm = Utils.getStringAttr(ATTR_abbrDayNm, root);
			_calDt = Utils.getDateAttr(ATTR_calDt, root);
			_openTm = Utils.getTimestampAttr(ATTR_openTm, root);
			_ovrdFlg = Utils.getStringAttr(ATTR_ovrdFlg, root);
			_clsTm = Utils.getTimestampAttr(ATTR_clsTm, root);
			_openFlg = Utils.getStringAttr(ATTR_openFlg, root);

	}
		
	/**
	 * Same nine fields as processNode, read from SAX attributes once the superclass has handled
	 * the tag.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);

		_buId = Utils.getStringAttr(ATTR_buId, atts);
		_wkDayNbr = Utils.getIntegerAttr(ATTR_wkDayNbr, atts);
		_dayNm = Utils.getStringAttr(ATTR_dayNm, atts);
		_abbrDayNm = Utils.getStringAttr(ATTR_abbrDayNm, atts);
		_calDt = Utils.getDateAttr(ATTR_calDt, atts);
		_openTm = Utils.getTimestampAttr(ATTR_openTm, atts);
		_ovrdFlg = Utils.getStringAttr(ATTR_ovrdFlg, atts);
		_clsTm = Utils.getTimestampAttr(ATTR_clsTm, atts);
		_openFlg = Utils.getStringAttr(ATTR_openFlg, atts);

	}

	/**
	 * Fixed to the _list_entry form regardless of isListEntry, unlike the tag chosen in toString.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

	/**
	 * Each getter returns its field or throws AttributeNotSetException carrying the attribute name
	 * when the field is null.
	 */
	public String getBuId() throws AttributeNotSetException{
	    if(_buId == null){
            throw new AttributeNotSetException(
                "bu_id not set");
        }
		return _buId;
	}
	
	public Integer getWkDayNbr() throws AttributeNotSetException{
	    if(_wkDayNbr == null){
            throw new AttributeNotSetException(
                "wk_day_nbr not set");
        }
		return _wkDayNbr;
	}
	
	public String getDayNm() throws AttributeNotSetException{
	    if(_dayNm == null){
            throw new AttributeNotSetException(
                "day_nm not set");
        }
		return _dayNm;
	}
	
	public String getAbbrDayNm() throws AttributeNotSetException{
	    if(_abbrDayNm == null){
            throw new AttributeNotSetException(
                "abbr_day_nm not set");
        }
		return _abbrDayNm;
	}
	
	public Date getCalDt() throws AttributeNotSetException{
	    if(_calDt == null){
            throw new AttributeNotSetException(
                "cal_dt not set");
        }
		return _calDt;
	}
	
	public Timestamp getOpenTm() throws AttributeNotSetException{
	    if(_openTm == null){
            throw new AttributeNotSetException(
                "open_tm not set");
        }
		return _openTm;
	}
	
	public String getOvrdFlg() throws AttributeNotSetException{
	    if(_ovrdFlg == null){
            throw new AttributeNotSetException(
                "ovrd_flg not set");
        }
		return _ovrdFlg;
	}
	
	public Timestamp getClsTm() throws AttributeNotSetException{
	    if(_clsTm == null){
            throw new AttributeNotSetException(
                "cls_tm not set");
        }
		return _clsTm;
	}
	
	public String getOpenFlg() throws AttributeNotSetException{
	    if(_openFlg == null){
            throw new AttributeNotSetException(
                "open_flg not set");
        }
		return _openFlg;
	}
	

	/**
	 * Builds a self-closing start tag with single-quoted attributes, leaving out null fields; with
	 * _wkDayNbr 3, no other field set and isListEntry false, it gives "<hd:bu_dly_hrs_vw1
	 * wk_day_nbr='3' " followed by super.toString() and "/>\n".
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()){
			buff.append("_list_entry");
		}
		buff.append(" ");

		// bu_id, ovrd_flg and open_flg are written with toString, while only day_nm and
		// abbr_day_nm pass through Utils.escapeAttr.
		if(_buId != null){
			buff.append(ATTR_buId).append("='").append(_buId.toString()).append("' ");
		}

		if(_wkDayNbr != null){
			buff.append(ATTR_wkDayNbr).append("='").append(_wkDayNbr.toString()).append("' ");
		}

		if(_dayNm != null){
			buff.append(ATTR_dayNm).append("='").append(Utils.escapeAttr(_dayNm)).append("' ");
		}

		if(_abbrDayNm != null){
			buff.append(ATTR_abbrDayNm).append("='").append(Utils.escapeAttr(_abbrDayNm)).append("' ");
		}

		// Date and Timestamp values are written with their own toString text; Timestamp gives the
		// JDBC escape form with fractional seconds.
		if(_calDt != null){
			buff.append(ATTR_calDt).append("='").append(_calDt.toString()).append("' ");
		}

		if(_openTm != null){
			buff.append(ATTR_openTm).append("='").append(_openTm.toString()).append("' ");
		}

		if(_ovrdFlg != null){
			buff.append(ATTR_ovrdFlg).append("='").append(_ovrdFlg.toString()).append("' ");
		}

		if(_clsTm != null){
			buff.append(ATTR_clsTm).append("='").append(_clsTm.toString()).append("' ");
		}

		if(_openFlg != null){
			buff.append(ATTR_openFlg).append("='").append(_openFlg.toString()).append("' ");
		}

		// Superclass output is inserted inside the start tag, after this class's attributes and
		// before "/>".
		buff.append(super.toString());
		buff.append("/>\n");

		return buff.toString();

	}

}
