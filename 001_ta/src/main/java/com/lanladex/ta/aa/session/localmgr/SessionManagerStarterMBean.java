package com.lanladex.ta.aa.session.localmgr;

/********************************************************************************
 * MBEAN INTERFACE
 *
 ********************************************************************************/
public interface SessionManagerStarterMBean
{
	
}
