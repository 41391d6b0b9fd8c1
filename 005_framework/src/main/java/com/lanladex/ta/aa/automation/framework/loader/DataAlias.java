package com.lanladex.ta.aa.automation.framework.loader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
/**
 * Marks property with name which should be used in Excel input sheet
 */
public @interface DataAlias {

	/**
	 * The Excel column header to match against the annotated field.
	 */
	String name();
	
}
