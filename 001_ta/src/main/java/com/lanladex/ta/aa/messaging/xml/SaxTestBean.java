/*
 * Holds the content of a document rooted at hd:saxTest: one bean each for the byo, dept, mkt,
 * mvndr and str lists, plus a status bean. The object can be filled in two ways. processNode walks
 * a DOM tree and hands each list element to its bean, while addChild accepts beans built elsewhere
 * and slots them in by type. registerHandlers records the tag-to-class pairs for this bean and its
 * list beans with an XmlSaxManager. Once the object is filled, checkStatus and dump act on all six
 * parts.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.db.xmlbeans.ByoList;
import com.lanladex.ta.db.xmlbeans.DeptList;
import com.lanladex.ta.db.xmlbeans.MktList;
import com.lanladex.ta.db.xmlbeans.MvndrList;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.StrList;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class SaxTestBean
    extends XmlTagBeanBase
    implements XmlDocument
{
    public static final String RCS_HEADER=
        "$Header:   V:/vcs/java/ta/aa/messaging/xml/SaxTestBean.java_v   1.1   14 May 2003 15:15:48   dev01  $";
    public static final String RCS_REVISION=
        "$Revision:   1.1  $";

    /**
     * Returned by getBean Tag; the root tag registered in registerHandlers has the same text.
     */
    public final static String TAG_NAME= "hd:saxTest";

    ByoList _byoList;
    DeptList _deptList;
    MktList _mktList;
    MvndrList _mvndrList;
    StrList _strList;
    /**
     * Starts as an empty StatusBean, so checkStatus and dump have a status object even before
     * processNode or addChild supplies one.
     */
    StatusBean _statusBean= new StatusBean();

    /**
     * Each array passed holds a tag name followed by the class name that handles it; this bean's
     * own pair is registered before the child lists' pairs.
     */
    static void registerHandlers( XmlSaxManager mngr ) throws XmlMsgException
    {
        //this bean
        String handlers[]= {"hd:saxTest", SaxTestBean.class.getName()};
        mngr.registerHandlers( handlers );

        //child beans
        mngr.registerHandlers( ByoList.TAG_HANDLERS );
        mngr.registerHandlers( DeptList.TAG_HANDLERS );
        mngr.registerHandlers( MktList.TAG_HANDLERS );
        mngr.registerHandlers( MvndrList.TAG_HANDLERS );
        mngr.registerHandlers( StrList.TAG_HANDLERS );
    }

    /**
     * Every list starts empty, so checkStatus and dump never meet a null list when the document
     * lacks that list.
     */
    public SaxTestBean()
    {
        _byoList= new ByoList();
        _deptList= new DeptList();
        _mktList= new MktList();
        _mvndrList= new MvndrList();
        _strList= new StrList();
    }

    public void processNode( Node node )
        throws XmlMsgException
    {
        Element root;
        // Accepts either a whole Document, using its root element, or an Element directly; any
        // other node type is reported as an XmlMsgException.
        if (node instanceof Document)
            root= ((Document)node).getDocumentElement();
        else {
            try {
                root= (Element)node;
            }
            catch (ClassCastException cce) {
                throw new XmlMsgException( "expected node to be an Element" );
            }
        }

        NodeList rows;
        // getElementsByTagName searches all descendants, not only direct children, and matches the
        // prefixed name; only the first match in document order is used.
        rows= root.getElementsByTagName( "hd:byo_list" );
        // A missing list leaves the existing bean in place, whether that is the constructor's
        // empty list or one set earlier.
        if (rows.getLength() != 0)
            _byoList.processNode( rows.item( 0 ) );

        rows= root.getElementsByTagName( "hd:dept_list" );
        if (rows.getLength() != 0)
            _deptList.processNode( rows.item( 0 ) );

        rows= root.getElementsByTagName( "hd:mkt_list" );
        if (rows.getLength() != 0)
            _mktList.processNode( rows.item( 0 ) );

        rows= root.getElementsByTagName( "hd:mvndr_list" );
        if (rows.getLength() != 0)
            _mvndrList.processNode( rows.item( 0 ) );

        rows= root.getElementsByTagName( "hd:str_list" );
        if (rows.getLength() != 0)
            _strList.processNode( rows.item( 0 ) );

        //status bean
        NodeList status= root.getElementsByTagName( "hd:stat" );
        // Unlike the lists, the status bean is replaced on every call, with an empty StatusBean
        // when no hd:stat element is present.
        if (status.getLength() == 0)
            _statusBean= new StatusBean();
        else
            _statusBean= new StatusBean( status.item( 0 ) );
    }

    /**
     * This root element carries no attributes that need storing, so any attributes given are
     * ignored.
     */
    public void setAttributes( String tagName, Attributes atts )
        throws XmlMsgException
    {
        //nothing
    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }

    public void addChild( XmlTagBean child )
        throws XmlMsgException
    {
        // The field is chosen by the child's runtime type; a second child of the same type
        // replaces the first, and a child of any other type raises XmlMsgException.
        if (child instanceof ByoList)
            _byoList= (ByoList)child;
        else if (child instanceof DeptList)
            _deptList= (DeptList)child;
        else if (child instanceof MktList)
            _mktList= (MktList)child;
        else if (child instanceof MvndrList)
            _mvndrList= (MvndrList)child;
        else if (child instanceof StrList)
            _strList= (StrList)child;
        else if (child instanceof StatusBean)
            _statusBean= (StatusBean)child;
        else
            throw new XmlMsgException(
                "Unrecognized child " + child.getBeanTag() );
    }


    public void checkStatus(String lang_cd)
        throws StatusException
    {
        // Status is checked first and the lists follow in a fixed order; the first StatusException
        // thrown stops the remaining checks.
        _statusBean.checkStatus(lang_cd);
        _byoList.checkStatus(lang_cd);
        _deptList.checkStatus(lang_cd);
        _mktList.checkStatus(lang_cd);
        _mvndrList.checkStatus(lang_cd);
        _strList.checkStatus(lang_cd);
    }

    public void dump()
    {
        // Prints to standard output, wrapping each part's toString between the opening and closing
        // root tag.
        System.out.println( "<" + TAG_NAME + ">" );

        System.out.println( _byoList.toString() );
        System.out.println( _deptList.toString() );
        System.out.println( _mktList.toString() );
        System.out.println( _mvndrList.toString() );
        System.out.println( _strList.toString() );
        System.out.println( _statusBean.toString() );

        System.out.println( "</" + TAG_NAME + ">" );
    }
}
