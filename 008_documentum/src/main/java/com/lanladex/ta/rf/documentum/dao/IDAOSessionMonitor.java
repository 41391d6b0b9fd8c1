/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.lanladex.ta.rf.documentum.dao;

public interface IDAOSessionMonitor
{

}
