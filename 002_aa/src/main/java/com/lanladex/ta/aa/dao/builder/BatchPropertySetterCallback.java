/*
 * Adds one boolean query, getAddedRows, to the inherited PropertySetterCallback contract.
 */
package com.lanladex.ta.aa.dao.builder;

public interface BatchPropertySetterCallback extends PropertySetterCallback {
	public boolean getAddedRows();
}
