package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation for creating the target object within the Druid. This binds
 * the methodName to the name of the target object. In most cases, this should
 * be the same as the methodName. If the targetName is different than methodName
 * then {@code #addTarget(Object, String, String)} must be called explicitly
 * before using {@link QueryManager#useTarget(Object, String)}.
 * 
 * @see Druid
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UsesTarget {

}
