/*
 * Looks up a DataSource by service name through the Spring Cloud connector, optionally memoizing
 * it in a caller-supplied concurrent map so repeated lookups reuse one instance.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DataSourceFactory;
import com.lanladex.ta.aa.dao.exceptions.MetadataException;

import java.util.concurrent.ConcurrentMap;

import javax.sql.DataSource;

import org.springframework.cloud.Cloud;
import org.springframework.cloud.CloudFactory;

public class VcapDataSourceFactory implements DataSourceFactory {

	public DataSource getDataSource(String dataSourceName) throws MetadataException {
		// A null cache means every call builds a fresh connector.
		return getDataSource(dataSourceName, null);
	}

	@Override
	public DataSource getDataSource(String dataSourceName, ConcurrentMap<String, DataSource> cache) throws MetadataException {
		DataSource dataSource = null;
		try {
			if(cache != null) dataSource = cache.get(dataSourceName);
			if(dataSource == null){
				CloudFactory cloudFactory = new CloudFactory();
				Cloud cloud = cloudFactory.getCloud();		
				dataSource = cloud.getServiceConnector(dataSourceName, DataSource.class, null);		
				if(cache != null){
					// Two threads can both miss and build a DataSource; putIfAbsent keeps the
					// first one stored, and the loser returns that shared instance instead of its
					// own.
					DataSource existing = cache.putIfAbsent(dataSourceName, dataSource);
					if(existing != null) dataSource = existing;
				}		
			}
			return dataSource;
		}
		catch(Exception e){
			throw new MetadataException(e.getMessage(),e);
		}
	}

}
