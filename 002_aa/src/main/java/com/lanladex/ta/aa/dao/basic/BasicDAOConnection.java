package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Connection bound to a contract. Its controls and usage meter may be shared with connections
 * created by shareControl.
 */
public class BasicDAOConnection
    implements DAOConnection
{
    protected QueryManager queryManager;
    protected Contract contract;
    protected Controls controls;
    protected UsageMeter usageMeter;

    /**
     * Constructor for class
     * 
     * @param contract the contract for this connection
     * @param queryManager query manager to use when creating a connection
     * @throws QueryException if some error occurs
     */
    public BasicDAOConnection( Contract contract, QueryManager queryManager )
        throws QueryException
    {
        // Builds new controls from the query manager and a new usage meter starting at 0.
        this(contract, queryManager, new BasicControls( queryManager ), new UsageMeter());
    } // BasicDAOConnection(Contract, QueryManager)

    /**
     * Constructor for class
     * 
     * @param contract the contract for this connection
     * @param queryManager query manager to use when creating a connection
     * @param controls the controls for this connection
     * @param usageMeter the usage meter for this connection
     * @throws QueryException if some error occurs
     */
    protected BasicDAOConnection( Contract contract, QueryManager queryManager, Controls controls, UsageMeter usageMeter )
        throws QueryException
    {
        // Stored without a null check. hashCode, equals and shareControl all dereference the
        // contract, so it must be non-null for them.
        this.contract = contract;
        this.queryManager = queryManager;
        setControls( controls );
        setUsageMeter( usageMeter );
    } // BasicDAOConnection(Contract, QueryManager, Controls, UsageMeter)

    /**
     * Retrieves the query manager associated with this connection.
     * 
     * @return the query manager for this connection
     * @throws QueryException if some error occurs
     */
    public QueryManager getQueryManager()
        throws QueryException
    {
        return queryManager;
    } // getQueryManager()

    /**
     * Retrieves the contract for this DAO connection. The contract contains information on the
     * connection.
     * 
     * @return the contract for this connection
     * @throws QueryException if some error occurs
     */
    public Contract getContract()
        throws QueryException
    {
        return contract;
    } // getContract()

    /**
     * Retrieves the controls for this DAO connection
     * 
     * @return the controls for this connection
     * @throws QueryException if some error occurs
     */
    public Controls getControls()
        throws QueryException
    {
        return controls;
    } // getControls()

    /**
     * Sets the controls for this connection.
     * 
     * @param controls the controls to be set
     * @return old controls
     * @throws QueryException if some error occurs.
     */
    public Controls setControls( Controls controls )
        throws QueryException
    {
        // The previous controls are returned so the caller can restore or close them.
        Controls oldControls = this.controls;
        this.controls = controls;
        return oldControls;
    } // setControls(Controls)

    /**
     * Locates a query object for this connection through the query manager.
     * 
     * @return the requested query object
     * @throws QueryException if some DAO error occurs
     */
    public Query getQuery()
        throws QueryException
    {
        return getQueryManager().getQuery( this );
    } // getQuery()

    public void incrementUsage( )
        throws QueryException
    {
        usageMeter.incrementUsage();
    } // incrementUsage()

    public void decrementUsage( )
        throws QueryException
    {
        usageMeter.decrementUsage();
    } // decrementUsage()

    public int getUsage( )
        throws QueryException
    {
        return usageMeter.getUsage();
    } // getUsage()

    protected UsageMeter getUsageMeter( )
    {
        return usageMeter;
    } // getUsageMeter()

    protected void setUsageMeter( UsageMeter usageMeter )
    {
        this.usageMeter = usageMeter;
    } // setUsageMeter(UsageMeter)

    public void close()
        throws QueryException
    {
        Controls localControls;
        // Controls are closed only once the usage count is zero or below. While other holders of
        // the shared meter still count usage, close does nothing.
        if ( getUsage() <= 0 )
        {
            localControls = getControls();
            if (localControls != null)
            {
                try
                {
                    localControls.close();
                } // try
                finally
                {
                    // clearConnections runs even if close throws; the exception still propagates
                    // afterwards.
                    localControls.clearConnections();
                } // finally
            } // if
        } // if
    } // close()

    /**
     * Returns a connection with the passed contract and the controls of this connection. If the
     * contract matches the one of this connection, this connection itself is returned.
     * 
     * @param contract the contract to associate with the controls
     * @param queryManager the query manager to associate with the returned connection
     * @return the connection
     * @throws QueryException if some error occurs
     */
    public DAOConnection shareControl( Contract contract, QueryManager queryManager )
        throws QueryException
    {
        // A null contract returns this connection. Otherwise the contracts match only on equal
        // name, equal version, the very same business use object and equal priority level. Two
        // business uses with the same ID but different objects do not match.
        boolean matches;
        Contract existingContract;
        if (contract != null)
        {
            existingContract = getContract();
            matches = true;
            if (!existingContract.getContractName().equals( contract.getContractName() ))
            {
                matches = false;
            } // if
            else if (existingContract.getVersionID() != contract.getVersionID())
            {
                matches = false;
            } // if
            else if (!(existingContract.getBusinessUse() == contract.getBusinessUse()))
            {
                matches = false;
            } // if
            else if (existingContract.getPriority().getPriorityLevel() != contract.getPriority().getPriorityLevel())
            {
                matches = false;
            } // if
            if (!matches)
            {
                // The new connection shares this connection's controls and usage meter object, so
                // usage counted through either is seen by both. It does not add any usage itself.
                return new BasicDAOConnection( contract, queryManager, getControls(), getUsageMeter() );
            } // if
        } // if
        return this;
    } // shareControl(Contract, QueryManager)

    /**
     * Plain counter with no lower bound: decrementing past zero goes negative, and close treats
     * that like zero.
     */
    protected static class UsageMeter
    {
        protected int usageMeter;

        public void incrementUsage()
            throws QueryException
        {
            ++usageMeter;
        } // incrementUsage()

        public void decrementUsage()
            throws QueryException
        {
            --usageMeter;
        } // decrementUsage()

        public int getUsage()
            throws QueryException
        {
            return usageMeter;
        } // getUsage()

        public void incrementUsage( int usageCount )
        {
            usageMeter += usageCount;
        } // incrementUsage(int)

        public void setUsage( int newUsage )
        {
            usageMeter = newUsage;
        } // setUsage(int)

    } // class UsageMeter

    @Override
    public int hashCode()
    {
        try
        {
            // Hashes on the contract name, matching BasicContract.hashCode, so a connection and
            // its contract hash alike. A QueryException is rethrown unchecked because hashCode
            // cannot declare it.
            return contract.getContractName().hashCode();
        } // try
        catch ( QueryException qe )
        {
            throw new RuntimeException( qe.getMessage(), qe );
        } // catch
    } // hashCode

    @Override
    public boolean equals( Object other )
    {
        if (other == this)
        {
            return true;
        } // if
        if (other instanceof BasicDAOConnection)
        {
            BasicDAOConnection bdoc = (BasicDAOConnection) other;
            // Two connections are equal only when they are the same object, even if their
            // contracts are equal. Distinct connections that share controls therefore stay
            // separate map keys.
            return (this == bdoc);
        } // if
        if (other instanceof Contract)
        {
            Contract c = (Contract) other;
            // Compared with a contract, equality is decided by this connection's contract.
            return contract.equals( c );
        } // if
        return false;
    } // equals(Object)
} // class BasicDAOConnection
