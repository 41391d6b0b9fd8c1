/*
 * Runtime annotation that puts a Controls.IsolationLevel value on a type or a method, where
 * reflection can read the level for a query.
 */
package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.Controls;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that specifies the isolation level.
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface QueryIsolationLevel {

	// This member has no default, so every use must name a level explicitly.
	public Controls.IsolationLevel value();

}
