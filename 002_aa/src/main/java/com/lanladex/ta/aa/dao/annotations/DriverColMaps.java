/*
 * Runtime method annotation that carries several DriverColMapDef entries, so one method can hold
 * column maps for several drivers.
 */
package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DriverColMaps {

    DriverColMapDef[] value();

}
