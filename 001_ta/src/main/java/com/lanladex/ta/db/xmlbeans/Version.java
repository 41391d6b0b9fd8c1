package com.lanladex.ta.db.xmlbeans;

/**
 * This class provides a method for getting version information about
 * this package.  The main method prints the version string.
*/
public class Version {
  /**
   * Reported by getVersion and inside getProjectID, so one change here updates both.
   */
  public static final String label = "1.0.11";
  public static final boolean isDevelMode = false;
  public static String getVersion() {return(label);}
  public static String getProjectID() {
    return("XMLBeans Package"+" ver. "+getVersion());
  }
  public static String getCopyright() {
    return("Copyright (c) 2002, Example Corp");
  }

  public static void main(String [] args) {
    System.out.println(getProjectID()+"\n"+getCopyright()+"\n"
      +"Built: 08/15/2002 @ 02:50 PM by builder01"
    );
  }
}
