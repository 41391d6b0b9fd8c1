/*
 * Holds one page body: a URI that must not be null and a table of named objects. The table is kept
 * by reference, so later changes to it show through getObject.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlBodyContent;

import java.io.Serializable;
import java.util.Hashtable;

public class UifHtmlBodyContent implements HtmlBodyContent, Serializable {
	public static final String RCS_HEADER =
	"$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlBodyContent.java_v   1.2   May 15 2000 18:39:00   dev01  $";
	public static final String RCS_REVISION =
	"$Revision:   1.2  $";

	private String URI;
	private Hashtable objectsTable;

	public UifHtmlBodyContent(String URI, Hashtable objectsTable) {
		if (URI == null) {
		    throw new IllegalArgumentException("URI cannot be null");
		}
		this.URI = URI;
		this.objectsTable = objectsTable;
	}

	/**
	 * Hashtable.get throws NullPointerException for a null name.
	 */
	public Object getObject(String name) {
		return objectsTable.get(name);
	}

	public String getURI() {
		return URI;
	}

}
