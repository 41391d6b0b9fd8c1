package com.lanladex.ta.aa.messaging.xml.utils;

import java.net.URL;

import org.apache.xerces.dom.TextImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/** Class requests a XML document from a given URL, parses it and
 *  performs several checks (Schema-syntax, Tree traversal,...).
 *  Class can be used as an ErrorHandler.
 */
public class XMLValidator implements ErrorHandler {

  // current status
  boolean    valid = true;

  // some statistics
  long       elements;
  /**
   * The counters are only meaningful after traverse has been called with the Document node, which
   * resets them.
   */
  long       attributes;
  long       characters;
  /**
   * This only grows for Xerces TextImpl nodes that report themselves as ignorable.
   */
  long       ignorableWhitespace;


  /** Receive notification of a recoverable parser error.
   */
  public void error(SAXParseException ex) throws SAXException {
    // print something
    System.out.println("<ERROR>\n  @" +
        ex.getPublicId() + "," + ex.getSystemId() +
        ", " + ex.getLineNumber() + ":" + ex.getColumnNumber() +
          "> " + ex.getMessage() + "\n</ERROR>");
    // Clearing valid here is what makes main skip the traversal and report "has Errors".
    valid = false;

  }

  /** Receive notification of a unrecoverable parser error.
   */
  public void fatalError(SAXParseException ex) throws SAXException
  {
    // print something
    System.out.println("<FATALERROR>\n  @" +
        ex.getPublicId() + "," + ex.getSystemId() +
        ", " + ex.getLineNumber() + ":" + ex.getColumnNumber() +
          "> " + ex.getMessage() + "\n</FATALERROR>");
    // Warnings, by contrast, leave valid untouched.
    valid = false;

  }

  /** Receive notification of a warning.
   */
  public void warning(SAXParseException ex) throws SAXException
  {
    // print something
    System.out.println("<WARNING>\n  @" +
        ex.getPublicId() + "," + ex.getSystemId() +
        ", " + ex.getLineNumber() + ":" + ex.getColumnNumber() +
        "> " + ex.getMessage() + "\n</WARNING>");
  }


  /** Traverse the DOM tree given by node
   *  @param node root of the DOM tree
   */
  public void traverse(Node node) {
    // must specify correct tree root
    if ( node == null )
      return;

    // which type of node do we have?
    int type = node.getNodeType();
    // Node types not listed, such as comments and processing instructions, are neither counted nor
    // descended into.
    switch (type)  {
      case Node.ELEMENT_NODE : {
        elements++;
        // examine attributes
        NamedNodeMap attrs = node.getAttributes();
        if (attrs != null)
          attributes += attrs.getLength();
        NodeList children = node.getChildNodes();
        if (children != null) {
          int len = children.getLength();
          for ( int i = 0; i < len; i++)
            traverse(children.item(i));
        }
        break;
      }
      // Descending into entity references counts their expanded content just like inline content.
      case Node.ENTITY_REFERENCE_NODE : {
        NodeList children = node.getChildNodes();
        if (children != null) {
          int len = children.getLength();
          for (int i = 0; i < len; i++)
            traverse(children.item(i));
        }
        break;
      }
      case Node.CDATA_SECTION_NODE : {
        characters += node.getNodeValue().length();
        break;
      }
      // Text nodes from a non-Xerces DOM cannot say whether they are ignorable, so all their text
      // counts as characters.
      case Node.TEXT_NODE : {

        // be aware of ignorable whitespace. We need an
        // instance of TextImpl which offers us such a
        // possibility!
        if ( node instanceof TextImpl ) {
          TextImpl ti = (TextImpl) node;
          if ( ti.isIgnorableWhitespace() )
            ignorableWhitespace += node.getNodeValue().length();
          else
            characters += node.getNodeValue().length();
        } else {
          characters += node.getNodeValue().length();
        }
        break;
      }

      // Counters are reset only here. Calling traverse on an element directly adds to the previous
      // totals.
      case Node.DOCUMENT_NODE : {
        // some initializations
        elements = attributes = 0;
        ignorableWhitespace = characters = 0;
        traverse(((Document)node).getDocumentElement());
        break;
      }

    } // end switch
  }

  /** Print some statistics
   */
  public void printResults(String uri) {
    System.out.print(uri);
    System.out.print(": (");
    System.out.print(elements);
    System.out.print(" elems, ");
    System.out.print(attributes);
    System.out.print(" attrs, ");
    System.out.print(ignorableWhitespace);
    System.out.print(" spaces, ");
    System.out.print(characters);
    System.out.print(" chars)");
    System.out.println();
  }


  /** Main entry of point for stand-alone application.
   */
  public static void main(String[] args)
  {
    // Exits with -1 when no URL is given, since there is nothing to check.
    if (args.length == 0) {
      System.out.println("usage: java com.lanladex.ta.aa.messaging.xml.utils.XMLValidator URL [URL...]\n" +
        "where URL is the document to retrieve/validate\n");
      System.exit(-1);
    }

    Document document  = null;
    InputSource is     = null;
    XMLValidator validator = null;
    DOMParser parser       = null;

    // go through all passed URLs
    for (int i = 0; i < args.length; i++) {
      try {
        // create a new validator and a parser
        validator = new XMLValidator();
        parser = new DOMParser();
        parser.setErrorHandler(validator);

        // get input stream
        URL url = new URL(args[i]);
        is = new InputSource(url.openStream());

        // set some parameter
        try {
          // These settings turn on DTD and XML Schema validation, with namespace processing, which
          // schema validation relies on.
          parser.setFeature("http://xml.org/sax/features/validation", true);
          parser.setFeature("http://xml.org/sax/features/namespaces", true);
          parser.setFeature("http://apache.org/xml/features/validation/schema", true);

          // IMPORTANT for the whitespace counts collected in traverse()!
          parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", true);
        } catch (Exception ex) {
          ex.printStackTrace();
          // A rejected feature marks the document invalid so that it is not parsed with a partial
          // setup.
          validator.valid = false;
        }

        // if the parser couldn't be configured, don't try to parse
        if (validator.valid) {

          // parse/validate current file
          System.out.println("parsing " + args[i]);
          // Validation errors arrive through error() on the validator. Fatal errors also end the
          // parse with an exception caught below.
          parser.parse(is);
          document = parser.getDocument();
        }

      } catch (SAXParseException spe) {
        // error or fatalError will print the message
        spe.printStackTrace();
        validator.valid = false;

      } catch (SAXNotRecognizedException ex) {
        ex.printStackTrace();
        validator.valid = false;
      } catch (SAXNotSupportedException ex) {
        ex.printStackTrace();
        validator.valid = false;
      } catch (SAXException se) {
        se.printStackTrace();
        validator.valid = false;
      } catch (Exception e) {
        e.printStackTrace();
        validator.valid = false;
      }

      // perform some further validations (tree-traversal)
      if (validator.valid) {
        // This is reached only when parsing ran and no error was reported, so document belongs to
        // this URL.
        validator.traverse(document);
        validator.printResults(args[i]);
      } else {
        System.out.println(args[i] + " has Errors");
      }

    } // end for


    // all done
    System.exit(0);
  }

}
