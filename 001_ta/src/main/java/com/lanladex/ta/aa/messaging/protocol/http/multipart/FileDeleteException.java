/*
 * Exception for a failed file delete that adds an optional HTTP error number to the message and
 * cause handled by WrapperException; each constructor sets only the pieces it receives.
 */
package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class    FileDeleteException
    extends     WrapperException
{
    /**
     * Defaults to 0 whenever a constructor without httpErrorNumber is used.
     */
    private int mHttpErrorNumber;
        
    public FileDeleteException()
    {
        
    }
    
    /**
     * Message and cause are left to WrapperException's no-argument constructor.
     */
    public FileDeleteException(int httpErrorNumber)
    {
        mHttpErrorNumber = httpErrorNumber;
    }
    
    public FileDeleteException(String message)
    {
        super(message);
    }

    public FileDeleteException(int httpErrorNumber, String message)
    {
        super(message);
        mHttpErrorNumber = httpErrorNumber;
    }

    public FileDeleteException(Throwable cause)
    {
        super(cause);
    }

    public FileDeleteException(int httpErrorNumber, Throwable cause)
    {
        super(cause);
        mHttpErrorNumber = httpErrorNumber;
    }

    public FileDeleteException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public FileDeleteException(int httpErrorNumber, String message, Throwable cause)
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
