/*
 * Returns every input name unchanged, reports no mappings of its own and is its own reverse.
 * iterator adapts mappings by rethrowing its checked QueryException as a RuntimeException.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps all names from the input to the output unchanged.
 * 
 *
 */
public class PassThruColumnMap implements ColumnMap {

    private static final long serialVersionUID = 2134340090291923928L;

    public PassThruColumnMap() {
    }

    public String mapName(String inputName) throws PropertyNotFoundException {
        return inputName;
    }

    public Iterator<String> mappings() throws QueryException {
        // The list stays empty, so the returned iterator yields no names.
        List<String> pattern = new ArrayList<String>(1);
        return pattern.iterator();
    }

    public Iterator<String> iterator() {
        try {
            return mappings();
        } catch (QueryException qe) {
            throw new RuntimeException(qe.getMessage(), qe);
        }
    }

    public ColumnMap getReverse() throws QueryException {
        // The identity mapping is its own inverse, so the same instance is returned.
        return this;
    }
}
