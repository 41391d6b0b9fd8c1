package com.lanladex.ta.aa.services.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.interfaces.services.lookup.LookupServiceProxy;
import com.lanladex.ta.aa.interfaces.services.lookup.TaxRates;
import com.lanladex.ta.aa.interfaces.services.lookup.ZipCodeInfo;
import com.lanladex.ta.aa.exceptions.services.lookup.LookupServiceException;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.TestServers;
import com.lanladex.ta.stubs.rpc.SerialNumberServer;
import com.lanladex.ta.stubs.rpc.TaxServer;
import com.lanladex.ta.stubs.rpc.ZipCodeServer;

import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** LookupService_Impl through LookupServiceProxy against the zip, tax and serial stand-ins. */
public class LookupServiceTest {

	@BeforeClass
	public static void start() throws Exception {
		TestServers.portmapper();
		ZipCodeServer.main(new String[0]);
		TaxServer.main(new String[0]);
		SerialNumberServer.main(new String[0]);
		TAAAResourceManager.setProperty("host.SVR_ZIPCODE", "127.0.0.1");
		TAAAResourceManager.setProperty("host.SVR_TAXLOOKUP", "127.0.0.1");
		TAAAResourceManager.setProperty("service.rpchost", "127.0.0.1");
		TAAAResourceManager.setProperty("host.NLS", "en_US");
	}

	@Test(timeout = 30000)
	public void zipTaxSerialAndNls() throws Exception {
		LookupServiceProxy lookup = new LookupServiceProxy();

		ZipCodeInfo[] zips = lookup.getZipCode("30339");
		assertEquals(2, zips.length);
		assertEquals("ATLANTA", zips[0].cityName);
		assertEquals("COBB", zips[0].countyName);
		assertEquals("GA", zips[1].stateCode);
		assertEquals(0, lookup.getZipCode("99999", false).length);

		// the rate in effect on the day asked
		TaxRates old = lookup.getTaxRate(new GregorianCalendar(2015, 5, 1).getTime(), "30339", "Atlanta", "Cobb", "GA");
		assertEquals(0.06, old.getSalesTax(), 1e-9);
		TaxRates now = lookup.getTaxRate(new GregorianCalendar(2025, 5, 1).getTime(), "30339", "Atlanta", "Cobb", "GA");
		assertEquals(0.07, now.getSalesTax(), 1e-9);
		assertEquals(0.02, now.getLaborTax(), 1e-9);
		try {
			lookup.getTaxRate(new GregorianCalendar(2005, 0, 1).getTime(), "30339", "Atlanta", "Cobb", "GA");
			fail("no rate before 2010");
		} catch (LookupServiceException expected) {
		}

		int first = lookup.getSerialNumber("ord_hdr", "ord_nbr", "", "");
		assertEquals(first + 1, lookup.getSerialNumber("ord_hdr", "ord_nbr", "", ""));
		try {
			lookup.getSerialNumber("no_table", "no_col", "", "");
			fail("unknown table");
		} catch (LookupServiceException expected) {
		}

		assertEquals("en_US", lookup.getNLSValue());
	}
}
