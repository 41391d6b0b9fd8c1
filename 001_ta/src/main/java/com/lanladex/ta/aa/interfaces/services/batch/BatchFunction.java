/*
 * Defines one operation that runs a batch service, chosen by name, with an array of string
 * parameters and returns a string.
 */
package com.lanladex.ta.aa.interfaces.services.batch;

	public interface BatchFunction {



	 public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/interfaces/services/batch/BatchFunction.java_v   1.0   02 Dec 1999 11:31:04   dev02  $";

	 public static final String RCS_REVISION = "$Revision:   1.0  $";

String execute(String batchServiceName, String[] parameterTable);
 }
