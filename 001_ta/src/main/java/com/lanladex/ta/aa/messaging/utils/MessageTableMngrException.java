/*
 * Carries message-lookup failures as a WrapperException, with constructors taking a message, a
 * cause, both or neither that hand them to the superclass.
 */
package com.lanladex.ta.aa.messaging.utils;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class MessageTableMngrException extends WrapperException {

    public MessageTableMngrException(){
    }

    public MessageTableMngrException(String msg){
        super(msg);
    }

    public MessageTableMngrException(Throwable ex){
        super(ex);
    }

    public MessageTableMngrException(String msg, Throwable ex){
        super(msg, ex);
    }

}
