package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that specifies the given query method should be added to the
 * Second Level Cache upon execution. Any following execution with the same
 * parameters returns the cached result set.
 * 
 * @see QueryManager
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheEnabled {

}
