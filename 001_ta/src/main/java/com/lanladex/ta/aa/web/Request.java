/*
 * Wraps an HttpServletRequest together with its servlet. When the cross-frame parameter is
 * present, its value is added as an extra parameter whose name and value are both that value.
 * getParameter, getParameterNames and getParameterValues fall back to it whenever the real request
 * lacks the name.
 */
package com.lanladex.ta.aa.web;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;

public class Request
{
	private HttpServletRequest mRequest;
	private Servlet mServlet;
	private Hashtable mFakeParams;
	private static final String FRAME_REQ = "WebApp_CROSS_FRAME_REQUESTOR_NAME";
	
	Request(HttpServletRequest aRequest, Servlet aServlet)
	{
		mRequest = aRequest;
		mServlet = aServlet;
		
		// handle cross-frame requests properly by faking a parameter
		String frameReq = aRequest.getParameter(FRAME_REQ);
		
		if (frameReq != null)
		{
			mFakeParams = new Hashtable();
			// e.g. WebApp_CROSS_FRAME_REQUESTOR_NAME=top makes getParameter("top") return "top".
			mFakeParams.put(frameReq, frameReq);
		}
	}
	
	/**
	 * Resolves the path through the context of the servlet passed to the constructor.
	 */
	public RequestDispatcher getRequestDispatcher(String aResource)
	{
		return mServlet.getServletConfig().getServletContext()
			.getRequestDispatcher(aResource);
	}
	
	public HttpServletRequest getRequest()
	{
		return mRequest;	
	}
	
	/**
	 * Real parameters win; the extra one is used only when the real value is null.
	 */
	public String getParameter(String name)
	{
		String param = mRequest.getParameter(name);

		if (param == null && mFakeParams != null)
		{
			param = (String) mFakeParams.get(name);
		}
		
		return param;
	}
	
	/**
	 * Yields all real names first, then the extra entries; Hashtable.elements returns values,
	 * which equal the keys here.
	 */
	private class ParamEnum implements Enumeration
	{
		private Enumeration mReal;
		private Enumeration mFake;
		
		ParamEnum(Enumeration aReal)
		{
			mReal = aReal;
			if (mFakeParams != null)
			{
				mFake = mFakeParams.elements();
			}
		}
		
		public boolean hasMoreElements()
		{
			boolean moreFakes = mFake != null && mFake.hasMoreElements();
			
			if (moreFakes || mReal.hasMoreElements())
				return true;
			else return false;
		}
		
		public Object nextElement()
		{
			if (mReal.hasMoreElements())
				return mReal.nextElement();
			else if (mFake != null && mFake.hasMoreElements())
				return mFake.nextElement();
			else
				throw new NoSuchElementException("Attempt to get an element out of an exhausted enumeration.");
		}
	}
	
	public Enumeration getParameterNames()
	{
		return new ParamEnum(mRequest.getParameterNames());
	}
	
	/**
	 * Returns the real array when there is one, otherwise a one-element array with the extra
	 * value, otherwise null.
	 */
	public String[] getParameterValues(String name)
	{
		String[] realVals = mRequest.getParameterValues(name);
		if (realVals != null) 
			return realVals;
		else
		{
			String[] fakeVals = null;
			if (mFakeParams != null)
			{
				String frameReq = (String) mFakeParams.get(name);
				if (frameReq != null)
				{
					fakeVals = new String[1];
					fakeVals[0] = frameReq;
				}
			}
			
			return fakeVals;
		}
	}

}
