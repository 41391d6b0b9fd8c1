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
public @interface RequiresLibrary {

    /**
     * Plain strings, unlike ExternalDependency, which splits each library into name, org and rev.
     */
    String[] value();

}
