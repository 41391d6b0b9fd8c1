/*
 * Exception for a failed multipart POST that carries an optional HTTP error number next to the
 * message and cause handled by WrapperException; each constructor sets only what it is given.
 */
package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class    MultipartPostException
    extends     WrapperException
{
    /**
     * Stays 0 when a constructor without httpErrorNumber is used.
     */
    private int mHttpErrorNumber;
        
    public MultipartPostException()
    {
        
    }
    
    /**
     * Relies on WrapperException's no-argument constructor for message and cause.
     */
    public MultipartPostException(int httpErrorNumber)
    {
        mHttpErrorNumber = httpErrorNumber;
    }
    
    public MultipartPostException(String message)
    {
        super(message);
    }

    public MultipartPostException(int httpErrorNumber, String message)
    {
        super(message);
        mHttpErrorNumber = httpErrorNumber;
    }

    public MultipartPostException(Throwable cause)
    {
        super(cause);
    }

    public MultipartPostException(int httpErrorNumber, Throwable cause)
    {
        super(cause);
        mHttpErrorNumber = httpErrorNumber;
    }

    public MultipartPostException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MultipartPostException(int httpErrorNumber, String message, Throwable cause)
    {
        super(message, cause);
        mHttpErrorNumber = httpErrorNumber;
    }
    
    /**
     * Returns the stored number, or 0 if none was given.
     */
    public int getHttpErrorNumber()
    {
        return mHttpErrorNumber;
    }
    
}
