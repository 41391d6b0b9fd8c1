/*
 * Splits a printed stack trace into its non-blank lines and reads the first frame line that starts
 * with at and is not a constructor frame. For at pkg.Cls.run(Cls.java:42) it sets m_class to
 * pkg.Cls, m_method to run and m_line to Cls.java:42; when there is no such line, all three stay
 * null. m_trace keeps every non-blank line, including those after that frame.
 */
package com.lanladex.ta.aa.appllog.bl;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Utility class which attempts to grab the 'top' element in the trace of the caller.
 */
class ApplLogException_CallerInfo implements Serializable {
	public String m_class;
	public String m_method;
	public String m_line;
	public LinkedList m_trace;
	
	public ApplLogException_CallerInfo(String trace) {
		String line =  null;
		String trimLine =  null;

		m_trace = new LinkedList();
		StringTokenizer st = new StringTokenizer(trace, "\n\r");
		 while(st.hasMoreTokens()) {
			line = st.nextToken();
			trimLine = line.trim();
			
			if(trimLine.length() > 0) {
				m_trace.add(line);
				if(trimLine.startsWith("at") && (trimLine.indexOf("<init>")==-1)){
					break;
				}
			}
			// Cleared on each pass, so it is non-null after the loop only when the break was
			// taken.
			trimLine = null;
		}
		if(trimLine != null) {
			int i =trimLine.indexOf("(");
			int j =trimLine.indexOf(")");
			if(i>=0 && j>=0 && i<j) {
				m_line = trimLine.substring(i+1, j);
				j = trimLine.lastIndexOf('.', i);
				m_method = trimLine.substring(j+1, i);
				m_class = trimLine.substring(3, j);
			}
		}
		
		while(st.hasMoreTokens()) {
			line = st.nextToken();
			if(line.trim().length() > 0) {
				m_trace.add(line);
			}
		}
	}
}
