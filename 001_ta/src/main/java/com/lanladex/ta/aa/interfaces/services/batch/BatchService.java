/*
 * Declares no operations, only two string constants naming the source revision, so implementing it
 * requires nothing.
 */
package com.lanladex.ta.aa.interfaces.services.batch;

	public interface BatchService {



	 public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/interfaces/services/batch/BatchService.java_v   1.0   02 Dec 1999 11:30:42   dev02  $";

	 public static final String RCS_REVISION = "$Revision:   1.0  $";

	}
