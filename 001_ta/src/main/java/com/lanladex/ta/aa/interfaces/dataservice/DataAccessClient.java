package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;

import java.sql.ResultSet;

/**
 * (Interface) Defines the callbacks for classes that handle data access events.
 */
public interface DataAccessClient
{
    static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/dataservice/DataAccessClient.java_v   1.1   05 Aug 1999 16:18:50   dev01  $";
    static final String RCS_REVISION = "$Revision:   1.1  $";
    
    /**
     * This method is invoked when the data access has a result set returned from 
     * the select.
     */
    public void processResultSet(String sql,
				 ResultSet rs,
				 DataAccessContext ctx)
	throws DataServiceException;
    
    /**
     * This method is invoked when the data access has a return code returned from 
     * the execution.
     */
    public void processReturnCode(String sql,
				  int returnValue,
				  DataAccessContext ctx)
	throws DataServiceException;
    
    /**
     * This method is invoked prior to execution.
     */
    public void bindPrepStatement(String sql,
				  PrepStatement ps,
				  DataAccessContext ctx)
	throws DataServiceException;

    /**
     * DataAccessManager calls this after a transaction-mode commit: true with null on success,
     * false with the failure otherwise. A failed commit is reported only here, never thrown.
     */
    public void commitStatus(boolean successFlag,Throwable error);

    /**
     * Called after a transaction-mode rollback, with the same true/null or false/error convention
     * as commitStatus.
     */
    public void rollbackStatus(boolean successFlag,Throwable error);

}
