/*
 * Describes one external library by name, org and rev; ExternalDependency collects these in its
 * value array.
 */
package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @see ExternalDependency
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExternalLibrary {

    String name();

    String org();

    /**
     * Plain string with no format checked.
     */
    String rev();

}
