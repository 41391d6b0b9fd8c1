/*
 * Accepts TCP connections for the batch service and hands each one to a BatchServiceServer on its
 * own named thread. The constructor reads batch.service.port (default 6601), binds a ServerSocket
 * and starts run on a new thread, so listening begins once the object is built. run loops on
 * accept until _run turns false, either through stopRunning or after an accept error, and then
 * closes the server socket.
 */
package com.lanladex.ta.aa.services.batch;

import com.lanladex.ta.aa.exceptions.services.batch.BatchException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.net.ServerSocket;
import java.net.Socket;

public class BatchServiceListener
    implements
    java.lang.Runnable,
    com.lanladex.ta.aa.services.batch.BatchServiceListenerMBean
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/services/batch/BatchServiceListener.java_v   1.2   20 Apr 2000 16:59:14   dev01  $";

    public static final String RCS_REVISION = "$Revision:   1.2  $";

    /**
     * Numbers the per-request threads; only the listener thread reads or changes it.
     */
    private int _nextIdNumber = 0;

    private int _thePort;

    private ServerSocket _theServerSocket = null;

    /**
     * Volatile, so the run loop sees a false value written by stopRunning on another thread.
     */
    private volatile boolean _run = true;

    private Thread _listenerThread;

    private Logger _logger =
        LogFactory.getLogger(getClass().getName());

    public BatchServiceListener ()
        throws BatchException
    {
        super ();

        if (_logger.isActive())
            _logger.debug(this, "ctor");

        _thePort = TAAAResourceManager.getProperty("batch.service.port", 6601);

        if (_logger.isActive())
            _logger.info(this, "Starting BatchService on port " + _thePort);
            
        // A bind failure, such as a port already in use, is logged as fatal and wrapped in
        // BatchException, and no thread is started.
        try 
        {
            _theServerSocket = new ServerSocket(_thePort);
        } 
        catch (java.io.IOException ex)
        {
            _logger.fatal(this, ex, ex);
            throw new BatchException(ex);
        }
        catch (Throwable ex)
        {
            _logger.fatal(this, ex, ex);
            throw new BatchException(ex);
        }
        
        if (_logger.isActive())
            _logger.info(this, "Starting BatchService thread...");

        // Started only after the socket is bound, so run never sees a null server socket.
        _listenerThread = new Thread(this);
        _listenerThread.start();

        if (_logger.isActive())
           _logger.info(this, "BatchService listening....");
    }

    /**
     * This continuously loops accepting connection requests and building the
     * server objects to handle them
     */
    public void run()
    {
        while (_run)
        {
            try 
            {
                if (_logger.isActive())
                    _logger.debug(this, "Waiting for request...");

                // Blocks here; when stopRunning closes the socket, accept throws IOException,
                // which ends the loop.
                Socket request = _theServerSocket.accept();
                String id = getNextID();

                if (_logger.isActive())
                    _logger.debug(this, "batch request thread " +
                        id + " created");

                Thread runThread = 
                    new Thread(new BatchServiceServer(request), id);
                
                runThread.start();            
            } 
            catch (java.io.IOException ex)
            {
                if (_logger.isActive())
                   _logger.fatal(this, ex, ex);

                // Any accept error stops the listener for good; there is no retry.
                _run = false;
            }
        }

        // After stopRunning this closes the socket a second time, which ServerSocket treats as a
        // no-op.
        closeServerSocket();
    }

    /**
     * Package-private; it ends the loop by closing the socket under a blocked accept.
     */
    void stopRunning()
    {
        _run = false;
        closeServerSocket();
    }

    private void closeServerSocket()
    {
        try
        {
            _theServerSocket.close();
        }
        catch (java.io.IOException ex)
        {
            if (_logger.isActive())
                _logger.debug(this, "Error closing server socket: " + ex);
        }
    }
    
    private final String getNextID()
    {
        // The counter is incremented before use, so the first thread is BatchServiceThread_1.
        return "BatchServiceThread_"+(++_nextIdNumber);
    }

    /**
     * Adds nothing to Object.toString.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(super.toString());
        
        return (buff.toString());
    }

    public void finalize ()
        throws Throwable
    {
		if (_logger.isActive())
			_logger.debug(this, "dtor");

        super.finalize ();
    }
}
