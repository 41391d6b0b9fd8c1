package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Handler that forwards handleResults to a ResultsReader. All other callbacks keep the no-op
 * behaviour of BasicQueryHandler.
 */
public class BasicResultsReader
        extends BasicQueryHandler {

    protected ResultsReader resultsReader;

    /**
     * Leaves the reader null, so results are ignored unless a subclass sets one through
     * setResultsReader.
     */
    public BasicResultsReader() {

    } // BasicResultsReader()

    public BasicResultsReader( ResultsReader resultsReader ) {
        setResultsReader( resultsReader );
    } // BasicResultsReader(ResultsReader)

    /**
     * Retrieves the ResultsReader held by this handler
     *
     * @return the ResultsReader
     */
    public ResultsReader getResultsReader() {
        return resultsReader;
    } // getResultsReader()

    /**
     * Sets the results reader held by this handler
     *
     * @param resultsReader the ResultsReader to set
     */
    protected void setResultsReader( ResultsReader resultsReader ) {
        this.resultsReader = resultsReader;
    } // setResultsReader(ResultsReader)

    @Override
    public void handleResults( Results results, Query query, Inputs inputs )
            throws QueryException {
        ResultsReader reader = getResultsReader();
        // With a null reader, results are silently ignored.
        if ( reader != null ) {
            reader.readResults( results, query, inputs );
        } // if
    } // handleResults(Results, Query, Inputs)

} // class BasicResultsReader
