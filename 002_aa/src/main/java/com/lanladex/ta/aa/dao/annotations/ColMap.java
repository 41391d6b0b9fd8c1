/*
 * Runtime-retained method annotation that groups Mapping entries, each pairing a name with a
 * column name.
 */
package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ColMap {

    /**
     * Entries come back through reflection in declared order.
     */
    public Mapping[] value();
    
}
