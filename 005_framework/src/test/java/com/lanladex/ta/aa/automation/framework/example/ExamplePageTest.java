/*
 * servePage starts an HttpServer on the loopback address and a free port, answers every path with
 * one fixed page, and stores the server's address in the inherited URL field. The pages provider
 * reads each row of the Example sheet into a PageData. Each test call opens a client for the
 * browser and the row's scenario, logs the title as a report step whose pass flag is the title
 * check, then asserts the h1 count and the title.
 */
package com.lanladex.ta.aa.automation.framework.example;

import com.lanladex.ta.aa.automation.framework.components.SeleniumTestNGTest;
import com.lanladex.ta.aa.automation.framework.loader.DataAlias;
import com.lanladex.ta.aa.automation.framework.loader.TestDataLoader;
import com.lanladex.ta.aa.automation.framework.util.AutomationException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.openqa.selenium.By;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/**
 * Example of a test written on the framework: Test_Suite.xlsx lists it with its ALM ids and
 * browsers; each row of the "Example" sheet of Test_Data.xlsx opens a page served here on
 * loopback and checks its title and its number of h1 headings.
 */
public class ExamplePageTest extends SeleniumTestNGTest {

	private HttpServer server;

	@BeforeClass
	public void servePage() throws IOException {
		byte[] page = "<html><head><title>Example home</title></head><body><h1>Example</h1></body></html>"
				.getBytes(StandardCharsets.UTF_8);
		// Port 0 picks a free port, which is read back when URL is built; backlog 0 leaves the
		// system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			// The declared length is the page's exact byte count.
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * alwaysRun stops the server even when tests fail or are skipped.
	 */
	@AfterClass(alwaysRun = true)
	public void stopServer() {
		server.stop(0);
	}

	@DataProvider(name = "pages")
	public Object[][] pages() {
		return TestDataLoader.getData(getClass(), "Example", PageData.class);
	}

	@Test(dataProvider = "pages")
	public void pageShowsItsTitle(String browser, PageData data) throws AutomationException {
		initializeClient(browser, data.getScenario());
		String title = client.getDriver().getTitle();
		// The step is logged before the asserts, so a wrong title still shows in the report as a
		// failed step.
		client.getReport().logTestStep("Read the title", "Title: " + title, title.equals(data.getTitle()), true);
		Assert.assertEquals(client.getDriver().findElements(By.tagName("h1")).size(), data.headings);
		Assert.assertEquals(title, data.getTitle());
	}

	/** One row of the "Example" sheet. */
	public static class PageData {

		/**
		 * Binds the sheet's Scenario column to this field.
		 */
		@DataAlias(name = "Scenario")
		private String scenario;

		private String title;

		/**
		 * There is no getter; pageShowsItsTitle reads the field directly, which the enclosing
		 * class may do with a nested class's private field.
		 */
		private int headings;

		public String getScenario() {
			return scenario;
		}

		public void setScenario(String scenario) {
			this.scenario = scenario;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setHeadings(int headings) {
			this.headings = headings;
		}
	}
}
