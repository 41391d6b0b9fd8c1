package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * Purpose: Writes the Application Launcher HTML segment, when
 *          in a development environment.
 *
 * @version $Revision: 1.2 $
 */

public class DevelopmentHtmlAppLauncherWriter
  extends    BasicResource
  implements HtmlWriter
{

  /**
   * RCS Header for file equivalency
   */

  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/DevelopmentHtmlAppLauncherWriter.java_v   1.2   06 Nov 2000 18:48:46   dev01  $";

  /**
   * RCS Revision for file equivalency
   */

  public final static String RCS_REVISION =
    "$Revision:   1.2  $";


  /**
   * Writes out the application launcher table.
   * @param out - The PrintWriter to write the launcher table to.
   * @param data - the Applications to display for the user to select.
   */

  public void writeHtml( PrintWriter out, Object data )
  {

    // data must be an Enumeration of DevelopmentApplicationProfile objects; any other element type
    // fails with a ClassCastException when the element is read.
    Enumeration apps = ( Enumeration ) data;
    out.println( "<BR><BR><TABLE width=\"100%\">" );

    // Must be a positive Integer; zero makes the division below throw ArithmeticException. The
    // default bundle sets it to 6.
    int maxncols = ( ( Integer )
                     resourceManager.getObject( "taaaAppLaunchrMaxAppsNbr" )
                   ).intValue();
    String icon = null;
    int colnbr = 0;
    // Integer division, so 6 columns give 16% each and the remainder is dropped.
    int colwidth = 100 / maxncols;

    while ( apps.hasMoreElements() )
    {
      // A row opens before every maxncols-th cell, starting with the first one.
      if ( ( colnbr % maxncols ) == 0 )
      {
        out.println( "<TR>" );
      }

      DevelopmentApplicationProfile app =
        ( DevelopmentApplicationProfile ) ( apps.nextElement() );
      icon = app.getIconURI();
      // A null or empty icon falls back to the organization logo, so every cell always gets an
      // image.
      if ( icon == null || ( icon.length() == 0 ) )
      {
        icon = resourceManager.getString( "taaaTitleBarOrgLogo" );
      }

      out.println(
        new StringBuilder( 300 )
          .append( "<TD align=\"CENTER\" width=\"" )
          .append( colwidth )
          .append( "%\">" )
          .append( "<FORM method=\"POST\" target=\"_blank\">" )
          .append( "<INPUT type=\"hidden\" name=\"" )
          .append( app.getType() ).append( "\"" )
          .append( " value=\"" ).append( app.getName() ).append( "\">" )
          .append( "<INPUT type=\"image\" height=\"60\"" )
          .append( " src=\"" ).append( icon ).append( "\">" )
          .append( "<BR>" )
          .append( app.getDescription() )
          .append( "</FORM>" )
          .append( "</TD>" )
          .toString()
        );

      colnbr++;

      // A row closes only once it holds maxncols cells.
      if ( ( colnbr % maxncols ) == 0 )
      {
        out.println( "</TR>" );
      }
    }

    out.println( "</TABLE>" );

  }

}
