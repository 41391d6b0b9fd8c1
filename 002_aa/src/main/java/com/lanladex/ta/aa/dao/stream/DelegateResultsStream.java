/*
 * Combines two Results objects the same way DelegateNVStream combines streams, inheriting its
 * per-name fallback getters and adding results-level operations. Lookups such as getInputs,
 * getSelector, getTarget and the column maps take the main results' value and ask the delegate
 * only when that value is null. mapOutputName also falls back when the main side throws
 * PropertyNotFoundException. Rows advance on the main results, and the delegate moves in step only
 * while advanceDelegate is set. Column-map setters go to each side that accepts them, and
 * clearResults clears both; the casts to Results rely on both streams being Results, as the
 * constructor requires.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/** Results implementation stitched from two implementations; it tries to obtain
    data from its main results and if unable to do so delegates to its delegate results.
*/
public class DelegateResultsStream extends DelegateNVStream implements Results {

    // Boolean indicating if the delegate stream should be advanced
    // in concert with the main stream.
    protected boolean advanceDelegate = false;

    /**
     * Taking Results rather than NVStream makes the casts in this class hold; null arguments are
     * rejected by the superclass setters.
     */
    public DelegateResultsStream(Results mainResults, Results delegateResults)
    {
        super(mainResults, delegateResults);
    }

    public boolean getAdvanceDelegate() {
        return this.advanceDelegate;
    }
    /**
     * Affects only later next() calls. The two results keep separate positions, so turning this on
     * mid-iteration does not move the delegate to the main results' row.
     */
    public void setAdvanceDelegate(boolean value) {
        this.advanceDelegate = value;
    }

    // Interface methods

    public Inputs getInputs() throws QueryException
    {
        // Null from the main results means none, so the delegate's inputs are returned, and these
        // may themselves be null.
        Results results = (Results) getMainStream();
        Inputs inputs = results.getInputs();
        if (inputs != null) {
            return inputs;
        }
        results = (Results) getDelegateStream();
        return results.getInputs();
    }

    public com.lanladex.ta.aa.dao.ColumnMap getOutputColumnMap()
        throws QueryException
    {
        Results results = (Results) getMainStream();
        ColumnMap cm = results.getOutputColumnMap();
        if (cm != null) {
            return cm;
        }
        results = (Results) getDelegateStream();
        return results.getOutputColumnMap();
    }

    /**
     * Falls back in two cases: the main results throw PropertyNotFoundException, or they return
     * null. Example: main maps "a" to "A", giving "A"; main returns null for "b" and the delegate
     * maps it to "B", giving "B". A PropertyNotFoundException from the delegate propagates on its
     * own.
     */
    public java.lang.String mapOutputName(java.lang.String inputName)
        throws PropertyNotFoundException
    {
        java.lang.String outputName = null;
        Results results = (Results) getMainStream();
        try {
            outputName = results.mapOutputName(inputName);
        } catch (PropertyNotFoundException pe) {
            results = (Results) getDelegateStream();
            return results.mapOutputName(inputName);
        }
        if (outputName != null) {
            return outputName;
        }
        results = (Results) getDelegateStream();
        return results.mapOutputName(inputName);
    }

    /**
     * The return value reports only the main results, and the delegate's next() result is
     * discarded. Example: with advanceDelegate set, main true and delegate false returns true.
     */
    public boolean next() throws QueryException
    {
        Results results = (Results) getMainStream();
        boolean answer = results.next();
        if (getAdvanceDelegate()) {
            results = (Results) getDelegateStream();
            results.next();
        }
        return answer;
    }

    /**
     * If both clears throw, the exception from the finally block replaces the one from the main
     * results.
     */
    public void clearResults() throws QueryException
    {
        // The delegate is cleared even if clearing the main results fails
        try {
            Results results = (Results) getMainStream();
            results.clearResults();
        } finally {
            Results results = (Results) getDelegateStream();
            results.clearResults();
        }
    }

