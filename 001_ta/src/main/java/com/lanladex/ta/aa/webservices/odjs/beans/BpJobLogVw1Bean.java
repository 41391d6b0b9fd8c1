package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.db.xmlbeans.BpJobLogBean;
import com.lanladex.ta.db.xmlbeans.BpJobLogOputBean;
import com.lanladex.ta.db.xmlbeans.BusPrcssBean;
import com.lanladex.ta.db.xmlbeans.ListEntryBean;
import com.lanladex.ta.db.xmlbeans.NJobStatCdBean;
import com.lanladex.ta.db.xmlbeans.NullOrTs;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Java Bean Representation of hd:bp_job_log_vw1 tag.
 * Contains accessor methods to the bean values.
 */
public class BpJobLogVw1Bean
  extends ListEntryBean
{

  /**
   * This view bean keeps no columns of its own and delegates to four table beans. TAG_HANDLERS
   * maps both the plain and the _list_entry form of each tag to the same bean class.
   */
  public static final String TAG_NAME = "hd:bp_job_log_vw1";

  /**
   * Valid tag and thier tag handlers.
   */
  public static String[] TAG_HANDLERS =
  {
    TAG_NAME, BpJobLogVw1Bean.class.getName(),
    TAG_NAME + "_list_entry", BpJobLogVw1Bean.class.getName(),
    "hd:bp_job_log" , BpJobLogBean.class.getName(),
    "hd:bp_job_log_list_entry" , BpJobLogBean.class.getName(),
    "hd:bp_job_log_oput" , BpJobLogOputBean.class.getName(),
    "hd:bp_job_log_oput_list_entry" , BpJobLogOputBean.class.getName(),
    "hd:bus_prcss" , BusPrcssBean.class.getName(),
    "hd:bus_prcss_list_entry" , BusPrcssBean.class.getName(),
    "hd:n_job_stat_cd" , NJobStatCdBean.class.getName(),
    "hd:n_job_stat_cd_list_entry" , NJobStatCdBean.class.getName(),
  };

  /**
   * Default Constructor.
   * Builds uninitialized bean.
   */
  public BpJobLogVw1Bean()
  {
    super();
  }

  /**
   * Instantiates the BpJobLogVw1Bean instance by parsing xml doc/element.
   * @param doc org.w3c.dom.Node the xml doc or element tag
   * @exception XmlMsgException - if message was not formatted as expected
   */
  public BpJobLogVw1Bean(Node doc)
    throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
  {
    // Parses at once. The four member beans already exist here because field initializers run
    // before this body.
    processNode( doc );
  }

  /*
   * Instantiates the BpJobLogVw1Bean instance by parsing xml doc/element.
   * @param node org.w3c.dom.Node the xml doc or element tag
   * @exception XmlMsgException the bean is not formatted as expected
   */
  public @Override void processNode(Node node)
    throws XmlMsgException
  {
    super.processNode(node);
    Element root;

    // A whole Document is unwrapped to its root element. Any other node that is not an Element
    // becomes an XmlMsgException.
    if (node instanceof Document )
    {
      root = ((Document)node).getDocumentElement();
    }
    else
    {
      try
      {
        root = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException( "expected node to be an Element" );
      }
    }
    // All four member beans read from the same root element, so one list entry fills every one of
    // them.
    _bpJobLogBean.processNode( root );
    _bpJobLogOputBean.processNode( root );
    _busPrcssBean.processNode( root );
    _nJobStatCdBean.processNode( root );
  }

  public @Override String getBeanTag()
  {
    // Reports the list-entry tag, the same tag BpJobLogVw1List searches for when parsing.
    return TAG_NAME + "_list_entry";
  }

  /**
   * Initilizes the attributes upon the xml being parsed.
   * @param tagName the name of the tag
   * @param atts the attribute values for the tag
   * @exception XmlMsgException parsing error
   */
  public @Override void setAttributes(
    String tagName,
    Attributes atts )
      throws XmlMsgException
  {
    super.setAttributes( tagName, atts );
    // During SAX parsing every tag's attributes are handed to all four member beans in turn.
    _bpJobLogBean.setAttributes( tagName, atts );
    _bpJobLogOputBean.setAttributes( tagName, atts );
    _busPrcssBean.setAttributes( tagName, atts );
    _nJobStatCdBean.setAttributes( tagName, atts );
  }

  /**
   * Throws status exception if status not OK.
   * @param langCd the expected language the status is expected to be in
   * @exception com.lanladex.ta.aa.messaging.xml.exceptions.StatusException - if status not acceptable,
   * subclass is returned
   */
  public @Override void checkStatus(
    String langCd )
      throws StatusException
  {
    // Stops at the first member bean whose check throws; the later beans are not checked.
    _bpJobLogBean.checkStatus( langCd );
    _bpJobLogOputBean.checkStatus( langCd );
    _busPrcssBean.checkStatus( langCd );
    _nJobStatCdBean.checkStatus( langCd );
  }

  public String getBpJobId()
    throws AttributeNotSetException
  {
    // Each getter reads from the member bean that owns that column and may throw
    // AttributeNotSetException.
    return _bpJobLogBean.getBpJobId();
  }

  public Timestamp getSubmTs()
    throws AttributeNotSetException
  {
    return _bpJobLogBean.getSubmTs();
  }

  public NullOrTs getComplTs()
    throws AttributeNotSetException
  {
    return _bpJobLogBean.getComplTs();
  }

  public String getFileNm()
    throws AttributeNotSetException
  {
    return _bpJobLogOputBean.getFileNm();
  }

  public String getFileFrmtCd()
    throws AttributeNotSetException
  {
    return _bpJobLogOputBean.getFileFrmtCd();
  }

  public @Override String getLangCd()
    throws AttributeNotSetException
  {
    // The language code comes from the job status code bean, not from the inherited value.
    return _nJobStatCdBean.getLangCd();
  }

  public String getJobStatCd()
    throws AttributeNotSetException
  {
    return _nJobStatCdBean.getJobStatCd();
  }

  public String getJobStatDesc()
    throws AttributeNotSetException
  {
    return _nJobStatCdBean.getJobStatDesc();
  }

  public String getBusPrcssDesc()
    throws AttributeNotSetException
  {
    return _busPrcssBean.getBusPrcssDesc();
  }

  public String getBusPrcssId()
    throws AttributeNotSetException
  {
    return _busPrcssBean.getBusPrcssId();
  }

    public String getCmtTxt() throws AttributeNotSetException
    {
        // Comment text is optional here. An unset attribute reads as an empty string instead of an
        // exception.
        try {
            return _bpJobLogBean.getCmtTxt();
        }
        catch (AttributeNotSetException ex) {
            return (emptyString);                    
        }
    }
    private String emptyString = ""; 

  /**
   * Created with the instance and never replaced; each parse fills these same beans.
   */
  BpJobLogBean _bpJobLogBean = new BpJobLogBean();
  BpJobLogOputBean _bpJobLogOputBean = new BpJobLogOputBean();
  BusPrcssBean _busPrcssBean = new BusPrcssBean();
  NJobStatCdBean _nJobStatCdBean = new NJobStatCdBean();
}
