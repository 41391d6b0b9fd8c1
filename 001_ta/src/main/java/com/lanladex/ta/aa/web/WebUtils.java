/*
 * Picks a banner color for a user from the line-of-business unit above that user's business unit,
 * and writes a page that closes the browser window. getColorFor(UserProfile) asks
 * getLineOfBusinessFor for the unit, which lazily builds one shared org-manager proxy through
 * init() and then searches the unit's parents. The private getColorFor maps that unit's trimmed ID
 * to one of three colors. Failed lookups are counted in shared static state, and every failure
 * falls back to the orange default.
 */
package com.lanladex.ta.aa.web;

import com.lanladex.ta.aa.markup.html.HTMLConstants;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.services.orgmanager.BusinessUnit;
import com.lanladex.ta.aa.services.orgmanager.BusinessUnitType;
import com.lanladex.ta.aa.services.orgmanager.OrgManager;
import com.lanladex.ta.aa.services.orgmanager.OrgManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * General utility methods useful to web.
 */
public class WebUtils implements HTMLConstants {

	private static final String EXPO_CAMEL          = "CCCC99";

	private static final String HD_ORANGE           = "FF9933";

	private static final String VILLAGER_TEAL       = "336666";

	/**
	 * Business unit type code that marks a parent unit as the line of business.
	 */
	private static final int LINE_OF_BUSINESS       = 14;

	private static final String HOME_DEPOT_ORG_ID   = "1";

	private static final int OPERATIONS_ROLE_CD     = 1;

	private static final int MERCHANDISING_ROLE_CD  = 2;

	private static final String EXPO_BU_ID          = "7444962661623608720002MV";

	private static final String THD_CORE_BU_ID      = "7444962661623608720001MV";

	private static final String VILLAGER_BU_ID      = "7444962661623608720003MV";

	private static final String EMPTY = "";

	//
	// Class variables for OrgManagerProxy lookup
	//

	private static OrgManager  theOrgMan;

	/**
	 * Set before the proxy is built, so a throwing proxy constructor is not retried on later calls
	 * and theOrgMan stays null.
	 */
	private static boolean  theInitFlag  = false;

	/**
	 * Once this passes 2, that is after three failed lookups, every later lookup is skipped and
	 * callers get the default color.
	 */
	private static int      theErrorCount = 0;

	private static final String CLOSE_WINDOW = "<HTML><BODY onLoad=\"top.close()\"></BODY></HTML>";

	 static String getColorFor(UserProfile aUser) {
		return getColorFor(getLineOfBusinessFor(aUser));
	}

	private static String getColorFor(BusinessUnit aLineOfBusiness) {
		String color = HD_ORANGE;
		if ((aLineOfBusiness == null) || (aLineOfBusiness.getID() == null)) {
			return color;
		}

		// IDs are trimmed first, so a padded ID still matches one of the two known units; any
		// other ID gets HD_ORANGE.
		String bu_id = aLineOfBusiness.getID().trim();
		if (bu_id.equals(EXPO_BU_ID))
			color = EXPO_CAMEL;
		else
			if (bu_id.equals(VILLAGER_BU_ID))
				color = VILLAGER_TEAL;
			else
				color = HD_ORANGE;
		return color;
	}

	/**
	 * Synchronized so that concurrent first calls create only one proxy.
	 */
	private static synchronized void init() throws Exception {
		if (theInitFlag) {
			return;
		}

		theInitFlag = true;

		theOrgMan = new OrgManagerProxy();
	}

	private static BusinessUnit getLineOfBusinessFor(UserProfile aUser)
	{
		if ((aUser == null) || (theErrorCount > 2)) {
			return null;
		}

		BusinessUnit lineOfBiz = null;
		try {
			init();
			if (theOrgMan == null) {
				return null;
			}
			Locale loc = LocaleManager.parseLocale(aUser.getPreferredLanguage());

			String bu_id = aUser.getBusinessUnitID();
			BusinessUnit bu = null;
			// With no business unit ID, the unit is found from the location number and the type
			// code of the user's location type instead.
			if ((bu_id == null) || bu_id.trim().equals(EMPTY)) {
				BusinessUnitType type = theOrgMan.getBusinessUnitType(aUser.getLocationType(), loc);
				bu = theOrgMan.getBusinessUnit(aUser.getLocationNumber(), type.getBusinessUnitTypeCode(), loc);
			}
			else {
				bu = theOrgMan.getBusinessUnit(bu_id, loc);
			}
			// Only the first parent whose type code equals LINE_OF_BUSINESS is kept; if none
			// matches, null is returned and the default color applies.
			BusinessUnit[] parents = theOrgMan.getParentBusinessUnits(HOME_DEPOT_ORG_ID, MERCHANDISING_ROLE_CD, bu.getID(), loc);
			for (int i=0; i<parents.length; i++) {
				if (parents[i].getBusinessUnitType().getBusinessUnitTypeCode() == LINE_OF_BUSINESS) {
					lineOfBiz = parents[i];
					break;
				}
			}
		}
		catch(Exception exc) {
			theErrorCount++;
			System.err.println("Error using OrgManager to get line of business. Using default color for user.");
			System.err.println(exc + ": " + exc.getMessage());
			exc.printStackTrace();
		}

		return lineOfBiz;
	}

	/**
	 * Writes a page to the response that closes the browser window.
	 */
	public static void closeWindow(Response resp) throws IOException {
		HttpServletResponse response = resp.getResponse();
		response.setContentType("text/html");
		PrintWriter pw = response.getWriter();

		// The page's onLoad handler closes the top window as soon as the browser loads it.
		pw.println(CLOSE_WINDOW);		// NON-NLS

		pw.flush();
		pw.close();
	}
}