    /**
     * The row count comes from the main results alone; the delegate's count is not added.
     */
    public long getRowsProcessed() throws QueryException
    {
        Results results = (Results) getMainStream();
        return  results.getRowsProcessed();
    }

    public ColumnMap getInputColumnMap() throws QueryException
    {
        Results results = (Results) getMainStream();
        ColumnMap cm = results.getInputColumnMap();
        if (cm != null) {
            return cm;
        }
        results = (Results) getDelegateStream();
        return results.getInputColumnMap();
    }

    /**
     * Unlike setOutputColumnMap, this checks for Inputs, and a side that is not an Inputs is
     * skipped without error.
     */
    public void setInputColumnMap(com.lanladex.ta.aa.dao.ColumnMap columnMap)
        throws QueryException
    {
        NVStream nvStream = getMainStream();
        if ((nvStream != null) && (nvStream instanceof Inputs)) {
             ((Inputs)nvStream).setInputColumnMap(columnMap);
        }

        nvStream = getDelegateStream();
        if ((nvStream != null) && (nvStream instanceof Inputs)) {
             ((Inputs)nvStream).setInputColumnMap(columnMap);
        }
    }

    /**
     * The same map object is handed to both results, main first.
     */
    public void setOutputColumnMap(com.lanladex.ta.aa.dao.ColumnMap outputColumnMap)
        throws QueryException
    {
        Results results = (Results) getMainStream();
        if (results != null) {
            results.setOutputColumnMap(outputColumnMap);
        }
        results = (Results) getDelegateStream();
        if (results != null) {
            results.setOutputColumnMap(outputColumnMap);
        }
    }

    public NVStream getNVStream() throws QueryException
    {
        Results results = (Results) getMainStream();
        NVStream nvStream = results.getNVStream();
        if (nvStream != null) {
            return nvStream;
        }
        results = (Results) getDelegateStream();
        return results.getNVStream();
    }

    /**
     * The selector returned here is also the one addQualifier writes into.
     */
    public com.lanladex.ta.aa.dao.Selector getSelector() throws QueryException
    {
        Results results = (Results) getMainStream();
        Selector selector = results.getSelector();
        if (selector != null) {
            return selector;
        }
        results = (Results) getDelegateStream();
        return results.getSelector();
    }

    /**
     * The value lands in the main results' selector qualifiers when that selector exists,
     * otherwise in the delegate's. Returns whatever putAllowNull returns, or null when there is no
     * selector or no qualifiers.
     */
    public java.lang.Object addQualifier(
        java.lang.String optionName,
        java.lang.Object value)
        throws QueryException
    {
        Selector selector = getSelector();
        if (selector != null) {
            EntryNVStream qualifiers = selector.getQualifiers();
            if (qualifiers != null) {
                return qualifiers.putAllowNull(optionName, value);
            }
        }
        return null;
    }

    public Object getTarget() throws QueryException
    {
        Results results = (Results) getMainStream();
        Object target = results.getTarget();
        if (target != null) {
            return target;
        }
        results = (Results) getDelegateStream();
        return results.getTarget();
    }

    // Override methods

    /**
       @return java.util.Iterator<java.lang.String>
       @throws com.lanladex.ta.aa.dao.exceptions.QueryException
    */
    public java.util.Iterator<java.lang.String> properties() throws QueryException {
        // Uses the inherited union of both streams' names.
        return super.properties();
    }

    /**
     * True only for a subclass that also implements ScrollableResults; the wrapped results'
     * scrollability is not consulted.
     */
    public boolean isScrollable() throws QueryException
    {
        return (this instanceof ScrollableResults);
    }

    public ScrollableResults getScrollable() throws QueryException
    {
        if (this instanceof ScrollableResults) {
            return (ScrollableResults) this;
        }
        return null;
    }

    public boolean isUpdateable() throws QueryException
    {
        return (this instanceof UpdateableResults);
    }

    /**
     * Returns this object itself, never either wrapped results.
     */
    public UpdateableResults getUpdateable() throws QueryException
    {
        if (this instanceof UpdateableResults) {
            return (UpdateableResults) this;
        }
        return null;
    }
}
