package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * DAFPool
 * <p/>
 * <b> Description: </b></br>
 * This class is responsible for providing a data structure to contain
 * dataservice connection information utilized by the data access
 * framework for the pooling of JDBCConnections.
 * </p>
 *
 * @version $Revision:   1.1  $
 * @date $Date:   03 Apr 2002 11:17:20  $
 */
@SuppressWarnings("unchecked")
class DAFPool implements Cloneable, Runnable {
    /**
     * One pool slot: the lookup key, its connection and the time in milliseconds it was last
     * stored or read.
     */
    class DAFPoolElement {
        public Object key;
        public DatastoreConnection data;
        public long timeStamp;

        DAFPoolElement(Object key, DatastoreConnection data) {
            this.key = key;
            this.data = data;
            this.updateTimeStamp();
        }

        final void updateTimeStamp() {
            timeStamp = System.currentTimeMillis();
        }

        /**
         * Strictly earlier only, so two elements with equal timestamps are not older than each
         * other.
         */
        final boolean isOlderThan(DAFPoolElement el) {
            if (this.timeStamp < el.timeStamp)
                return true;
            else
                return false;
        }

        final boolean isOlderThan(long timestamp) {
            if (this.timeStamp < timestamp)
                return true;
            else
                return false;
        }

        public String toString() {
            return key.toString() + "=" + data.toString() + " @ " + timeStamp;
        }

        /**
         * The copy shares the same key and connection objects. The constructor stamps the current
         * time, so the original timestamp is copied back afterwards.
         */
        protected Object clone() {
            DAFPoolElement entry = new DAFPool.DAFPoolElement(key, data);
            entry.timeStamp = this.timeStamp;
            return entry;
        }
    } // innerclass Pool Element
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/dataservice/DAFPool.java_v   1.1   03 Apr 2002 11:17:20   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    private int maxSize;
    private DAFPoolElement[] elements;

    private Thread myThread = null;
    private boolean running = false;

    /**
     * Ages in milliseconds: 60,000, 3,600,000 and 86,400,000. All fit in an int.
     */
    static public final int AGE_ONE_MINUTE = 60 * 1000;
    static public final int AGE_ONE_HOUR = AGE_ONE_MINUTE * 60;
    static public final int AGE_ONE_DAY = AGE_ONE_HOUR * 24;

    /**
     * Creates a DAFPool with a default size of 5
     */
    DAFPool() {
        this(5);
    }

    /**
     * Creates a DAFPool with a given initial size
     *
     * @param size int
     */
    DAFPool(int size) {
        // The capacity is fixed here and never grows; a full pool evicts instead.
        maxSize = size;
        elements = new DAFPoolElement[size];
        // Every pool built through this constructor starts its own sweeper thread at once.
        myThread = new Thread(this);
        running = true;
        myThread.start();
    }

    /**
     * Constructor designed for cloning.
     *
     * @param elems DAFPoolElement[]
     */
    private DAFPool(DAFPoolElement[] elems) {
        // The clone gets an array of the same length, so empty slots keep their positions.
        this.elements = new DAFPoolElement[elems.length];
        this.maxSize = elems.length;
        int i = this.elements.length;

        while (i-- > 0)
            this.elements[i] = (elems[i] != null) ? (DAFPoolElement) elems[i].clone() : null;
        // No thread is started for a clone, so its entries leave only through remove, put eviction
        // or an explicit cleanUp.
        this.running = false;
    }

    /**
     * Run method to periodically sweep through the elements (every hour by
     * default) and remove elements that are older than the configured age
     * (1 hour by default).
     */
    public void run() {
        // wait releases this pool's monitor, so other synchronized methods can run while the
        // sweeper sleeps. Both properties are looked up again on every pass.
        while (running) {
            synchronized (this) {
                try {
              /*
              * Cleanup the connections every hour.
              */
                    this.wait(TAAAResourceManager.getProperty("daf.sweep.wait", AGE_ONE_HOUR));
                } catch (InterruptedException e) {
                    running = false;
                    Thread.currentThread().interrupt();
                    return;
                }
                // Runs while still holding the monitor, so no put or get can interleave with the
                // sweep.
                this.cleanUp(TAAAResourceManager.getProperty("daf.sweep.age", AGE_ONE_HOUR));
            }
        }
    }

    /**
     * Returns the number of elements in this DAFPool
     *
     * @return int
     */
    public synchronized int size() {
        // Counts occupied slots; the capacity is elements.length.
        int count = 0;
        for (int i = 0; i < elements.length; i++) if (elements[i] != null) count++;
        return count;
    }

    /**
     * Tests if this DAFPool has no elements.
     *
     * @return boolean - true if the pool is empty.
     */
    public synchronized boolean isEmpty() {
        for (int i = 0; i < elements.length; i++)
            if (elements[i] != null) return false;
        return true;
    }


    /**
     * Return an enumeration of all the keys in the pool.
     *
     * @return java.util.Enumeration
     * @see java.util.Enumeration
     */
    public synchronized Enumeration keys() {
        // Copies the keys into a new Vector, so later puts and removes do not change the returned
        // enumeration.
        Vector keys = new Vector();
        for (int i = 0; i < elements.length; i++)
            if (elements[i] != null) keys.addElement(elements[i].key);
        return keys.elements();
    }

