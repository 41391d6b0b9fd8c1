/*
 * Gives QueryBase a concrete form in which every connection-taking operation refuses the call:
 * each of the six overrides builds a "not supported" QueryException, logs it as a failed call, and
 * then throws it. A subclass overrides only the operations it supports and inherits this refusal
 * for the rest, so callers routed through QueryBase's manager-based methods get a logged, typed
 * failure rather than a silent success.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;

public class QueryBaseAdapter extends QueryBase {

	public QueryBaseAdapter() {
	}

	@Override
	public void getResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		QueryMethod method = QueryMethod.getResult;
		QueryException e = queryNotSupportedException(method);
		// Both times are zero because no work ran. The logged message has no row count and is not
		// marked cached. It is dropped when daoConn or its QueryManager is null, but the exception
		// is still thrown afterwards.
		this.log(daoConn, inputs, method, 0L, 0L, false, e);
		throw e;
	}

	@Override
	public void getObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		QueryMethod method = QueryMethod.getObject;
		QueryException e = queryNotSupportedException(method);
		this.log(daoConn, inputs, method, 0L, 0L, false, e);
		throw e;
	}

	@Override
	public void insertObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		QueryMethod method = QueryMethod.insertObject;
		QueryException e = queryNotSupportedException(method);
		this.log(daoConn, inputs, method, 0L, 0L, false, e);
		throw e;
	}

	@Override
	public void updateObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		QueryMethod method = QueryMethod.updateObject;
		QueryException e = queryNotSupportedException(method);
		this.log(daoConn, inputs, method, 0L, 0L, false, e);
		throw e;
	}

	@Override
	public void deleteObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		QueryMethod method = QueryMethod.deleteObject;
		QueryException e = queryNotSupportedException(method);
		this.log(daoConn, inputs, method, 0L, 0L, false, e);
		throw e;
	}

	@Override
	public void upsertObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		QueryMethod method = QueryMethod.upsertObject;
		QueryException e = queryNotSupportedException(method);
		this.log(daoConn, inputs, method, 0L, 0L, false, e);
		throw e;
	}

	/**
	 * Subclasses may override this to change the message that every unsupported operation logs and
	 * throws.
	 */
	protected QueryException queryNotSupportedException(QueryMethod method) {
		return new QueryException("Query method: " + method + " is Not a Supported method");
	}

}
