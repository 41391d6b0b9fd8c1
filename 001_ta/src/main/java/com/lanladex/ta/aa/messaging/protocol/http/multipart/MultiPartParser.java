/*
 * Splits a multipart/form-data body into Part objects. The constructor reads the whole servlet
 * stream into data, hex-dumping it to the debug log when logging is active, and skips the opening
 * boundary; callers then alternate hasMoreParts and nextPart. All methods share the dataIdx cursor
 * and the endSeen flag, which onBoundary sets on the closing boundary. nextPart parses header
 * lines from readLine and, after the blank line, lets parseData copy the body up to the next
 * boundary and skip it.
 */
package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayOutputStream;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;

import javax.servlet.ServletInputStream;

public class MultiPartParser
{	
	final static String LOG_NAME = MultiPartParser.class.getName();
	final static String CONTENT_DISPOSITION = "content-disposition:";
	final static String CONTENT_TYPE = "content-type:";
	byte data[];
	/**
	 * Read position in data, advanced by readLine, parseData and skipBoundary.
	 */
	int dataIdx;
   	/**
   	 * Boundary text without its leading "--", which onBoundary adds when matching.
   	 */
   	String boundary;
   	/**
   	 * Set by onBoundary on the closing boundary; after that hasMoreParts is false and nextPart
   	 * returns null.
   	 */
   	boolean endSeen = false;

   	public MultiPartParser(ServletInputStream in, String b)
		throws IOException
    {
	Logger lg = LogFactory.getLogger(getClass().getName());
   	FastByteArrayOutputStream fasb = new FastByteArrayOutputStream();
   	byte buff[] = new byte[2048];
   	int read;
   	String hx;
   	// Hex pairs are inserted at bcount * 3, so they fill the front of the row ahead of the two
   	// spaces and the appended characters.
   	StringBuffer row = new StringBuffer("  ");
   	int bcount = 0;
    
    	while ((read = in.read(buff)) > 0)		// suck whole thing in
		{
	    	fasb.write(buff, 0, read);
	    	if (lg.isActive()) {
			    for (int i = 0; i < read; i++)
					{
            hx = Integer.toHexString(buff[i] & 0xFF);
					    if (hx.length() == 1)
				    	    hx = '0' + hx;
				    
		        row.insert(bcount * 3, hx + " ");
					    // Bytes are signed, so values from 0x80 up are negative and print as '.'
					    // along with control bytes.
					    if (buff[i] < 0x20)
					        row.append('.');
					    else
	            row.append((char)buff[i]);
					    
		
		            bcount++;
		            if (bcount == 16) 
		            {
		            	lg.debug(this, row);
		            	row = new StringBuffer("  ");
		            	bcount = 0;
		        	  }    	
	        	}	
	    	}	    
	}		
   		
	if (lg.isActive()) 
	{
    	// A length above 2 means a partial row is left; missing hex columns get three spaces each
    	// so the character column lines up.
    	if (row.length() > 2)
	    {
	    	for (; bcount < 16; bcount++)
			   row.insert(bcount * 3, "   ");
		
	    	lg.debug(this, row);
    	}
        lg.debug(this, "\n\n");
    }
    
   	data = fasb.toByteArray();
   	dataIdx = 0;
   
   	boundary = b;		// store the boundary
   
   	// Moves dataIdx past the opening boundary when the body starts with one; otherwise parsing
   	// begins at 0.
   	skipBoundary(0);
    }
	
	public boolean hasMoreParts()
		throws IOException
	{
	Logger lg = LogFactory.getLogger(LOG_NAME);
	    if (lg.isActive())
		    lg.debug(this, "available=" + (data.length - dataIdx));
		if (!endSeen && (dataIdx < data.length))
		{
	    	if (lg.isActive()) {
			lg.debug(this, "hasMoreParts = true");
		}
	    	return true;
		}
	    if (lg.isActive()) {
		lg.debug(this, "hasMoreParts = false");
		}
		
		return false;
	}
	
