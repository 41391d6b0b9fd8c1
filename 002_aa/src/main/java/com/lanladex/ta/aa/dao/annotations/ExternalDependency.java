package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation provides the ability to mark a {@link Class} as depending upon an
 * external library.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExternalDependency {

    /**
     * Required, with no default; each entry names one library by name, org and rev.
     */
    ExternalLibrary[] value();

}
