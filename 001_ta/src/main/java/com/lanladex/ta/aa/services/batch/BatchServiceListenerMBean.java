/*
 * Empty management interface implemented by BatchServiceListener; it declares no operations.
 */
package com.lanladex.ta.aa.services.batch;

public interface BatchServiceListenerMBean 
{
}
