package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.MetadataException;

import java.util.concurrent.ConcurrentMap;

import javax.sql.DataSource;

/**
 *	DataSourceFactory components supply the DataSource objects used by the DAO.
 *
 *   factory.getDataSource(jndiName, closedDataSources);
 *
 * Where        jndiName is set to either null, empty string, or something that you want to use to
 *              get the Java-based "known" DataSource via JNDI lookup.
 *
 * closedDataSources is a Map that stores the list of DataSources which are already closed and
 *              should NOT be asked again.
 *
 */
public interface DataSourceFactory {

	/**
	 * Gets the DataSource from the given object.
	 *
	 * @param	dataSourceName - the name by which the DataSource is addressed (if required by the implementation).
	 * @param closedDataSources is a Map of java.sql.DataSource objects which should not be re-applied for connections.
	 *
	 * @return the DataSource object for use in the creation of a new Query.
	 *
	 * @throws MetadataException if something is incorrectly configured or malformed OR if the DataSource could not be created at this time
	 */
	public abstract javax.sql.DataSource getDataSource(String dataSourceName, ConcurrentMap<String, DataSource> closedDataSources) throws MetadataException; 

}
