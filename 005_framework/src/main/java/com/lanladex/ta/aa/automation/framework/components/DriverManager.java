/*
 * Builds a local or grid-backed Selenium WebDriver for one browser name. The constructor fixes the
 * name. getCapabilities turns it into DesiredCapabilities, and for local IE or Chrome runs it
 * points the driver-binary property at a configured file. loadDriver reads remote.execution to
 * choose between a RemoteWebDriver at selenium.grid.url and a local driver class. A name matching
 * no BROWSER value yields null capabilities and a null driver.
 */
package com.lanladex.ta.aa.automation.framework.components;

import com.lanladex.ta.aa.automation.framework.util.AutomationException;
import com.lanladex.ta.aa.automation.framework.util.AutomationUtil;
import com.lanladex.ta.aa.automation.framework.util.Config;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

public class DriverManager {

	/**
	 * Browser names are compared against value() with exact, case-sensitive equals, so "chrome"
	 * matches no branch.
	 */
	public static enum BROWSER {
		IE("IE"), FIRE_FOX("Firefox"), CHROME("Chrome");

		private String value;

		private BROWSER(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	/**
	 * Returned by TestCase.getBrowser when its browser field is null; it is read once, when the
	 * class loads.
	 */
	public static String DEAFULT_BROWSER = Config.getDefaultValue("default.browser");

	private String browser;

	public DriverManager(String browser) {
		this.browser = browser;
	}

	private DesiredCapabilities getCapabilities(boolean isRemote) {
		DesiredCapabilities capabilities = null;
		if (browser.equals(BROWSER.IE.value())) {
			// The driver-binary location is set only for local runs, because a remote grid session
			// does not read this JVM's system properties.
			if (!isRemote){
				File file = new File(Config.getDefaultValue("ie.driver.location"));
				System.setProperty("webdriver.ie.driver", file.getAbsolutePath());
			}
			capabilities = DesiredCapabilities.internetExplorer();
			capabilities.setCapability("ie.ensureCleanSession", true);
			capabilities.setJavascriptEnabled(true);
		} else if (browser.equals(BROWSER.FIRE_FOX.value())) {
			capabilities = DesiredCapabilities.firefox();
			capabilities.setJavascriptEnabled(true);
		} else if (browser.equals(BROWSER.CHROME.value())) {
			if (!isRemote){
				File file = new File(Config.getDefaultValue("chrome.driver.location"));
				System.setProperty("webdriver.chrome.driver", file.getAbsolutePath());
			}
			capabilities = DesiredCapabilities.chrome();
			capabilities.setJavascriptEnabled(true);
			// Browser arguments from chrome.arguments, comma separated; Chromium run as root
			// starts only with --no-sandbox.
			String chromeArguments = Config.getDefaultValue("chrome.arguments");
			if (!AutomationUtil.isEmpty(chromeArguments)) {
				ChromeOptions options = new ChromeOptions();
				// The split is on commas only, so "--headless,--no-sandbox" gives two arguments;
				// spaces around a comma stay part of the argument.
				options.addArguments(chromeArguments.split(","));
				capabilities.setCapability(ChromeOptions.CAPABILITY, options);
			}
		}
		return capabilities;
	}

	public WebDriver loadDriver() throws AutomationException {
		WebDriver driver = null;
		DesiredCapabilities capabilities = null;
		try {
			// parseBoolean is true only for "true" in any letter case, so a missing or other value
			// selects a local driver.
			boolean isRemote = Boolean.parseBoolean(Config.getDefaultValue("remote.execution"));
			if(isRemote){
				capabilities = getCapabilities(true);
				driver = new RemoteWebDriver(new URL(Config.getDefaultValue("selenium.grid.url")),capabilities);
			}else{
				capabilities = getCapabilities(false);
				if (browser.equals(BROWSER.IE.value())) {
					driver = new InternetExplorerDriver(capabilities);
				} else if (browser.equals(BROWSER.FIRE_FOX.value())) {
					driver = new FirefoxDriver(capabilities);
				} else if (browser.equals(BROWSER.CHROME.value())) {
					driver = new ChromeDriver(capabilities);
				} 
			}
			// Cookies are cleared and the window maximized for remote and local drivers alike;
			// both steps are skipped when no branch matched.
			if(driver!=null){
				driver.manage().deleteAllCookies();
				driver.manage().window().maximize();
			}
			return driver;
		} catch (MalformedURLException me) {
			throw new AutomationException("Unable to Load Selenium Driver", me);
		}
	}
}
