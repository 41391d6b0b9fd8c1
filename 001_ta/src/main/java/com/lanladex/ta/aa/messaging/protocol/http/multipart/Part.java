package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import java.util.Vector;

/**********************************************************************

    Part data structure The main flexibility in this class is the lack of any encoding toward the data before being transmitted Its up to the user (sender, client) of this class to handle any encoding.

*********************************************************************/
public class Part {

    static final byte EMPTY_DATA[] = new byte[0];

    String name;
    String fileName = null;
    String mimeType = "text/plain";
    byte data[] = EMPTY_DATA;
    Vector headers = new Vector();

    /**
    * single arg constructor
    * @param n
    */
    public Part(String n) {
        name = n;
    }

    /**
    * no arg constructor
    */
    public Part() {
    }

    /**
    * 
    * @param n
    */
    public void setName(String n) {
        name = n;
    }

    /**
    * 
    * @param n
    */
    public void setFileName(String n) {
        fileName = n;
    }

    /**
    * 
    * @param t
    */
    public void setMimeType(String t) {
        if (t == null) {
            mimeType = "text/plain"; // use default
        } else {
            mimeType = t;
        }
    }

    /**
    * 
    * @param d
    */
    public void setData(byte d[]) {
        if (d == null) {
            data = EMPTY_DATA;
        } else {
            data = d;
        }
    }

    /**
    * 
    * @return java.lang.String
    */
    public String getName() {
        return name;
    }

    /**
    * 
    * @return java.lang.String
    */
    public String getFileName() {
        return fileName;
    }

    /**
    * 
    * @return byte[]
    */
    public byte[] getData() {
        return data;
    }

    /**
    * 
    * @return java.lang.String
    */
    public String getMimeType() {
        return mimeType;
    }

    /**
    * 
    * @param h
    */
    public void addHeader(String h) {

        if (h != null) {
            h = h.trim();
            if (h.length() > 0) {
                headers.addElement(h);
            }
        }
    }

    /**
    * 
    * @return java.lang.String[]
    */
    public String[] getHeaders() {
        String[] headerArray = new String[headers.size()];
        headers.copyInto(headerArray);
        return headerArray;
    }

    /**
    * 
    * @return java.lang.String
    */
    public String toString() {
        StringBuffer buff = new StringBuffer("Part[\nheaders[\n");
        String hdrs[] = getHeaders();
        for (int i = 0; i < hdrs.length; i++) {
            buff.append("        ").append(hdrs[i]).append("\n");
        }
        buff.append("       ]\n");
        buff.append("      name=").append(getName()).append("\n");
        buff.append("      type=").append(getMimeType()).append("\n");
        buff
            .append("  filename=")
            .append((getFileName() == null) ? "" : getFileName())
            .append("\n");
        buff.append("  dataSize=").append(getData().length).append("\n]");

        return buff.toString();
    }

}
