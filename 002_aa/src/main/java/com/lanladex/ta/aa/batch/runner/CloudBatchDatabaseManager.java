/*
 * Creates or upgrades the batch tables with Flyway migrations when cloud services are bound and
 * the data source is MySQL or MariaDB. manageDB takes the data source name from a system property,
 * falling back to Sessions. It never throws: any failure is logged and printed, and the caller
 * carries on.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.basic.VcapDataSourceFactory;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.flywaydb.core.Flyway;
import org.flywaydb.core.api.MigrationInfo;

public class CloudBatchDatabaseManager {

	private static final String JAVABATCH_DB_NAME_OVERRIDE = "javaBatchDBNameOverride";

	protected static final Logger logger = Logger.getLogger(CloudBatchDatabaseManager.class);

	/**
	 *  Manage java batch db setup.
	 */
	public void manageDB () {
		String dataSourceName = System.getProperty(JAVABATCH_DB_NAME_OVERRIDE);
		if (dataSourceName == null  || dataSourceName.isEmpty()) {
			dataSourceName = "Sessions";
		}
		logger.debug("from getDataSource:begin dataasourceName="+dataSourceName);
		try {
			String vcapServices = System.getenv("VCAP_SERVICES");
			// An unset VCAP_SERVICES or an empty JSON object means no bound services, so setup is
			// skipped.
			if (vcapServices != null && !vcapServices.equalsIgnoreCase("{}")) {
				VcapDataSourceFactory vcapFactory = new VcapDataSourceFactory();
				DataSource dataSource = vcapFactory.getDataSource(dataSourceName);
				String url;
				// The connection is opened only to read the JDBC URL and is closed before
				// migration starts. The URL is lower-cased so the database check ignores case.
				try (Connection connection = dataSource.getConnection()) {
					url = connection.getMetaData().getURL().toLowerCase();
				}
				if(!url.contains("mysql") && !url.contains("mariadb")) {
					logger.debug("Automatic DB Setup Skiped: Not Mysql or MariaDB");
				} else {
					Flyway flyway = new Flyway();
					System.out.println("Attempting automatic db creation using datasource: " + dataSourceName);
					flyway.setDataSource(dataSource);
					for (MigrationInfo i : flyway.info().all()) {
						logger.debug("migrate task: " + i.getVersion() + " : " + i.getDescription()
								+ " from file: " + i.getScript());
					}
					flyway.migrate();
				}
			} else { 
				logger.debug("Automatic DB Setup Skiped: No VCAP_SERVICES found.");
			}
		} catch (Exception e1) {
			// eat it, and move on.
			logger.error("Error executing automated db setup: " + e1.getMessage(),e1);
			e1.printStackTrace();
		}

	}
}
