/*
 * An interactive console code generator that writes Java bean source files into the current
 * working directory. main reads a view tag, a package and yes/no flags from the shared reader br.
 * getClasses then loads sub-bean classes by name, in the order they are entered. genDelList turns
 * their public no-argument getters into DelegateClass records, and the first class to offer a
 * getter name wins. createBean uses those records to write a bean that holds one field per
 * sub-bean, passes calls on to them, and exposes delegating getters. For list entries,
 * doCreateList can also write a companion list class that holds many such beans.
 */
package com.lanladex.ta.aa.messaging.utils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Holds only static members; all prompts share the one reader br, and genDelList must run before
 * createBean because createBean consumes its result.
 */
public class ViewGen
{
    /**
     * This class maintains a delegation structure for implmentation of an object.
     **/
    static class DelegateClass
    {
        /**
         * The sub-bean class that supplied the delegated getter.
         */
        Class cls;
        /**
         * Name of the field in the generated bean that the getter forwards to, built by
         * classToAttr so it matches the field declaration createBean emits.
         */
        String delFrom;
        /**
         * The getter found by reflection; its name and return type are copied into the generated
         * delegating method.
         */
        Method method;
        /**
         * Debug form, e.g. delFrom "_userBean" with method getName gives "_userBean-->getName".
         */
        public String toString()
        {
            return ""+delFrom+"-->"+method.getName();
        }
    }

    /**
     * One buffered reader over System.in is shared by every prompt, so input one prompt has
     * already buffered is not lost to the next.
     */
    static BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

