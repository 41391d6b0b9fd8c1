package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Map;

/**
 * Couples a query handler with a map of DAO connections; handleQuery supplies both and execute
 * runs the work.
 */
public interface ConnectionHandler {
	void execute() throws QueryException;

	void handleQuery(Map<DAOConnection, DAOConnection> daoConnectionMap, QueryHandler queryHandler) throws QueryException; // passes the connection map and query handler to this connection handler

	QueryHandler getQueryHandler() throws QueryException;

	long getElapsedTime() throws QueryException;

	Map<DAOConnection, DAOConnection> getDAOConnections() throws QueryException;
}
