package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The logger prints a dash for a blank name, a negative version ID, a null business use or a
 * QueryException from any of these.
 */
public interface Contract {
	/**
	 * get the name of the contract
	 */
	public String getContractName() throws QueryException;

	/***
	 * this gets the version of the contract which is the identifier for this
	 * contract
	 */
	public int getVersionID() throws QueryException;

	/***
	 * get the business use class or null
	 */
	public BusinessUse getBusinessUse() throws QueryException;

	/***
	 * this object lets this contract be compared to other contracts for
	 * priority
	 */
	public Priority getPriority() throws QueryException;
}
