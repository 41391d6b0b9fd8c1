package com.lanladex.ta.aa.session;

import java.util.EventObject;

/**
 * SessionEvent. A SessionEvent does not know
 * what component, such as a session stack, it is associated with.
 * It is created whenever an event occurs that a component, such as
 * an SessionStack, is interested in. A SessionEvent may contain
 * arguments that provide further information to a component: the
 * component may, for example, store a session.
 *
 */
public class SessionEvent extends EventObject {


        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/SessionEvent.java_v   1.4   Apr 30 2001 17:25:42   dev02  $";
        public static final String RCS_REVISION = "$Revision:   1.4  $";


    /** Creates a new SessionEvent.
     * @param source Typically the object that triggered the event.
     * @param args Optional arguments, furnishing further information to the
     *              session component.
     * @param session Session data, in case this component is invoked
     *              "below" its session stack.
     */
    public SessionEvent(Object source, String[] args, SessionData session) {
        // EventObject throws IllegalArgumentException for a null source. The args and session
        // parameters may be null.
        super(source);
        theSessionData = session;
        // The array is kept by reference, so later changes by the creator show up in
        // getArguments().
        theArguments = args;
    }


    /** Returns the event arguments.
     * @return	String array of event arguments.
     */
    public String[] getArguments() {
        // Returns the same array, so a receiver can change the arguments seen by any later
        // receiver.
        return theArguments;
    }

    /** Returns the session data.
     * @return	Session data.
     */
    public SessionData getSessionData() {
        return theSessionData;
    }


    /** Returns text description suitable for output to a log or display.
     * @return	Text description.
     */
    @Override
    public String toString() {
        // The result is EventObject's text followed by "[" + runtime class name + "]", so a
        // subclass reports its own name. Arguments and session data are not included.
        StringBuffer buff = new StringBuffer();
        // First, invoke the EventObject's toString().
        buff.append(super.toString());
        // Next, add additional information.
        buff.append("[" + this.getClass().getName() + "]");
        return buff.toString();
    }

    private String[] theArguments;
    private SessionData theSessionData;
}