	public Part nextPart()
		throws IOException
	{
		String   h;		
		int      idx;
	Part     p;
	Logger   lg;
	 
	 	if (endSeen)
			return null;
         lg = LogFactory.getLogger(LOG_NAME);
		 p  = new Part();
        
		 while (!endSeen) 
		{
			if (lg.isActive())
			    lg.debug(this, "nextPart: checking boundary");
	    	// A boundary before any blank line means the part had headers but no body.
	    	if (onBoundary(dataIdx))
			{	
                skipBoundary(dataIdx);
				break;
			}		
            	h = readLine();
            	if (lg.isActive())
		lg.debug(this, "nextPart: line=" + h);
            	// A blank line ends the headers; only a part that has a name gets its body read,
            	// while stray blank lines are skipped until data runs out.
            	if (h.trim().length() == 0)  // final header line
			{
		    	if (p.getName() != null)
				{
		        	parseData(p);
		        	break;
		    	}
		    	if (dataIdx >= data.length)
		    		break;
				continue;    
			}
	    	p.addHeader(h);
	    	idx = -1;
	    	// Content-Disposition is tested first, so a line holding both headers is parsed only
	    	// for its disposition.
	    	if (h != null)
            	if ((idx = h.toLowerCase().indexOf(CONTENT_DISPOSITION)) != -1)
			      parseContentDisposition(idx, h, p);
				else if ((idx = h.toLowerCase().indexOf(CONTENT_TYPE)) != -1)
					    parseContentType(idx, h, p);
		}	
		
		// A part whose headers gave no name, for example only a Content-Type, yields null.
		if (p.getName() == null) 
		{
		    	if (lg.isActive())
			lg.debug(this, "nextPart: part is empty");
		    	return null;
        }	
		
        	if (lg.isActive())
			lg.debug(this, "nextPart: returning part " + p.getName());
        	return p;
    }
	
	void skipBoundary(int offset)
   	{
	Logger lg = LogFactory.getLogger(LOG_NAME);
        	if (lg.isActive())
			lg.debug(this, "skipBoundary: dataIdx=" + dataIdx + ", offset=" + offset);
	
        	if (onBoundary(offset))
			{
            	if (lg.isActive())
                lg.debug(this, "skipBoundary: skipping");
            	// For boundary "AB" at offset 10, "--AB" spans 10 to 13 and dataIdx becomes 14, or
            	// 16 after a closing boundary to pass its "--"; endSeen is current because
            	// onBoundary ran just before. Then CR and LF bytes are skipped.
            	dataIdx = offset + boundary.length() + 2;
		    if (endSeen)
				dataIdx += 2;
            	while ((dataIdx < data.length) && 
		   (data[dataIdx]  == 13 || data[dataIdx] == 10))
                dataIdx++;
        }		
		
        if (lg.isActive())
			lg.debug(this, "exit skipBoundary: dataIdx=" + dataIdx + ", offset=" + offset);
    }
	
	boolean onBoundary(int offset)
	{
	Logger lg = LogFactory.getLogger(LOG_NAME);	
	    
		if (offset >= data.length || ((offset + (boundary.length() + 2)) > data.length))
		{
	       	if (lg.isActive()) {
			lg.debug(this, "onBoundary: at EOF");
			}
	    	return false;
		}
		if (lg.isActive()) {
			lg.debug(this, "onBoundary: checking @ " + offset);	
		}
					
		// Checks the two dashes and the boundary's first character before building a String for
		// the full compare.
		if ((data[offset] == '-') && 
	    		(data[offset + 1] == '-') &&
	    		(data[offset + 2] == boundary.charAt(0)))
		{
	    		if (lg.isActive())
				{
					lg.debug(this, "onBoundary: partial match");
				}
	    		String t = new String(data, offset + 2, boundary.length());
	    		if (t.equals(boundary))
				{
		    		offset += boundary.length() + 2;
		    		if (lg.isActive())
					{
						lg.debug(this, "onBoundary: on boundary");
					}
					// eob points just after the boundary; "--" there marks the closing boundary
					// and sets endSeen, whichever caller made the check, including parseData's
					// scan.
					int eob = offset;
		    		try
					{
						if (lg.isActive()) 
						{
							lg.debug(this, "onBoundary: checking end of file");
						}
						// check to see if at end
						if (data[eob] == '-' && data[eob + 1] == '-')
						{
							if (lg.isActive()) 
							{
								lg.debug(this, "onBoundary: At end of buffer");
							}
							
							endSeen = true;
						}
					}
					catch (Throwable ex)
					{
							// Reached when reading after the boundary runs past the end of data;
							// the match still counts.
							ex.printStackTrace();
					}
					
		    return true;
				}
				
	}
	if (lg.isActive())
	{
	lg.debug(this, "onBoundary: returning false");
	}
	
	return false;
    }
		
