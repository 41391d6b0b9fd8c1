package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlPageRequest;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlUserSession;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * The page request handed to HtmlApplication.nextPage. The parameters of the
 * servlet request are copied when it is built, so the page request stays
 * usable (and serializable) after the servlet request is gone.
 */
public class UifHtmlPageRequest implements HtmlPageRequest
{
	private Hashtable parameters = new Hashtable();
	private UifHtmlUserSession userSession;

	public UifHtmlPageRequest(HttpServletRequest request, UifHtmlUserSession userSession)
	{
		this.userSession = userSession;
		Enumeration names = request.getParameterNames();
		while(names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			String[] values = request.getParameterValues(name);
			if(values != null)
			{
				parameters.put(name, values.clone());
			}
		}
	}

	public String getParameter(String name)
	{
		String[] values = getParameterArray(name);
		return(values == null || values.length == 0 ? null : values[0]);
	}

	public String[] getParameterArray(String name)
	{
		String[] values = (String[]) parameters.get(name);
		return(values == null ? null : values.clone());
	}

	public Hashtable getAllParameters()
	{
		Hashtable all = new Hashtable();
		Enumeration names = parameters.keys();
		while(names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			String value = getParameter(name);
			if(value != null)
			{
				all.put(name, value);
			}
		}
		return(all);
	}

	public HtmlUserSession getUserSession()
	{
		return(userSession);
	}
}
