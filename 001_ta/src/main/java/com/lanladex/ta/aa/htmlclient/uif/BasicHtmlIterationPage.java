/*
 * Holds items copied from an Enumeration and hands them out a page of max items at a time. current
 * marks the exclusive end of the page shown. setup starts it before the first page, and each
 * getData call moves it by max, then builds an IterationData view over the shared Vector.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlEnumeration;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlIterationPage;
import com.lanladex.ta.aa.resources.BasicResource;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public abstract class BasicHtmlIterationPage extends BasicResource implements HtmlIterationPage {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/BasicHtmlIterationPage.java_v   1.1   May 15 2000 18:38:54   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	private Vector dataObject = new Vector();
	private int current;
	private int max;
	private int maxCurrent;
	
	protected void setup(Enumeration data, int max)
	{
		current = 0;
		this.max = max;
		
		// put table into vector
		if(data != null)
		{
			// A null Enumeration keeps whatever items the page already held.
			dataObject = new Vector();
			while(data.hasMoreElements())
			{
				dataObject.addElement(data.nextElement());
			}
		}
		
		// set max
		maxCurrent = ((dataObject.size() + ((2*max)-1))/max)*max;
	}
	
	public boolean isFinished(int direction)
	{
		// FORWARD pages forward, anything else pages back
		if(direction == FORWARD)
		{
			if(current < dataObject.size()) return(false); // iterator greater than then max, special case
		}
		else
		{
			if((current-max) > 0) return(false); // normal is less than 0
		}
		return(true);
	}
	
	protected Enumeration getCurrentData()
	{
		// Covers items current-max up to current, capped at the list size. With 25 items and
		// current 30 that is 20 to 25. The result is null when current is 0 or the page starts
		// past the last item.
		return ( ((current-max) < dataObject.size() && current > 0) ? 
				new IterationData((current-max), (dataObject.size() < current ? dataObject.size() : current)) : null);
	}
	
	protected Enumeration getData(int direction)
	{
		if(direction == FORWARD)
		{
			current += max;
			if(current > maxCurrent) current = maxCurrent;
		}
		else
		{
			current -= max;
			if(current < 0) current = 0;
		}
		return(getCurrentData());
	}
	
	class IterationData implements HtmlEnumeration
	{
		int start;
		int current;
		int end;
		
		IterationData(int start, int end)
		{
			this.start = start;
			this.end = end;
			current = this.start;
		}
		public boolean hasMoreElements()
		{
			if(current < end) return(true);
			return(false);			
		}
		
		public Object nextElement()
			throws NoSuchElementException
		{
			if(current < end)
			{
				return(dataObject.elementAt(current++));	
			}
			throw new NoSuchElementException();
		}
		
		public void reset()
		{
			current = start;
		}
	}

}