	void parseData(Part p)
		throws IOException
	{
	int length;
    	int offset;
	byte buff[];
    	Logger lg = LogFactory.getLogger(LOG_NAME);
	
    	if (lg.isActive())
			lg.debug(this, "parseData");
		
       	// Scans forward from dataIdx; length stops at the '-' that starts the next boundary, so it
       	// includes the line break before it.
       	for (length = 0; (length + dataIdx) < data.length; length++)
		{
	       	if (data[length + dataIdx] == '-')
			{
				if (onBoundary(length + dataIdx))
				{
					break;
				}
			}
	    	else if (data[length + dataIdx] == 13)
			{
		        offset = length + dataIdx;
		        if (offset + 1 < data.length && data[offset + 1] == 10)
				offset++;
		        if (onBoundary(offset))
				{
					length++;
					if (data[offset] == 10)
						length++;
					break;
		    	}
            }
		}	
		
        if (length + dataIdx >= data.length)
	    	throw new IOException("premature EOF in data read");
    	if (lg.isActive())
			lg.debug(this, "data size=" + length);
	buff = (byte[])null;
    	// Drops the two line-break bytes before the boundary: "hello\r\n--AB" gives length 7 and a
    	// 5-byte body. A length of 2 or less leaves the data null.
    	if (length > 2)
		{
	    	buff = new byte[length - 2];
	    	System.arraycopy(data, dataIdx, buff, 0, length - 2);
		}
		
    	dataIdx += length;
   	skipBoundary(dataIdx);
    	p.setData(buff);
    }
	
	void parseContentType(int idx, String line, Part part)
		throws IOException
	{
		String type;
	     Logger lg = LogFactory.getLogger(LOG_NAME);
	    
		type = line.substring(idx + CONTENT_TYPE.length(), line.length()).trim();    
		if (type.length() != 0)
		{
			if (lg.isActive())
			{
			    lg.debug(this, "setting mime type to " + type);
			}
			part.setMimeType(type);
        }	
		
    }
	
	void parseContentDisposition(int idx, String line, Part part)
		throws IOException
	{
	int offs;
	String name;
    	Logger lg = LogFactory.getLogger(LOG_NAME);

    	if (lg.isActive())
			lg.debug(this, "parseContentDisposition: " + line);
	
		if ((offs = line.toLowerCase().indexOf("name=")) == -1)
		{
			IOException ex = new IOException("Content disposition line missing 'name=' data");
			lg.fatal(this, ex);
			throw ex;
		}
		name = parseQuotedValue(line.substring(offs + 5, line.length()));
		if (name == null || name.trim().length() ==0)
		{
			IOException ex = new IOException("Content disposition line missing 'name=' data");
			lg.fatal(this, ex);
			throw ex;
		}
		
		if (lg.isActive()) 
		{
		    	lg.debug(this, "Setting name to " + name.trim());
	    }
		part.setName(name.trim());
	// The filename is optional; offs + 9 skips "filename=", and a blank value is ignored.
	offs = line.toLowerCase().indexOf("filename="); // now look for "filename"
	if (offs != -1)
	{
	String fname;
	   if ((fname = 
	       	parseQuotedValue(line.substring(offs + 9, line.length()))) != null)
		{
            if ((fname != null) && (fname.trim().length() != 0))
			{
				if (lg.isActive())
			    lg.debug(this, "Setting fileName to " + fname.trim());
				part.setFileName(fname.trim());
			}
		}
	}
	
    }
	
   String parseQuotedValue(String str)
	throws IOException
    {
	FastStringBuffer value = new FastStringBuffer();
	char quote;
	String data = str.trim();
    int idx;
    int len;        
		
    	// An empty string gives null; otherwise the value must open with ' or " and runs to the
    	// next same quote, or to the end, with no escapes: "'a.txt'; x" gives a.txt.
    	if (data.length() == 0)
			return null;
	    
		quote = data.charAt(0);
    	if (!(quote == '\'' || quote == '\"'))
		{
			throw new IOException("Missing quote marks in data");
		}
    	len = data.length();
    	for (idx = 1; idx < len; idx++)
		{
	    	if (data.charAt(idx) == quote)
				break;
	    	value.append(data.charAt(idx));
		}	
		return value.toString();
	}
	
	String readLine()
	{
		// Reads up to the first CR or LF, consuming a CRLF or LFCR pair as one break: "abc\r\nX"
		// gives "abc" and advances dataIdx by 5.
		int len = 0;
		
		while ((len + dataIdx) < data.length)
		{
			if (data[len + dataIdx] == 10 || data[len + dataIdx] == 13)
			{
            	byte c = data[len + dataIdx];
	
				len++;  // count char
            
				if ((len + dataIdx) < data.length) 
				{
	            	if (c == 10 && data[len + dataIdx] == 13)
		        		len++;
		    		else 
						if (c == 13 && data[len + dataIdx] == 10)
		        			len++;
				}
	
				break;	
	    	}
			len++;
		}
			
		
		String s = new String(data, dataIdx, len).trim();
		dataIdx += len;
   		return s;
    }
        
}
