/*
 * Query handler that passes each update-completion callback, with its target, success flag, count,
 * query and inputs, to a configured UpdateNotifier. With no notifier set, updateComplete does
 * nothing.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.UpdateNotifier;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

public class BasicUpdateNotifier extends BasicQueryHandler {
	protected UpdateNotifier updateNotifier;

	public BasicUpdateNotifier(UpdateNotifier updateNotifier) {
		setUpdateNotifier(updateNotifier);
	}

	public UpdateNotifier getUpdateNotifier() {
		return updateNotifier;
	}

	protected void setUpdateNotifier(UpdateNotifier updateNotifier) {
		this.updateNotifier = updateNotifier;
	}

	@Override
	public void updateComplete(Object target, boolean success, int count, Query query, Inputs inputs) throws QueryException {
		// Read through the getter so a subclass override of it is used.
		UpdateNotifier notifier = getUpdateNotifier();
		if (notifier != null) {
			notifier.notifyUpdate(target, success, count, query, inputs);
		}
	}
}