    /**
     * Test if the DAFPool this key bound to a connection.
     *
     * @param key java.lang.Object
     * @return boolean - true if this key is in the DAFPool.
     * false otherwise.
     */
    public synchronized boolean containsKey(Object key) {
        // Keys match through equals, so key classes need a consistent equals.
        for (int i = 0; i < elements.length; i++) if (elements[i] != null && elements[i].key.equals(key)) return true;
        return false;
    }

    /**
     * Return an enumeration of data in this DAFPool.
     *
     * @return java.util.Enumeration
     * @see java.util.Enumeration
     */
    public synchronized Enumeration elements() {
        Vector data = new Vector();
        for (int i = 0; i < elements.length; i++) if (elements[i] != null) data.addElement(elements[i].data);
        return data.elements();
    }

    /**
     * Return a connection associated with a key in this DAFPool.
     * or null if key is not associated with a connection
     *
     * @param key - an object that was used as a key
     * @return java.lang.Object - a datastore connection.
     */
    public synchronized Object get(Object key) {
        // A null key must not reach find, where null means "first free slot".
        if (key == null) return null;
        int index = find(key);
        if (index != -1) {
            // Reading refreshes the timestamp, which keeps this entry out of both the sweep and
            // eviction.
            elements[index].updateTimeStamp();
            return elements[index].data;
        } else
            return null;
    }

    /**
     * Put a datastore connection with a given key into this DAFPool.
     *
     * @param key java.lang.Object
     * @param value DatastoreConnection
     * @return java.lang.Object - the old value of the key if exists.
     * @exception NullPointerException
     */
    public synchronized Object put(Object key, DatastoreConnection value) {
        int index;

        // Null keys are refused because find(null) searches for free slots instead of keys.
        if (key == null) throw new NullPointerException("key can not be null");
        if (value == null) throw new NullPointerException("value can not be null");

        // find if the key is in use
        if ((index = find(key)) != -1) {
            // The replaced connection is returned unclosed; the caller owns it from here.
            Object oldVal = elements[index].data; // the old value
            elements[index].data = value;
            elements[index].updateTimeStamp();
            return oldVal;
        }

        /*
        * Key not in use; find an unused slot and use it.
        */
        index = find(null);

        /*
        * No pool spot has been found, find oldest unused connection and
        * use it instead.
        */
        if (index == -1) {
            // Pool is full: pick the slot with the oldest timestamp. On ties the later slot wins,
            // e.g. stamps 300, 100, 100 select slot 2.
            index = 0;
            for (int i = 0; i < elements.length; i++)
                if (elements[i] != null && elements[index] != null && !elements[index].isOlderThan(elements[i]))
                    index = i;
        }

        // Held so the evicted connection can be closed after its slot is reused.
        DAFPoolElement dpe = elements[index];

        elements[index] = new DAFPoolElement(key, value);
        /*
        * If a former element is not null make sure to close the connection
        */
        if (dpe != null && dpe.data instanceof JDBCConnection) {
            try {
                ((JDBCConnection) dpe.data).close();
            } catch (DataServiceException dse) {
                LogFactory.getLogger(this.getClass().getName()).warning(this, dse);
            }
        }
        return null;

    }

    /**
     * Returns the index of the element of the key specified.
     *
     * @param key java.lang.Object
     * @return int - the index of the element or -1 if key was not found.
     */
    private int find(Object key) {
        // Not synchronized itself; every caller is a synchronized method.
        for (int i = 0; i < elements.length; i++) {
            if (key == null) {
                if (elements[i] == null) return i;
            } else if (elements[i] != null && ((elements[i].key).equals(key))) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Removes the DatastoreConnection corresponding to the given key
     * and returns it, or returns null if the key is not in the pool.
     *
     * @param key java.lang.Object
     * @return java.lang.Object
     */
    public synchronized Object remove(Object key) {
        // The removed connection is not closed; it is handed back to the caller.
        if (key == null) return null;
        Object data = null;
        int index;
        if ((index = find(key)) != -1) {
            data = elements[index].data;
            elements[index] = null;
        }
        return data;
    }

    public String toString() {
        return "DAFPool: " + maxSize;
    }

    /**
     * Cleans up old connections older than the given age expressed
     * in milliseconds.
     *
     * @param age long
     */
    public synchronized void cleanUp(long age) {
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        // Cutoff time. With now = 10,000,000 and age = 3,600,000, entries last touched before
        // 6,400,000 are swept.
        long before = System.currentTimeMillis() - age;

        for (int i = 0; i < elements.length; i++)
            if (elements[i] != null && elements[i].isOlderThan(before)) {
                DAFPoolElement el = elements[i];
                // The slot is freed before closing, so the entry is gone even if close throws.
                elements[i] = null;
                if (logger.isActive()) {
                    logger.debug(this, "DAFPoool: cleaning " + el.data.toString());
                }
                if (el.data instanceof JDBCConnection) {
                    try {
                        if (logger.isActive()) {
                            logger.debug(this, "DAFPoool: closing " + el.data.toString());
                        }
                        ((JDBCConnection) el.data).close();
                    } catch (DataServiceException dse) {
                        logger.warning(this, dse);
                    }
                }
            }
    }

    /**
     * Create a clone of this DAFPool.  Put in clones of all the elements
     *
     * @return java.lang.Object
     */
    public synchronized Object clone() {
        // The clone's elements point to the same connection objects, so closing one through either
        // pool affects both.
        return new DAFPool(this.elements);
    }
}
