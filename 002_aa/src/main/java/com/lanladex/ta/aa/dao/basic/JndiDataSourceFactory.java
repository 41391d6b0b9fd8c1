/*
 * Resolves a DataSource by name, checking the caller's cache before JNDI and storing what it finds
 * there for later calls. On a cache miss it looks the name up as given, falls back to the
 * java:comp/env-prefixed name when that finds nothing, and records the result with putIfAbsent.
 * Any failure, including a failed prefixed lookup, reaches the caller as a MetadataException.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DataSourceFactory;
import com.lanladex.ta.aa.dao.exceptions.MetadataException;

import java.util.concurrent.ConcurrentMap;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class JndiDataSourceFactory implements DataSourceFactory
    {
    /**
     * Created on first use by getDataSource and reused by every later call on this instance.
     */
    protected InitialContext context;
    
    /** Prefix tried when the plain JNDI lookup finds nothing */
    private static final String JNDI_PREFIX = "java:comp/env";
    
    @Override
    public DataSource getDataSource(String dataSourceName, ConcurrentMap<String, DataSource> cache)
            throws MetadataException
        {
        DataSource dataSource = null;
        try
            {
            if (context == null)
                {
                context = new InitialContext();
                }
            dataSource = cache.get(dataSourceName);
            if (dataSource == null)
                {
                try
                    {
                    dataSource = (DataSource) context.lookup(dataSourceName);
                    }
                catch (javax.naming.NameNotFoundException e)
                    {
                    dataSource = null;
                    }
                // A name that is not bound (or bound to null) triggers the prefixed lookup; for
                // jdbc/X it tries JNDI_PREFIX + "/jdbc/X".
                if (dataSource == null)
                    {
                    dataSource = (DataSource)context.lookup(JNDI_PREFIX + "/" + dataSourceName);
                    }
                // If another caller stored a DataSource under this name first, that one is
                // returned instead, so all callers end up with the same instance.
                DataSource existingDataSource = cache.putIfAbsent(dataSourceName, dataSource);
                if (existingDataSource != null)
                    {
                    dataSource = existingDataSource;
                    }
                }
            }
        catch (Exception e)
            {
            throw new MetadataException(e.getMessage(), e);
            }
        return dataSource;
        }
    }
