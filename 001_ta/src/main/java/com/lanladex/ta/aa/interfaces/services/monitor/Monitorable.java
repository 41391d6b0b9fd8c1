package com.lanladex.ta.aa.interfaces.services.monitor;

/**
 * <p>Monitorable object should implement this interface.</p>
 * 
 *
 */
public interface Monitorable
{
//-----------------------------------------------------------------------------
// Static Declarations
//-----------------------------------------------------------------------------
    
    public static final String RCS_HEADER
		= "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/interfaces/services/monitor/Monitorable.java_v   1.0   18 Apr 2000 15:51:06   dev02  $";
    /**
     * Like all interface fields, these are implicitly public static final and are inherited by
     * every implementing class that does not declare its own.
     */
    public static final String RCS_REVISION
		= "$Revision:   1.0  $";
    
//-----------------------------------------------------------------------------
// Public Instance Methods
//-----------------------------------------------------------------------------

    /**
     * <p>This method passes the StringBuffer object that represents the
     * monitorable object.</p>
     *
     * @param serviceName name of the service
     * @return StringBuffer
     */
    public StringBuffer getStatusDocument(String serviceName);
}
