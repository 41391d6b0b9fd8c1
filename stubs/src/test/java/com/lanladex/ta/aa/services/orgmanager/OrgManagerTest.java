package com.lanladex.ta.aa.services.orgmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * OrgManagerProxy queries on the JNDI data source jdbc/SS.SH.ORG-STRUCT.003, Informix SQL
 * (OUTER joins) run by the Informix stand-in over H2, with the shipped DDL.
 */
public class OrgManagerTest {

	static final String URL = "jdbc:sequelink://127.0.0.1:4004/[Informix];Database=qaorgstruct";

	/** The container's naming context: java:comp/env/jdbc/SS.SH.ORG-STRUCT.003 and nothing else. */
	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> env) {
			// The env argument is ignored, and each call builds a new DataSource and Context.
			final DataSource ds = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] {DataSource.class}, (p, m, a) -> {
						// Only getConnection is answered, and it ignores any user and password
						// arguments, always opening URL; every other DataSource method throws
						// UnsupportedOperationException.
						if (m.getName().equals("getConnection"))
							return DriverManager.getConnection(URL);
						throw new UnsupportedOperationException(m.getName());
					});
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Context.class},
					(p, m, a) -> {
						// Only a String equal to this one name is found, so a lookup through a
						// Name object fails too.
						if (m.getName().equals("lookup") && "java:comp/env/jdbc/SS.SH.ORG-STRUCT.003".equals(a[0]))
							return ds;
						if (m.getName().equals("close"))
							return null;
						// Apart from that lookup and close, which does nothing, every Context
						// method throws NameNotFoundException, including getEnvironment, which
						// Context defines to return the environment.
						throw new javax.naming.NameNotFoundException(String.valueOf(a == null ? m.getName() : a[0]));
					});
		}
	}

	@BeforeClass
	public static void load() throws Exception {
		System.setProperty("sequelink.h2.dir", "mem");
		Class.forName("intersolv.jdbc.sequelink.SequeLinkDriver");
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		String ddl;
		try (InputStream in = OrgMgrDataAccess.class.getResourceAsStream("orgstruct.sql")) {
			ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			for (String stmt : ddl.replaceAll("(?m)^--.*$", "").split(";"))
				if (stmt.trim().length() > 0)
					s.execute(stmt);
			for (String row : new String[] {
					"INSERT INTO bu_typ VALUES (1, 'N', 'CRP'), (2, 'N', 'RGN'), (3, 'Y', 'STR')",
					"INSERT INTO n_bu_typ VALUES (1, 'en_US', 'Corporation', 'Corp', 'CRP'), (3, 'en_US', 'Store', 'Store', 'STR')",
					"INSERT INTO n_line_of_bus VALUES (10, 'en_US', 'RTL', 'Retail', 'Retail stores')",
					"INSERT INTO epr_bu VALUES ('ORG1', 1, 'Home Retail', 'Home Retail', 'HR', 5, 'ORG1', DATE '2000-01-01', DATE '2099-12-31', 10),"
							+ " ('RGN1', 2, 'South Region', 'South', 'SR', 5, 'RGN1', DATE '2000-01-01', DATE '2099-12-31', 10),"
							+ " ('ST0123', 3, 'Store 123', 'St 123', 'S123', 5, '0123', DATE '2001-05-01', DATE '2099-12-31', 10)",
					"INSERT INTO epr_org VALUES ('ORG1', 5, 'Y')",
					"INSERT INTO n_os_role VALUES (100, 'en_US', 'Operations', 'Ops', 'OPS')",
					"INSERT INTO org_os VALUES (1, 'ORG1', 100), (2, 'ORG1', 200)",
					"INSERT INTO os_lvl_bu_typ VALUES (1, 1, 2), (1, 2, 3)",
					"INSERT INTO os_bu_typ VALUES (1, 2, 1), (1, 3, 2)",
					"INSERT INTO os_bu VALUES (1, 'RGN1', 'ORG1')",
					"INSERT INTO os_bu_lvl VALUES (1, 'ST0123', 'RGN1', 1)"})
				s.execute(row);
		}
	}

	@AfterClass
	public static void unload() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
	}

	@Test(timeout = 30000)
	public void orgStructureQueries() throws Exception {
		OrgManagerProxy org = new OrgManagerProxy();
		Locale us = Locale.US;
		assertEquals("Home Retail", org.getOrgs(1, us)[0].getName());
		assertNull(org.getOrgs(2, us));
		assertEquals("HR", org.getOrg("ORG1", us).getAbbreviatedName());

		// the OUTER join keeps role 200, which has no text in en_US
		OrgRole[] roles = org.getOrgRoles("ORG1", us);
		assertEquals(2, roles.length);
		assertEquals("Operations", org.getOrgRole("ORG1", 100, us).getName());

		OrgRoleLevel[] levels = org.getOrgRoleLevels("ORG1", 100, us);
		assertEquals(2, levels.length);
		assertEquals(2, levels[0].getBusinessUnitType().getBusinessUnitTypeCode());
		assertEquals("Store", levels[1].getBusinessUnitType().getDescription());

		assertEquals("RGN1", org.getTopBusinessUnits("ORG1", 100, us)[0].getID());
		BusinessUnit store = org.getChildBusinessUnits("ORG1", 100, "RGN1", 3, us)[0];
		assertEquals("ST0123", store.getID());
		assertEquals("RGN1", org.getParentBusinessUnits("ORG1", 100, "ST0123", us)[0].getID());
		assertEquals("Store 123", org.getBusinessUnit("ST0123", us).getName());
		assertEquals("ST0123", org.getBusinessUnit("0123", "STR", us).getID());
		assertEquals("RTL", store.getLOBTypeCode(us).get(1));

		BusinessUnitType region = org.getBusinessUnitType(2, us);
		assertEquals("N", region.getPhysicalLocationIndicator());
		assertEquals("Y", org.getBusinessUnitType("STR", us).getPhysicalLocationIndicator());
	}
}
