package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Notifier;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Records the arguments of the most recent notify call. Before any call, method and target are
 * null, success is false and count is 0.
 */
public class BasicNotifier
        extends Notifier {

    protected QueryMethod method;

    protected boolean success;

    protected int count;

    protected Object target;

    /** default constructor
     */
    public BasicNotifier() {

    } // BasicNotifier()
    
    /**
     * Each call overwrites all four fields, so only the latest outcome is kept and earlier ones
     * are lost.
     */
    @Override
    public void notify( QueryMethod method, Object target, boolean success, int count )
            throws QueryException {
        setMethod( method );
        setTarget( target );
        setSuccess( success );
        setCount( count );
    } // notify(QueryMethod, Object, boolean, int)

    /**
     * @return the method
     */
    public QueryMethod getMethod() {
        return method;
    } // getMethod()

    /**
     * @param method the method to set
     */
    public void setMethod( QueryMethod method ) {
        this.method = method;
    } // setMethod(QueryMethod)

    /**
     * @return the target
     */
    public Object getTarget() {
        return target;
    } // getTarget()

    /**
     * @param target the target to set
     */
    public void setTarget( Object target ) {
        this.target = target;
    } // setTarget(Object)

    /**
     * @return the success
     */
    public boolean isSuccess() {
        return success;
    } // isSuccess()

    /**
     * @param success the success to set
     */
    public void setSuccess( boolean success ) {
        this.success = success;
    } // setSuccess(boolean)

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    } // getCount()

    /**
     * @param count the count to set
     */
    public void setCount( int count ) {
        this.count = count;
    } // setCount(int)

} // class BasicNotifier
