/*
 * Runtime method annotation that ties one driver name to a ColMap of name-to-column mappings.
 */
package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DriverColMapDef {

    String driverName();

    /**
     * ColMap's METHOD target does not stop it being used here as a member value.
     */
    ColMap map();

}
