package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.ObjectReader;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Handler that forwards handleObject to an ObjectReader. All other callbacks keep the no-op
 * behaviour of BasicQueryHandler.
 */
public class BasicObjectReader
        extends BasicQueryHandler {

    protected ObjectReader objectReader;

    public BasicObjectReader( ObjectReader objectReader ) {
        setObjectReader( objectReader );
    } // BasicObjectReader(ObjectReader)

    /**
     * Retrieves the ObjectReader held by this handler
     *
     * @return the ObjectReader
     */
    public ObjectReader getObjectReader() {
        return objectReader;
    } // getObjectReader()

    /**
     * Sets the object reader held by this handler
     *
     * @param objectReader the ObjectReader to set
     */
    protected void setObjectReader( ObjectReader objectReader ) {
        this.objectReader = objectReader;
    } // setObjectReader(ObjectReader)

    @Override
    public void handleObject( Object target, Query query, Inputs inputs )
            throws QueryException {
        ObjectReader reader = getObjectReader();
        // With a null reader, objects are silently ignored.
        if ( reader != null ) {
            reader.readObject( target, query, inputs );
        } // if
    } // handleObject(Object, Query, Inputs)

} // class BasicObjectReader
