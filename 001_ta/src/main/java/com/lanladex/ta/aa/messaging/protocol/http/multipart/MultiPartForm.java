package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.servlet.ServletInputStream;

/**
 * Container class for multipart/form-data information. 
 * It will hold a single <i>Part</i> for each item contained in the form.
 *
 * This class stores its data in memory.
 */
public class MultiPartForm 
{

String boundary;
Part   parts[] = new Part[0];

	/**
	 * Default constructor.  Needed so that an instance of <i>MultiPartForm</i>
	 * can be created so that <i>Part</i> objects can be added directly.
	 */
	public MultiPartForm()
	{
	}
	
	/**
	 * Creates an object of type <i>MultiPartForm</i> by parsing the data in the 
	 * supplied input stream. Each item received will be saved as an individual
	 * <i>Part</i> object in the parts array.
	 *
	 * @param in The InputStream from which the form will be parsed
	 * @param b The string containing the boundary between the items in the form
	 * @exception IOException the stream cannot be read or the form in it is truncated or malformed
	 */
	public MultiPartForm(ServletInputStream in, String b)
		throws IOException
	{
		boundary = b;

        Logger lg = LogFactory.getLogger(getClass().getName());
        if (lg.isActive())
            lg.debug(this, "CTOR: boundary=" + boundary);
		Vector v = new Vector();
		try
		{
			MultiPartParser parser = new MultiPartParser(in, b);
			while (parser.hasMoreParts())
			{
				Part p = parser.nextPart();
				v.addElement(p);
			}
		}
		catch (java.io.IOException ex)
		{
			lg.fatal(this, "Error parsing input stream", ex);
			throw ex;
		}
		parts = new Part[v.size()];
		v.copyInto(parts);
	}

	/**
	 * Retuns an array containing the <i>name</i> of each part.
	 *
	 * @return String array containing the name of each part
	 */
	public String[] getKeys()
	{
	String keys[] = new String[parts.length];
    int i = 0;
    
        for (i = 0; i < parts.length; i++)
			keys[i] = parts[i].getName();
		return keys;
	}

	/**
	 * Returns an array containing all of the <i>Parts</i> that make up the
	 * form.
	 *
	 * @return <i>Part</i> array containing the data for each <i>Part</i>
	 */
	public Part[] getParts()
	{
	Part p[] = new Part[parts.length];
	    System.arraycopy(parts, 0, p, 0, parts.length);
		return p;
	}

	/**
	 * Return the part for the <i>name</i> indicated.
	 *
	 * @param name String indicating the <i>Part</i> that is to be returned
	 * @return <i>Part</i> with the name indicated or null if it is not found
	 */
	public Part getPart(String name)
	{
		for (int i = 0; i < parts.length; i++)
			if (parts[i].getName().equalsIgnoreCase(name))
				return parts[i];
		return null;
	}

	/**
	 * Returns an array containing all of the <i>Parts</i> with a <i>name</i>
	 * matching the <i>name</i> indicated.
	 *
	 * @param name String indicating the name of the parts to be returned
	 * @return <i>Part</i> array containing all of the listed <i>Parts</i>
	 */
	public Part[] getParts(String name)
	{
		Vector v = new Vector();
		for (int i = 0; i < parts.length; i++)
			if (parts[i].getName().equalsIgnoreCase(name))
				v.addElement(parts[i]);
		Part ra[] = new Part[v.size()];
		v.copyInto(ra);
		return ra;
	}

	/**
	 * Adds a <i>Part</i> to the form.
	 *
	 * @param p The part to be added. Nothing will happen if the supplied <i>Part</i>
	 * is null or if it does not have a name.
	 */
	public void addPart(Part p)
	{   String n;
	    Part tp[];

	    if (p == null)
		    return;

        n = p.getName();

        if ((n == null) || (n.trim().length() == 0))
            return;

        tp = new Part[parts.length + 1];
        System.arraycopy(parts, 0, tp, 0, parts.length);
        tp[parts.length] = p;
        parts = tp;
	}

	/**
	 * Generates a string representation of the data contained in the object.
	 *
	 * @return String representation of the items in the form
	 */
	public String toString()
	{
	FastStringBuffer fsb = new FastStringBuffer(2048);
	    

        fsb.append("MultiPartForm [");
        
        fsb.append("no. of parts=").append(parts.length).append(",\n");
		for (int i = 0; i < parts.length; i++)
			fsb.append(parts[i].toString()).append("\n");
		fsb.append("]");
		return fsb.toString();
	}
	
	/**
	 * Writes the data contained in the object to the given stream in
	 * <i>multipart/form-data</i> format.
	 *
	 * @param os The <i>OutputStream</i> object that the data will be written to
	 * @param boundary The boundary string between the posted files
	 */
	public void sendForm(OutputStream os, String boundary)
	   throws IOException
    {	
    	byte CRLF[] = {13, 10};
    	byte[] bmarker = "--".intern().getBytes();
    	byte[] bbytes  = boundary.getBytes();
    	StringBuffer tmp;
    	
		Part p[] = getParts();
		for (int i = 0; i < p.length; i++)
		{
		   Part part = p[i];
	       os.write(bmarker);
	       os.write(bbytes);  // boundary marker
	       os.write(CRLF);    // newline
	       tmp = new StringBuffer("Content-Disposition: form-data; name=\"".intern());
	       tmp.append(part.getName()).append('"');
           String fileName = part.getFileName();
	       if ((fileName != null) && (fileName.trim().length() > 0))
	           tmp.append("; filename=\"").append(fileName).append("\"");
	       //put name
           os.write(tmp.toString().getBytes());
	       os.write(CRLF);  // newline
	       tmp = new StringBuffer("Content-Type: ".intern());
	       tmp.append(part.getMimeType());
	       //put mime type
           os.write(tmp.toString().getBytes());
           os.write(CRLF);  // newline
	       tmp = new StringBuffer("Content-Length: ".intern());
	       tmp.append(part.getData().length);
           //put content length
           os.write(tmp.toString().getBytes());
	       os.write(CRLF);  // newline
	       String hdrs[] = part.getHeaders();
	       for (int j = 0; j < hdrs.length; j++)
	       {
		      if ((hdrs[j].toLowerCase().indexOf("content-disposition") == -1) && 
		          (hdrs[j].toLowerCase().indexOf("content-type") == -1) && 
		          (hdrs[j].toLowerCase().indexOf("content-length") == -1))
	          {
		         os.write(hdrs[j].trim().getBytes());
		         os.write(CRLF);
			  }
		   }
	       os.write(CRLF);
           //write the data
           byte d[] = part.getData();
           if (d.length != 0)
               os.write(d);
		   os.write(CRLF);  // newline
		}
        os.write(bmarker);
		os.write(bbytes);
        os.write(bmarker);
		os.write(CRLF);
	}
}
