/*
 * Authorization-specific MultipartPostException. Every constructor forwards its arguments
 * unchanged to the matching MultipartPostException constructor, which keeps the optional HTTP
 * error number that getHttpErrorNumber returns.
 */
package com.lanladex.ta.aa.messaging.protocol.http.multipart;

public class    MultipartPostAuthorizationException
       extends  MultipartPostException
{
    /**
     * Without an httpErrorNumber argument the inherited number stays at 0, the parent's default.
     */
    public MultipartPostAuthorizationException()
    {
    }
    
    /**
     * Only the number is passed on; message and cause stay unset.
     */
    public MultipartPostAuthorizationException(int httpErrorNumber)
    {
        super(httpErrorNumber);
    }
    
    public MultipartPostAuthorizationException(String message)
    {
        super(message);
    }

    public MultipartPostAuthorizationException(int httpErrorNumber, String message)
    {
        super(httpErrorNumber, message);
    }

    public MultipartPostAuthorizationException(Throwable cause)
    {
        super(cause);
    }

    public MultipartPostAuthorizationException(int httpErrorNumber, Throwable cause)
    {
        super(httpErrorNumber, cause);
    }

    public MultipartPostAuthorizationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MultipartPostAuthorizationException(int httpErrorNumber, String message, Throwable cause)
    {
        super(httpErrorNumber, message, cause);
    }
}
