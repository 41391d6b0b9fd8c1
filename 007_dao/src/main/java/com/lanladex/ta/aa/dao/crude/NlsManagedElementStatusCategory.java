/*
 * An AnnotatedQuery subclass that declares no selectors and no SQL.
 */
package com.lanladex.ta.aa.dao.crude;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;

public class NlsManagedElementStatusCategory extends AnnotatedQuery {

	public NlsManagedElementStatusCategory(){	
	}	

}
