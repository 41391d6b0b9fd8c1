package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.basic.BasicContract;
import com.lanladex.ta.aa.dao.basic.UniversalConnectionHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A UnitOfWork may contain multiple database operations to perform as a single Unit, and will all either succeed or fail.
 *
 * @param <T> The type of the result returned by runQueries()
 *
 */
public abstract class UnitOfWork<T> extends UniversalConnectionHandler {

    /**
     * Helper "value" to allow:
     *
     * <code>UnitOfWork&lt;Void&gt; uow = new UnitOfWork&lt;Void&gt;(){ ... };</code>
     *
     * This is because UnitOfWork&lt;Void&gt; uow = null is not allowed, so<br>
     *
     * <code>new UnitOfWork&lt;Void&gt;(<b>UnitOfWork.NOTHING</b>, false){ ... };</code><br>
     *
     * is allowed.
     */
    public static final Void NOTHING = null;

    /**
     * The List of Added DAO Connections
     */
    protected List<DAOConnection> daoConnList;

    /**
     * The Return object from the list of queries.
     */
    protected T value;


    /**
     * Allows a UnitOfWork to be invoked with no argument constructor that will
     * automatically execute the query.
     *
     * @param transactional Optional transactional control, the first value is used if given
     */
    public UnitOfWork(boolean... transactional) throws QueryException {
        super(true);

        // With no argument, the transactional setting stays at the superclass default.
        if ((transactional != null) && (transactional.length > 0)) {
            // allows for the transactional = false control to be passed in
            setTransactional(transactional[0]);
        }

        // The Contract for the current library
        final Contract dbContract = new BasicContract("DAOBuilderLib", 0, 1);
        // The QM instance for the current library
        final QueryManager queryManager = QueryManager.getInstance(dbContract);
        // The Automatic DAO Connection (that is not part of any other Multi-DAO collection)
        final DAOConnection daoConn = queryManager.getDAOConnection(dbContract);
        // Now to add it to the list of managed connections/enrolled connections
        addDAOConnection(daoConn);
        // The work runs inside the constructor. A subclass's own field initializers and
        // constructor body have not run yet, so runQueries() sees those fields at their default
        // values.
        execute();
    }

    /**
     * Allows for a unit of work to be created without automatically executing the DAO operations. NOTE: The current implementation
     * does not allow for arbitrary DAO Connection sources to be managed within the Unit of Work Constructor.
     *
     * @param noAutoExecute This field is not used, it is simply there to prevent some instances of ambiguous construction.
     * @param transactional Whether the unit of work is transactional
     */
    public UnitOfWork(Void noAutoExecute, boolean transactional) throws QueryException {
        // Same setup as the auto-executing constructor but without execute(), so the caller starts
        // the run.
        super(true);
        setTransactional(transactional);
        // The Contract for the current library
        final Contract dbContract = new BasicContract("DAOBuilderLib", 0, 1);
        // The QM instance for the current library
        final QueryManager queryManager = QueryManager.getInstance(dbContract);
        // The Automatic DAO Connection (that is not part of any other Multi-DAO collection)
        final DAOConnection daoConn = queryManager.getDAOConnection(dbContract);
        // Now to add it to the list of managed connections/enrolled connections
        addDAOConnection(daoConn);
    }

	public List<DAOConnection> getDAOConnList() throws QueryException {
        // Before handleQuery has run this is an empty list; afterwards it is a read-only view of
        // the connections handed to the last run.
        if (daoConnList == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(daoConnList);
    }

	public Controls getControls() throws QueryException {
		List<DAOConnection> daoConns = getDAOConnList();
		// Controls come from the first connection only. With no connections, for example before
		// any run, this throws.
		if(daoConns.size()>0)
			return daoConns.get(0).getControls();
		else
			throw new QueryException("No controls are available");
			
	}

    /**
     * This should not be overridden. You should implement runQueries() with all of your query work, and get the results from
     * getResult().
     */
    @Override
    public final void handleQuery(Map<DAOConnection, DAOConnection> collection, QueryHandler dr) throws QueryException {
        // A null map leaves the previous list in place; otherwise every run replaces it.
        if (collection != null) {
            daoConnList = new ArrayList<DAOConnection>(collection.size());
            daoConnList.addAll(collection.values());
        }
        try {
            // QueryException and runtime exceptions pass through unchanged, and other exceptions
            // are wrapped with the original as cause. On failure, value keeps its previous
            // content.
            value = runQueries();
        } catch (QueryException qe) {
            throw qe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }


    /**
     * Get the object returned by the last run of your query work.
     */
    public T getResult() {
        // Null until a run has completed, and also null when runQueries returns null.
        return value;
    }

    /**
     * Implement this method with any number of database calls, functional or mutation.
     */
    public abstract T runQueries() throws Exception;
}
