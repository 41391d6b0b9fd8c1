package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 *	Contains the notifier class that is used by DAO methods to perform notification
 *	for the inputs and outcomes of insert, update, upsert and delete queries.
 *
 */
public abstract class Notifier
	implements
		InsertNotifier,
		UpdateNotifier,
		UpsertNotifier,
		DeleteNotifier
{

	/**
	 * Notifies of a DML query.
	 *
	 * @param method the method that was called.
	 * @param target the object that was called with the method
	 * @param success the boolean that defines whether the call succeeded
	 * @param rowCount the count of rows affected
	 * @throws QueryException any exception that has been generated
	 * from the system.
	 */
	public abstract void
	notify(
		QueryMethod method,
		Object target,
		boolean success,
		int rowCount
	) throws QueryException;

	/**
	 * Get the method that was used for the query.
	 */
	public abstract QueryMethod
	getMethod() throws QueryException;

	/**
	 * Return the object that was being inserted, updated, upserted, or
	 * deleted.
	 */
	public abstract Object
	getTarget() throws QueryException;

	/**
	 * Get whether the DML query succeeded or not.
	 */
	public abstract boolean
	isSuccess() throws QueryException;

	/**
	 * Get the count of rows that were affected in the query.
	 */
	public abstract int
	getCount() throws QueryException;

	/**
	 * Overridden to call notify, so that Deletes are delegated to this.
	 *
	 * @param object the object that was deleted.
	 * @throws QueryException any exception that arises from the notification.
	 */
	@Override
	public void
	notifyDelete(
		Object object,
		boolean success,
		int rowCount,
		Query query,
		Inputs inputs
	) throws QueryException {
		// The query and inputs arguments are dropped. Subclasses see only the method, target,
		// success flag and row count.
		this.notify(QueryMethod.deleteObject, object, success, rowCount);
	}

	/**
	 * Overridden to call notify, so that Upserts are delegated to this.
	 *
	 * @param object the object that was upserted.
	 * @throws QueryException any exception that arises from the notification.
	 */
	@Override
	public void
	notifyUpsert(
		Object object,
		boolean success,
		int rowCount,
		Query query,
		Inputs inputs
	) throws QueryException {
		// Upserts go through the same notify() as the other DML types. QueryMethod.upsertObject
		// tells them apart.
		this.notify(QueryMethod.upsertObject, object, success, rowCount);
	}

	/**
	 * Overridden to call notify, so that Updates are delegated to this.
	 *
	 * @param object the object that was updated.
	 * @throws QueryException any exception that arises from the notification.
	 */
	@Override
	public void
	notifyUpdate(
		Object object,
		boolean success,
		int rowCount,
		Query query,
		Inputs inputs
	) throws QueryException {
		// Tagged QueryMethod.updateObject. Query and inputs are not passed on.
		this.notify(QueryMethod.updateObject, object, success, rowCount);
	}

	/**
	 * Overridden to call notify, so that Inserts are delegated to this.
	 *
	 * @param object the object that was inserted.
	 * @throws QueryException any exception that arises from the notification.
	 */
	@Override
	public void
	notifyInsert(
		Object object,
		boolean success,
		int rowCount,
		Query query,
		Inputs inputs
	) throws QueryException {
		// Tagged QueryMethod.insertObject. An exception from notify() goes straight to the caller.
		this.notify(QueryMethod.insertObject, object, success, rowCount);
	}
}