    /**
     * This method generates the source code for a ListEntryBean class that
     * contains a list of ListEntryBeans.  It uses the tagName and packageName
     * values already created so this is not prompted for.
     *
     * @param tagName - The root tag that should be used for the xml element
     * @param packageName - the package for the class
     **/
    static final void doCreateList(String tagName, String packageName)
    {
        // Camel-cases the tag: the first char is uppercased, and each underscore is dropped and
        // the char after it uppercased, so "user_role" becomes "UserRole". A trailing underscore
        // makes charAt throw past the end, and the catch keeps the name built so far ("abc_" gives
        // "Abc").
        FastStringBuffer javaName = new FastStringBuffer();
        try {
        for (int i = 0; i < tagName.length(); i++) {
            char c = tagName.charAt(i);
            if (i == 0)
                c = Character.toUpperCase(c);
            else if (c == '_') {
                // Advancing i here consumes the char after the underscore, so the loop does not
                // visit it again.
                i++;
                c = Character.toUpperCase(tagName.charAt(i));
            }
            javaName.append(c);
        }
        }catch (Throwable t) {}
        //name of the row bean class held by the list
        String beanName = javaName.toString() + "Bean";
        // The list class name, e.g. "UserRoleList".
        javaName.append("List");

        // Collects the whole generated source in memory; nothing is written until it is complete.
        FastStringBuffer out = new FastStringBuffer(2048);
        // First line of the generated file: its package declaration.
        out.append("package " + packageName + ";\n");
        // Fixed header comment block copied verbatim into every generated file.
        out.append(
            "/*\n"
               +" * This program is proprietary to Example Corp and\n"
               +" * not to be reproduced, used or disclosed without\n"
               +" * permission of:\n"
               +" *       Example Corp\n"
               +" *       100 Example Street\n"
               +" *       Example City, EX 00000\n"
               +" *\n"
               +" * File Name:  $Workfile:   ViewGen.java  $\n"
               +" * Application: <ApplicationName>\n"
               +" *\n"
               +" * $Header:   V:/vcs/java/ta/aa/messaging/utils/ViewGen.java_v   1.5   04 Jan 2002 15:23:32   dev01  $\n"
               +" */\n\n"
        );

        // Imports for the generated list class, plus the start of its class javadoc, which is
        // finished after the timestamp line below.
        out.append(" //imports\n"
                  +"import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;\n"
                  +"import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;\n"
                  +"import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;\n"
                  +"import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;\n"
                  +"\n"
                  +"import com.lanladex.ta.db.xmlbeans.StatusBean;\n"
                  +"import com.lanladex.ta.db.xmlbeans.ListEntryBean;\n"
                  +"import com.lanladex.ta.db.xmlbeans.XmlTagBean;\n"
                  +"import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;\n"
                  +"\n"
                  +"import org.w3c.dom.Document;\n"
                  +"import org.w3c.dom.Element;\n"
                  +"import org.w3c.dom.Node;\n"
                  +"import org.w3c.dom.NodeList;\n"
                  +"import org.xml.sax.Attributes;\n"
                  +"\n"
                  +"/**\n"
                  +" * " +javaName+ ".java\n"
                  +" * <p>\n"
                  +" * This represents a list of entries from the "+tagName+" table.\n"
                  +" *\n");

        // The generated javadoc records the local date-time and the user.name system property, so
        // two runs on identical input produce different files.
        java.util.Date now = new java.util.Date();
        out.append(" * Created: ").append(java.text.DateFormat.getDateTimeInstance().format(now)).append(" by ").append(System.getProperty("user.name")).append("\n");
        // Emits the list class body. Its TAG_NAME is "hd:" + tag + "_list", e.g.
        // "hd:user_role_list". TAG_HANDLERS pairs each tag with a handler class name, including
        // the row bean under its combined TAG_NAME + ListEntryBean.TAG_NAME key. The generated
        // processNode collects rows by that combined tag and keeps the first status element, or a
        // default StatusBean if there is none. The generated addChild copies the array into one a
        // slot longer on each call.
        out.append(" *\n"
             + " * @author ViewGen Code Generator\n"
             + " * @version    $Revision:   1.5  $\n"
             + " */\n"
             + "public class " + javaName + " extends XmlTagBeanBase implements XmlDocument\n"
             + "{\n"
             + "\t/**\n"
             + "\t * Every XmlDocument has a root tag.\n"
             + "\t **/\n"
             + "\tstatic public final String TAG_NAME = \"hd:" + tagName + "_list\";\n"
             + "\t\t\n"
             + " /**\n"
             + "  * These are the tag handlers for the "+javaName+" and all it's children.\n"
             + "  **/\n"
             + " static public final String TAG_HANDLERS[] = {"+javaName+".TAG_NAME, "+javaName+".class.getName(),\n"
             + "                                              "+beanName+".TAG_NAME, "+beanName+".class.getName(),\n"
             + "                                              "+beanName+".TAG_NAME + ListEntryBean.TAG_NAME, "+beanName+".class.getName(),\n"
             + "                                              StatusBean.TAG_NAME, StatusBean.class.getName(),\n\t};"
             + "\t/**\n"
             + "\t * This is the array that holds the actual "+beanName+" row\n"
             + "\t * beans.  Note this array when returned may be\n"
             + "\t * zero length.  Never return a NULL.\n"
             + "\t **/\n"
             + "\tprotected "+beanName+"[] _children;\n"
             + "\t\n"
             + "\t/**\n"
             + "\t * This represents a standard status element.  It\n"
             + "\t * should never be null.\n"
             + "\t **/\n"
             + "\tprotected StatusBean _status;\n"
             + "\t\n"
             + "\t/**\n"
             + "\t * Null argument constructure required to allow\n"
             + "\t * new instance call.\n"
             + "\t **/\n"
             + "\tpublic "+javaName+"()\n"
             + "\t{\n"
             + "\t\t//ensure these won't return null\n"
             + "\t\t_children = new "+beanName+"[0];\n"
             + "\t\t_status = new StatusBean();\n"
             + "\t}\n"
             + "\t\n"
             + "\t/**\n"
             + "\t * This metohd invoked by the XmlDocManager when it\n"
             + "\t * needs an org.w3c.dom.Document to be processed.\n"
             + "\t *\n"
             + "\t * @param    node    The root node of this tag\n"
             + "\t * @param    throws XmlMsgException on error.\n"
             + "\t **/\n"
             + "\tpublic void processNode(Node node) throws XmlMsgException\n"
             + "\t{\n"
             + "\t\t//this returns the " + tagName + " element (our root)\n"
             + "\t\tElement root;\n"
             + "\t\tif( node instanceof Document )\n"
             + "\t\t{\n"
             + "\t\t\troot = ((Document)node).getDocumentElement();\n"
             + "\t\t}\n"
             + "\t\telse\n"
             + "\t\t{\n"
             + "\t\t\ttry\n"
             + "\t\t\t{\n"
             + "\t\t\t\troot = (Element)node;\n"
             + "\t\t\t}\n"
             + "\t\t\tcatch(ClassCastException cce)\n"
             + "\t\t\t{\n"
             + "\t\t\t\tthrow new XmlMsgException(\"expected node to be an Element\");\n"
             + "\t\t\t}\n"
             + "\t\t}\n"
             + "\t\t\n"
             + "\t\tNodeList rows = root.getElementsByTagName("+beanName+".TAG_NAME + ListEntryBean.TAG_NAME);\n"
             + "\t\t_children = new "+beanName+"[rows.getLength()];\n"
             + "\t\t\n"
             + "\t\tfor( int i = 0; i < _children.length; i++ )\n"
             + "\t\t{\n"
             + "\t\t\tNode n = rows.item(i);\n"
             + "\t\t\t_children[i] = new "+beanName+"(n);\n"
             + "\t\t}\n"
             + "\t\t\n"
             + "\t\t//retrieve the one status tag\n"
             + "\t\tNodeList status = root.getElementsByTagName(StatusBean.TAG_NAME);\n"
             + "\t\tif( status.getLength() == 0 )\n"
             + "\t\t{\n"
             + "\t\t\t//didn't find one, create default (which should be OK status)\n"
             + "\t\t\t_status = new StatusBean();\n"
             + "\t\t}\n"
             + "\t\telse\n"
             + "\t\t{\n"
             + "\t\t\t//schema only allows one\n"
             + "\t\t\t_status = new StatusBean(status.item(0));\n"
             + "\t\t}\n"
             + "\t}\n"
             + "\t\n"
             + " /**\n"
             + " * This method called to apply attributes to the given bean.\n"
             + " **/\n"
             + " public void setAttributes(String tagName, Attributes atts) throws XmlMsgException\n"
             + " {\n"
             + "     //add any attributes needing to be set here.\n"
             + " }\n"
             + " /**\n"
             + " * This method required by the XmlTagBean interface, returns\n"
             + " * the TAG_NAME.\n"
             + " **/\n"
             + " public String getBeanTag()\n"
             + " {\n"
             + "     return TAG_NAME;\n"
             + " }\n"
             + " /**\n"
             + " * This method called to add a child to this bean.\n"
             + " **/\n"
             + " public void addChild(XmlTagBean child) throws XmlMsgException\n"
             + " {\n"
             + "     if( child instanceof StatusBean )\n"
             + "         _status = (StatusBean)child;\n"
             + "     else if( child instanceof "+beanName+" ) \n"
             + "     {\n"
             + "         int len = (_children == null ? 0 : _children.length);\n"
             + "         "+beanName+" xc[] = new "+beanName+"[len+1];\n"
             + "         if( len > 0 )\n"
             + "             System.arraycopy(_children, 0, xc, 0, len);\n"
             + "         xc[len] = ("+beanName+")child;\n"
             + "         _children = xc;\n"
             + "     }\n"
             + "     else\n"
             + "         throw new XmlMsgException(\"Unrecognized child \" + child.getBeanTag());\n"
             + " }\n"
             + " \n"
             + "\t/**\n"
             + "\t * This returns the array of "+beanName+" objects.  Note\n"
             + "\t * that this is NOT a clone, it is the full array.\n"
             + "\t *\n"
             + "\t * @return   Array of "+beanName+" objects (may be length=0)\n"
             + "\t **/\n"
             + "\tpublic "+beanName+"[] get"+beanName+"s()\n"
             + "\t{\n"
             + "\t\treturn _children;\n"
             + "\t}\n"
             + "\t\n"
             + "\t/**\n"
             + "    * This returns the status bean.\n"
             + "    *\n"
             + "    * @return status bean\n"
             + "    **/\n"
             + "   public StatusBean getStatusBean()\n"
             + "   {\n"
             + "      return _status;\n"
             + "   }\n"
             + "\t\t\n"
             + "\t/**\n"
             + "\t * Overload the toString to return a representation\n"
             + "\t * of the container.\n"
             + "\t **/\n"
             + "\tpublic String toString()\n"
             + "\t{\n"
             + "\t\tFastStringBuffer buff = new FastStringBuffer(1024);\n"
             + "\t\tbuff.append(\"<\").append(TAG_NAME).append(\">\\n\");\n"
             + "\t\tfor( int i = 0; i < _children.length; i++)\n"
             + "\t\t\tbuff.append(\"\t\").append(_children[i].toString());\n"
             + "\t\tbuff.append(_status.toString());\n"
             + "\t\tbuff.append(\"</\").append(TAG_NAME).append(\">\\n\");\n"
             + "\t\treturn buff.toString();\n"
             + "\t}\n"
             + "  /**\n"
             + "     * Any XML document may have an error from processing.  For example, missing\n"
             + "     * attributes that should be there, etc.\n"
             + "     * This method, when called should travel through all child elements that are\n"
             + "     * also XmlDocuments and call.  An XmlMsgException should be thrown if\n"
             + "     * there is an error.\n"
             + "     *\n"
             + "     * @param   lang_cd     Needed for getting correct text if there is an error\n"
             + "     **/\n"
             + "    public void checkStatus(String lang_cd) throws StatusException\n"
             + "    {\n"
             + "        for(int i =0 ; i < _children.length; i++)\n"
             + "            _children[i].checkStatus(lang_cd);\n"
             + "        _status.checkStatus(lang_cd);\n"
             + "    }\n"
             + "\t\n"
             + "}// " + javaName + "\n"
             +"/*\n"
             +" * $" + "Log" +"$\n"
             +"*/"
        );


        // Writes the bytes in the platform default charset to "<Name>List.java", replacing any
        // file of that name. An IOException is only printed, and control returns normally to main.
        try {
            FileOutputStream fos = new FileOutputStream(javaName + ".java");
            fos.write(out.toString().getBytes());
            fos.flush();
            fos.close();
            System.out.println(javaName+".java written");
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method generates the actual class.
     *
     * @param tagName - the name of the view tag that invokes this class
     * @param packageName - the package for the class
     * @param isListEntry - true is this object extends ListEntryBean
     * @param attrs - the bean classes that hold the fields from the view
     * @param delInfo - Delegation information that was determined.
     **/
    static final void createBean(String tagName, String packageName,  boolean isListEntry, Class[] attrs, Vector delInfo)
    {
        //convert _ to tag_name .. turn to camel case.
        FastStringBuffer javaName = new FastStringBuffer();
        // The same underscore-to-camel-case conversion as in doCreateList; both must stay
        // identical so the list class names this bean correctly.
        try {
        for (int i = 0; i < tagName.length(); i++) {
            char c = tagName.charAt(i);
            if (i == 0)
                c = Character.toUpperCase(c);
            else if (c == '_') {
                i++;
                c = Character.toUpperCase(tagName.charAt(i));
            }
            javaName.append(c);
        }
        }catch (Throwable t) {}
        // "user_role" becomes "UserRoleBean".
        javaName.append("Bean");

        // The bean source is larger than the list source, hence the bigger starting capacity.
        FastStringBuffer out = new FastStringBuffer(4096);
        out.append("package " + packageName + ";\n");
        out.append("/*\n"
               +" * This program is proprietary to Example Corp and\n"
               +" * not to be reproduced, used or disclosed without\n"
               +" * permission of:\n"
               +" *       Example Corp\n"
               +" *       100 Example Street\n"
               +" *       Example City, EX 00000\n"
               +" *\n"
               +" * File Name:  $Workfile:   ViewGen.java  $\n"
               +" * Application: <ApplicationName>\n"
               +" *\n"
               +" * $Header:   V:/vcs/java/ta/aa/messaging/utils/ViewGen.java_v   1.5   04 Jan 2002 15:23:32   dev01  $\n"
               +" */\n\n"
        );

        // Imports common to every generated bean; the sub-bean imports follow.
        out.append(" //imports\n"
              + "import java.util.Date;\n"
              + "import java.sql.Timestamp;\n"
              + "import java.text.DateFormat;\n"
              + "import java.text.ParseException;\n"
              +"import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;\n"
              +"import com.lanladex.ta.aa.messaging.xml.utils.Utils;\n"
              +"import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;\n"
              +"import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;\n"
              +"import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;\n"
              +"import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;\n"
              +"import com.lanladex.ta.db.xmlbeans.StatusBean;\n"
              +"import com.lanladex.ta.db.xmlbeans.ListEntryBean;\n"
              +"import com.lanladex.ta.db.xmlbeans.XmlTagBean;\n"
              +"import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;\n"
              +"\n"
              +"import org.w3c.dom.Document;\n"
              +"import org.w3c.dom.Element;\n"
              +"import org.w3c.dom.Node;\n"
              +"import org.w3c.dom.NodeList;\n"
              +"import org.xml.sax.Attributes;\n"
              +"\n");

        // One import per entered sub-bean class, by fully qualified name.
        for (int i = 0; i < attrs.length; i++) {
            out.append("import ").append(attrs[i].getName()).append(";\n");
        }



        // Class javadoc, continued with the timestamp and then the class declaration.
        out.append("/**\n"
             + "* "+javaName+".java\n"
             + "* <p>\n"
             + "* This is a delegate-view bean auto-generated\n"
             + "*\n");

        // Same creation stamp as the list class: local date-time and user.name.
        java.util.Date now = new java.util.Date();
        out.append(" * Created: ").append(java.text.DateFormat.getDateTimeInstance().format(now)).append(" by ").append(System.getProperty("user.name")).append("\n");
        out.append("*\n"
             + "* @author ViewGen Code Generator\n"
             + "* @version    $Revision:   1.5  $   Last Updated: $Date:   04 Jan 2002 15:23:32  $\n"
             + "*/\n"
             + "public class " + javaName
            );
        // The superclass choice drives later branches: list entries also call super.processNode
        // and return a combined tag from getBeanTag.
        if (isListEntry)
        {
            out.append(" extends ListEntryBean {\n");
        }
        else {
            out.append(" extends XmlTagBeanBase implements XmlDocument {\n");
        }

        // The bean's own tag, e.g. "hd:user_role" for "user_role".
        out.append ("\t/**\n"
             + "\t *  Every XmlDocument and ListEntryBean has a root tag.\n"
             + "\t **/\n"
             + "\tstatic public final String TAG_NAME = \"hd:" + tagName + "\";\n\n"
            );



        // TAG_HANDLERS is a flat array of tag and class-name pairs, beginning with this bean's own
        // pair.
        out.append(" /**\n"
             + "  * These are the tag handlers for the " + javaName + " and all it's children.\n"
             + "  **/\n"

              +" static public final String TAG_HANDLERS[] = {\n\t"+javaName+".TAG_NAME, "+javaName+".class.getName(),\n\t"
            );
        // A list entry is also registered under TAG_NAME + ListEntryBean.TAG_NAME, the same
        // combined tag the generated list class searches for and this bean's getBeanTag returns.
        if (isListEntry) {
            out.append (javaName+".TAG_NAME + ListEntryBean.TAG_NAME, "+javaName+".class.getName(),\n\t");
        }
        // Each sub-bean adds its own TAG_NAME pair; these references are resolved only when the
        // generated source is compiled.
        for (int i = 0; i < attrs.length; i++)
        {
            Class clz = attrs[i];
            String clzName = clz.getName();
            out.append(clzName+".TAG_NAME, "+clzName+".class.getName(),\n\t");
            // Need to add the ListEntryBean if needed
            if( com.lanladex.ta.db.xmlbeans.ListEntryBean.class.isAssignableFrom(clz) )
            {
                // isAssignableFrom is true for ListEntryBean itself and for any subclass, so such
                // sub-beans also get a combined-tag entry.
                out.append(clzName+".TAG_NAME + ListEntryBean.TAG_NAME, "+clzName+".class.getName(),\n\t");
            }
        }
        // Closes the initializer; the trailing comma left after the last pair is legal in a Java
        // array initializer.
        out.append("};\n");
        // Now for each attribute...
        for (int i = 0; i < attrs.length; i++)
        {
            // Each sub-bean becomes a package-private field named by classToAttr, e.g.
            // com.x.UserBean becomes "_userBean", initialised with a no-argument constructor call
            // in the generated code.
            Class clz = attrs[i];
            String attrNm = classToAttr(clz);
            out.append("\t/**\n");
            //need the attribute group (TAG_NAME)
            String attributeGroup=tagName;
            // attributeGroup defaults to the view tag and is replaced by the sub-bean's public
            // static TAG_NAME, read reflectively with a null receiver because the field is static;
            // it is used only in the emitted javadoc text.
            Field attrTagName=null;
            try
            {
                attrTagName = clz.getField("TAG_NAME");
                if (attrTagName != null)
                    attributeGroup = attrTagName.get(null).toString();
            }
            catch (NoSuchFieldException ex)
            {
                // A missing or non-public TAG_NAME only prints a warning; generation continues
                // with the default group name.
                System.out.println("***"+clz.getName()+" doesn't define public static final string TAG_NAME");
            }
            catch (IllegalAccessException ex)
            {
                // Same fallback when the field cannot be read.
                System.out.println("***"+clz.getName()+" doesn't define public static final string TAG_NAME");
            }


            // Emits the javadoc line and the field declaration with its initialiser.
            out.append("\t * This provides the attributes for the " + attributeGroup + "_data include.\n"
                 + "\t **/\n"
                 + "\t"+clz.getName()+" " +attrNm+ " = new " + clz.getName() + "();\n"
                 + "\n"
                );

        }

        //now, add nulloaded constructor and processNode
        out.append("\n\t/**\n"
            + "\t * Null argument constructor required to allow dynamic loading.\n"
            + "\t **/\n"
            + "\tpublic " + javaName + "() {\n\n\t}\n"
            + "\n\t/**\n"
            + "\t * Node argument constructor allows creation from parent bean.\n"
            + "\t **/\n"
            + "\tpublic " + javaName +"(Node node) throws XmlMsgException {\n"
            + "\t\tprocessNode(node);\n"
            + "\t}\n"
            + "\n\t/**\n"
            + "\t* This metohd invoked by the XmlDocManager (or another node) when it\n"
            + "\t* needs an org.w3c.dom.Node to be processed.\n"
            + "\t*\n"
            + "\t* @param    node   the node to handle\n"
            + "\t* @param    throws XmlMsgException on error.\n"
            + "\t**/\n"
            + "\tpublic void processNode(Node node) throws XmlMsgException {\n"
         );
        // For list entries the ListEntryBean handling of the node runs before any sub-bean sees
        // it.
        if (isListEntry)
            out.append("\t\tsuper.processNode(node);\n");


        // The generated root resolution accepts a Document, which yields its document element, or
        // an Element; any other node type becomes an XmlMsgException rather than a
        // ClassCastException.
        out.append("\t\tElement   root;\n"
                +"\t\t\n"
                +"\t\tif( node instanceof Document ) {\n"
                +"\t\t\troot = ((Document)node).getDocumentElement();\n"
                +"\t\t}\n"
                +"\t\telse {\n"
                +"\t\t\ttry {\n"
                +"\t\t\t\troot = (Element)node;\n"
                +"\t\t\t}\n"
                +"\t\t\tcatch(ClassCastException cce) {\n"
                +"\t\t\t\tthrow new XmlMsgException(\"expected node to be an Element\");\n"
                +"\t\t\t}\n"
                +"\t\t}\n");

        // Every sub-bean is handed the same root element, in the order the classes were entered.
        for (int i = 0; i < attrs.length; i++)
        {
            Class clz = attrs[i];
            String attrNm = classToAttr(clz);
            out.append("\t\t"+attrNm+".processNode(root);\n");
        }

        // Closes the generated processNode.
        out.append("\t}\n");


        // Generated setAttributes passes one call on to every sub-bean.
        out.append(
              "\t/**\n"
            + "\t* This method called to apply attributes to the given bean.  The attributes\n"
            + "\t* will be given to each sub bean.\n"
            + "\t**/\n"
            + "\tpublic void setAttributes(String tagName, Attributes atts) throws XmlMsgException\n"
            + "\t{\n"
            );

       // Each sub-bean gets the same tag name and attributes and handles whichever apply to it.
       for (int i = 0; i < attrs.length; i++)
       {
           Class clz = attrs[i];
           String attrNm = classToAttr(clz);
           out.append("\t\t"+attrNm+".setAttributes(tagName,atts);\n");
       }

       // Opens getBeanTag; the return expression is finished below according to the superclass.
       out.append(
            "\t}\n"

            + "\t/**\n"
            + "\t* This method required by the XmlTagBean interface, returns\n"
            + "\t* the TAG_NAME.\n"
            + "\t**/\n"
            + "\tpublic String getBeanTag()\n"
            + "\t{\n"
            + "\treturn TAG_NAME"
            );
            // A list entry reports the combined tag, matching its extra TAG_HANDLERS key.
            if (isListEntry)
                out.append("+ListEntryBean.TAG_NAME");
            // Ends getBeanTag and opens addChild.
            out.append(";\n"
            + "\t}\n"
            + " /**\n"
            + " * This method called to add a child to this bean.\n"
            + " **/\n"
            + " public void addChild(XmlTagBean child) throws XmlMsgException\n"
            + " {\n"
        );

           // Builds a chain of "if instanceof ... else" clauses, one per sub-bean, in entry order.
           // The first matching type replaces that field, so a subclass entered after its
           // superclass is caught by the superclass clause.
           for (int i = 0; i < attrs.length; i++)
           {
               Class clz = attrs[i];
               String attrNm = classToAttr(clz);
               out.append(
                  "    if( child instanceof "+clz.getName()+" )\n"
                + "        "+attrNm+"=("+clz.getName()+")child;\n"
                + "    else\n"
               );
           }

           // The final else of the chain; with no sub-beans the generated body is just this throw.
           out.append( "         throw new XmlMsgException(\"Unrecognized child \" + child.getBeanTag());\n"
            + " }\n"
            + " \n"
            + "\t\n"
            + "\t/**\n"
            + "\t* Any XML document may have an error from processing.  For example, missing\n"
            + "\t* attributes that should be there, etc.\n"
            + "\t* This method, when called should travel through all child elements that are\n"
            + "\t* also XmlDocuments and call.  An XmlMsgException should be thrown if\n"
            + "\t* there is an error.\n"
            + "\t*\n"
            + "\t* @param   lang_cd     Needed for getting correct text if there is an error\n"
            + "\t**/\n"
            + "\tpublic void checkStatus(String lang_cd) throws StatusException\n"
            + "\t{\n"
           );

           // Generated checkStatus visits sub-beans in entry order, and a StatusException from one
           // stops the rest.
           for (int i = 0; i < attrs.length; i++)
           {
               Class clz = attrs[i];
               String attrNm = classToAttr(clz);
               out.append("\t\t"+attrNm+".checkStatus(lang_cd);\n");
           }

           // Closes checkStatus; the delegating getters follow.
           out.append("\t}\n"
            );


        // One delegating getter per DelegateClass entry. Its javadoc uses attributeFromMethod, so
        // getUserName is described as "user_name".
        for (int i = 0; i < delInfo.size(); i++)
        {
            DelegateClass dc = (DelegateClass) delInfo.elementAt(i);
            out.append("\n\t/**\n"
                +"\t * retrieves the "+attributeFromMethod(dc.method.getName())+" from the internal\n"
                +"\t * "+dc.delFrom+" attribute.\n"
                +"\t**/\n"
            );
            //need the return type, some nicety for arrays
            Class rt = dc.method.getReturnType();
            // Class.getName gives the JVM form for arrays, such as "[Ljava.lang.String;", so the
            // component type's name plus "[]" is used instead, giving "java.lang.String[]".
            String rtstr=null;
            if (rt.isArray()==true)
            {
                rtstr = rt.getComponentType().getName()+"[]";
            }
            if (rtstr==null)
                rtstr = rt.getName();

            // Each generated getter declares AttributeNotSetException and takes no arguments,
            // matching genDelList's filter for no-parameter getters.
            out.append("\tpublic " + rtstr+" "+ dc.method.getName() +"() throws AttributeNotSetException {\n");
            // Forwards to the field named delFrom, which exists because createBean emitted a field
            // with the same classToAttr name for that class.
            out.append("\t\treturn "+dc.delFrom+"."+ dc.method.getName()+"();\n");
            out.append("\t}\n");
        }


        // Ends the generated class.
        out.append("}//" +javaName+"\n"
          +"/*\n"
          +" * $" + "Log" + "$\n"
          +" */\n"
          );



        // Same write as for the list class, to "<Name>Bean.java"; a failure is printed and main
        // still goes on to the list class if requested.
        try {
            FileOutputStream fos = new FileOutputStream(javaName + ".java");
            fos.write(out.toString().getBytes());
            fos.flush();
            fos.close();
            System.out.println(javaName+".java written");
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Convert from method name to attribute
     *
     * @param method The method to convert
     *
     * @return name The name of the attribute.
     **/
    static final String attributeFromMethod(String method)
    {
        // Drops a leading "get", lowercases every char equal to its own uppercase, and puts "_"
        // before each such char except the first. "getUserName" becomes "user_name". Digits also
        // equal their uppercase, so "getAddr2" becomes "addr_2". A name without "get" is converted
        // from index 0.
        FastStringBuffer fsb = new FastStringBuffer();

        // i starts past "get" only when the prefix is present.
        int i=0;
        boolean first = true;
        if (method.startsWith("get"))
            i=3;
        for (; i < method.length(); i++)
        {
            char c = method.charAt(i);
            //if it is an upper case letter
            if (c == Character.toUpperCase(c))
            {
                //if not first letter, then separate with an underscore
                if (first==false)
                    fsb.append("_");
                first=false;
                //but rerender in lower case
                c = Character.toLowerCase(c);
            }
            fsb.append(c);
        }
        return fsb.toString();
    }



    /**
     * This method throws an IllegalArgumentException if the given argument is
     * NULL or zero-length.
     *
     * @param value Value to check
     **/
    static final void require(String value)
    {
        // Rejects null, empty and whitespace-only input; a null from readLine at end of input is
        // caught in main and its message printed.
        if (value==null || value.trim().length() == 0)
            throw new IllegalArgumentException("Entry was required.");
    }

    /**
     * Converts from class name to an attribute name.
     **/
    static final String classToAttr(Class cls)
    {
        // Keeps the simple name after the last dot, lowercases its first char and prefixes "_":
        // "com.x.UserBean" becomes "_userBean". Two entered classes with the same simple name map
        // to the same field name.
        String name = cls.getName();
        int index = name.lastIndexOf(".");
        if (index >= 0)
            name = name.substring(index+1);
        name = "_" + Character.toLowerCase(name.charAt(0)) + name.substring(1);
        return name;
    }
    /**
     * This method accepts classnames of sub-beans
     *
     **/
    static final Class[] getClasses()
    {
        //get classnames and then make sure we can use them.
        Vector v = new Vector();
        boolean done = false;
        // Reads names until a blank line or end of input; an IOException skips to the next prompt
        // instead of ending the loop.
        do {
            System.out.print("\nSub-bean name> ");
            String name;
            try {
                name = br.readLine();
            } catch (java.io.IOException ex) {
                continue;
            }

            if (name==null || name.trim().length() == 0)
                break;

            // Accepts a trailing ".class" (6 chars), so "com.x.UserBean.class" loads as
            // "com.x.UserBean".
            if (name.endsWith(".class"))
                name = name.substring(0, name.length()-6);
            try {
                System.out.println("Checking for "+name);
                // Loads and initialises the class through the classpath; an unknown name is
                // reported and skipped, and duplicates are kept.
                Class clzz = Class.forName(name);
                v.addElement(clzz);
            }//try
            catch (ClassNotFoundException ex) {
                System.out.println("*** Not found: "+ex.getMessage());
            }//catch
        } while(true);

        // Entry order is preserved, which is the priority order genDelList uses.
        Class[] clzzs = new Class[v.size()];
        v.copyInto(clzzs);
        return clzzs;
    }

    /**
     * This method examines the incoming classes and determines the delegate calls to
     * detect.
     *
     * @param classes The classes to check
     *
     * @return vector of DelegateClasses
     **/
    static final Vector genDelList(Class[] classes)
    {
        // Entries are appended in the order found, and that order becomes the order of the
        // generated getters.
        Vector delList = new Vector();
        for (int i = 0; i < classes.length; i++) {
            System.out.println("Reading class "+classes[i].getName());
            Method[] methods=(Method[])null;
            try {
                // getDeclaredMethods lists only methods declared by that class, not inherited
                // ones, and in no guaranteed order.
                methods = classes[i].getDeclaredMethods();
            } catch (SecurityException ex) {
                System.out.println("Error getting methods for class "+classes[i]+": "+ex.getMessage());
            }

            for (int j = 0; j < methods.length; j++) {
                Method m = methods[j];
                // Only public getters with no parameters are considered.
                if( !m.getName().startsWith("get") ) continue;
                if( !Modifier.isPublic(m.getModifiers()) || m.getParameterTypes().length != 0 ) continue;
                // getBeanTag is skipped because every generated bean defines its own.
                if( m.getName().equals("getBeanTag") ) continue;
                if( m.getName().equals("addChild") ) continue;
                if( m.getName().equals("setAttributes") ) continue;

                // Progress output for each candidate getter.
                System.out.println("  Checking method: " + m.getName());
                //check against delList
                boolean covered = false;
                // A getter whose name is already taken is skipped, so the
                // earliest-entered class supplies it.
                for (int k = 0; k < delList.size() && !covered; k++)
                {
                    // Compares by name only, so a same-named getter with a different return type
                    // is still treated as covered.
                    DelegateClass dc = (DelegateClass)delList.elementAt(k);
                    if (dc.method.getName().equals(m.getName())
                        )
                    {
                        covered=true;    //bail, no need to complete
                    }
                }

                // The first class offering this getter name becomes its delegate.
                if (covered==false) {
                    System.out.println("  Using...");
                    DelegateClass dc = new DelegateClass();
                    dc.cls = classes[i];
                    // Stores the field name the generated getter will call through.
                    dc.delFrom = classToAttr(classes[i]);
                    dc.method = m;
                    delList.addElement(dc);
                }
            }//for j
        }//for i


        // May be empty, in which case the bean gets no delegating getters.
        return delList;
    }

    /**
     * Prompts in a fixed order: tag, package, list-entry flag, list-class flag, then sub-bean
     * names. It then introspects the sub-beans and generates the files.
     */
    public static void main(String[] args)
    {
        try {
            boolean isListEntry = false;
            boolean createList=false;

            // The user types the tag after "hd:"; the prefix is added back in the generated
            // TAG_NAME.
            System.out.print("Enter view tag> hd:");
            String tagName = br.readLine();
            require(tagName);

            System.out.print("Enter package for bean> ");
            String packageName = br.readLine();
            require(packageName);

            // Only the first char is checked, so "yes" counts as Y. An empty line makes charAt
            // throw, and the handler below prints the message.
            System.out.print("Is bean a ListEntry (Y/N)> ");
            String yn = br.readLine();
            if( yn.charAt(0) == 'y' || yn.charAt(0) == 'Y')
                isListEntry = true;
            else if (yn.charAt(0) == 'n' || yn.charAt(0) == 'N')
                isListEntry=false;
            else
                throw new IllegalArgumentException("Only Y or N is valid");
            // The list-class question is asked only for list entries; otherwise createList stays
            // false.
            if (isListEntry)
            {
                System.out.print("Create List class (Y/N)> ");
                yn = br.readLine();
                if (yn.charAt(0) == 'y' || yn.charAt(0) == 'Y')
                    createList = true;
                else if (yn.charAt(0) == 'n' || yn.charAt(0) == 'N')
                    createList=false;
                else
                    throw new IllegalArgumentException("Only Y or N is valid");
            }

            System.out.println("\nNow enter the bean class names that are part of this view.");
            System.out.println("Each class is checked to ensure it is available for loading.");
            System.out.println("Delegation calls are made to the first bean with a given attribute, ");
            System.out.println("based on the order they are entered here.");
            System.out.println("End entry by submitting an empty line.");

            // Sub-bean classes in entry order.
            Class[] classes = getClasses();
            System.out.println("\nBeginning introspection of " + classes.length + " classes\n");

            // genDelList must run before createBean, which consumes its result.
            Vector delList = genDelList(classes);
            createBean(tagName, packageName, isListEntry, classes, delList);
            // The list class is written after the bean it references.
            if (createList == true)
                doCreateList(tagName, packageName);
        } catch (java.io.IOException ex) {
            // Any failure ends the run after printing just the exception message.
            System.out.println(ex.getMessage());
        } catch (Exception ex) {
            // Also catches the IllegalArgumentException from require and from the Y/N checks.
            System.out.println(ex.getMessage());
        }
    }
}//ViewGen
