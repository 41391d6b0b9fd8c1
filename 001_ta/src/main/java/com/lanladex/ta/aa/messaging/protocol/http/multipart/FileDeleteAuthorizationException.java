/*
 * Authorization-specific FileDeleteException. Every constructor passes its arguments unchanged to
 * the matching FileDeleteException constructor, so the optional HTTP error number is stored there
 * and read back with getHttpErrorNumber.
 */
package com.lanladex.ta.aa.messaging.protocol.http.multipart;

public class    FileDeleteAuthorizationException
       extends  FileDeleteException
{
    /**
     * Without an httpErrorNumber argument the inherited number stays at its default of 0, as in
     * the parent.
     */
    public FileDeleteAuthorizationException()
    {
    }
    
    public FileDeleteAuthorizationException(int httpErrorNumber)
    {
        super(httpErrorNumber);
    }
    
    public FileDeleteAuthorizationException(String message)
    {
        super(message);
    }

    public FileDeleteAuthorizationException(int httpErrorNumber, String message)
    {
        super(httpErrorNumber, message);
    }

    public FileDeleteAuthorizationException(Throwable cause)
    {
        super(cause);
    }

    public FileDeleteAuthorizationException(int httpErrorNumber, Throwable cause)
    {
        super(httpErrorNumber, cause);
    }

    public FileDeleteAuthorizationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public FileDeleteAuthorizationException(int httpErrorNumber, String message, Throwable cause)
    {
        super(httpErrorNumber, message, cause);
    }
}
