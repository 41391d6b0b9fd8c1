/*
 * Query handler that passes each upsert-completion callback, with its target, success flag, count,
 * query and inputs, to a configured UpsertNotifier. With no notifier set, upsertComplete does
 * nothing.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.UpsertNotifier;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

public class BasicUpsertNotifier extends BasicQueryHandler {
	protected UpsertNotifier upsertNotifier;

	public BasicUpsertNotifier(UpsertNotifier upsertNotifier) {
		setUpsertNotifier(upsertNotifier);
	}

	public UpsertNotifier getUpsertNotifier() {
		return upsertNotifier;
	}

	protected void setUpsertNotifier(UpsertNotifier upsertNotifier) {
		this.upsertNotifier = upsertNotifier;
	}

	@Override
	public void upsertComplete(Object target, boolean success, int count, Query query, Inputs inputs) throws QueryException {
		// Read through the getter so a subclass override of it is used.
		UpsertNotifier notifier = getUpsertNotifier();
		if (notifier != null) {
			notifier.notifyUpsert(target, success, count, query, inputs);
		}
	}
}
