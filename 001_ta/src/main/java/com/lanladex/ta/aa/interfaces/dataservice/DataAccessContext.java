package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Stack;

/**
 * The DataAccessContext is a push down stack of key-value pairs.
 * The value for a key can be any object type. This stack
 * is used for access the data for the client to set the environment at a
 * level and retrieve the data after that state has been popped off the stack.
 *
 * In the case of preparing statements, we can bind at the PrepStatements
 * at their highest usable level then in the client get access to the
 * ResultSet for processing
 */
public class DataAccessContext
{
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/dataservice/DataAccessContext.java_v   1.1   05 Aug 1999 16:19:04   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Key in the scoped properties under which DataAccessManager stores and looks up the
	 * transaction-mode connection.
	 */
	static final String TRANSACTION_CONNECTION="transaction.connection";
	/**
	 * Set true when a transaction connection is obtained and false on any failure. The commit in
	 * DataAccessManager runs only while it is true.
	 */
	static final String TRANSACTION_COMPLETE = "transaction.complete";
	
	// this is a stack of properties
	Stack propertyStack;

	// this is the current state 
	HashMap currentProperties;
	/**
	 * Unlike currentProperties, client data is not affected by push and pop.
	 */
	HashMap clientData;
	/**
	 * Fixed at construction; no method changes it afterward.
	 */
	boolean transactionMode = false;

    /**
     * Constructs a data access context that can be used in either 
     * transaction or non-transaction mode.
     */
	public DataAccessContext(boolean tm)
    {
    	// Paired with RTWatchDog.dtor in finalize.
    	RTWatchDog.ctor(this);
		this.transactionMode = tm;

    	propertyStack = new Stack();
    	currentProperties = new HashMap();
    	clientData = new HashMap();
	}
	
	boolean getTransactionMode()
	{
		return transactionMode;
	}

  	/**
  	 * Gets an object from the client data storage hashmap.
  	 */
	public Object getClientData(Object name)
	{
		return clientData.get(name);
	}

  	/**
  	 * Adds an object to the client data storage hashmap.
  	 */
	public Object putClientData(Object name,Object value)
	{
		return clientData.put(name,value);
	}

  	/**
  	 * Removes an object from the client data storage hashmap.
  	 */
    public Object removeClientData(Object name)
    {
		return clientData.remove(name);
	}

	/**
	 * Gets a Boolean value from the client data storage hashmap.
	 */
	public boolean getClientBoolean(Object name)
	{
		// A missing key reads as false. A stored value that is not a Boolean throws
		// ClassCastException.
		Boolean b = (Boolean)getClientData(name);
		if (b == null)
		{
			b=Boolean.FALSE;
		} // fi
		return b;
	}

	/**
	 * Puts a boolean value into the client data storage hashmap.
	 */
	public void putClientBoolean(Object name,boolean value)
	{
		putClientData(name,value?Boolean.TRUE:Boolean.FALSE);
	}

  	/**
  	 * Gets an object from the scoped data storage hashmap.
  	 */
	public Object get(Object name)
	{
		return currentProperties.get(name);
	}

  	/**
  	 * Adds an object to the scoped data storage hashmap.
  	 */
	public Object put(Object name,Object value)
	{
		return currentProperties.put(name,value);
	}

  	/**
  	 * Removes an object from the scoped data storage hashmap.
  	 */
    public Object remove(Object name)
    {
		return currentProperties.remove(name);
	}

	/**
	 * Gets a Boolean value from the scoped data storage hashmap.
	 */
	public boolean getBoolean(Object name)
	{
		// Same rules as getClientBoolean, but reads the current scoped level.
		Boolean b = (Boolean)get(name);
		if (b == null)
		{
			b=Boolean.FALSE;
		} // fi
		return b;
	}

	/**
	 * Puts a boolean value into the scoped data storage hashmap.
	 */
	public void putBoolean(Object name,boolean value)
	{
		put(name,value?Boolean.TRUE:Boolean.FALSE);
	}

  	/**
  	 * Gets a PrepStatement by statement name from the current properties.
  	 */
	public PrepStatement getPrepStatement(String name)
	{
		return (PrepStatement) get(name);
	}

  	/**
  	 * Gets a ResultSet by the statement name from the current properties.
  	 */
	public ResultSet getResultSet(String name)
	{
		// This takes two lookups. The name yields the PrepStatement, and that object is itself the
		// key for its ResultSet, as doSelect stores it. The result is null if either is absent.
		return (ResultSet) get(getPrepStatement(name));
	}

	// package-private
	void push()
	{
		// first push the old current properties
		propertyStack.push(currentProperties);

		// allocate a new hash map that initially contains an additional
		// copy of all the elements.
		HashMap newProps = new HashMap(currentProperties);
		// Later puts go into the copy, so pop discards them and the caller's level is unchanged.
		// The copy is shallow, so the stored objects themselves are shared.
		currentProperties = newProps;
	}

	// package-private
	void pop()
	{
		// A pop with an empty stack keeps the current level instead of throwing
		// EmptyStackException.
		if (!propertyStack.isEmpty())
		{
			currentProperties = (HashMap) propertyStack.pop();
		} // fi
	}

  	/**
  	 * Sends dump of the stack to System.out
  	 */
	public void dump()
	{
        System.out.println("Client Data: \n" + clientData.toString());
        System.out.println("\nCurrent Properties: \n" + currentProperties.toString());
        System.out.println("\nStack: \n" + propertyStack.toString());
    }

	public String toString()
	{
		return super.toString();
	}

	public void finalize() throws Throwable
	{
		// Reports destruction to RTWatchDog before running the superclass finalizer.
		RTWatchDog.dtor(this);
		super.finalize();
	}

}
