/*
 * Business use returned by a contract, giving its name and numeric ID.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

public interface BusinessUse {
    public String getBusinessUseName() throws QueryException;

    public int getBusinessID() throws QueryException;
}
