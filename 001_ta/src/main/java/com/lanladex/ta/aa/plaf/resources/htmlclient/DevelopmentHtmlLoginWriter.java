package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;

/**
 * Purpose: Writes out the development version of the Login page.
 *
 * @version $Revision: 1.1 $
 */

public class DevelopmentHtmlLoginWriter
  extends    BasicResource
  implements HtmlWriter
{

  /**
   * RCS Header for file equivalency
   */

  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/DevelopmentHtmlLoginWriter.java_v   1.1   06 Nov 2000 18:54:30   dev01  $";

  /**
   * RCS Revision for file equivalency
   */

  public final static String RCS_REVISION =
    "$Revision:   1.1  $";


  /**
   * The name of the UserName Parameter.
   */

  public final static String USERNAME_PARM = "devlogin";

  /**
   * The name of the Password Parameter.
   */

  public final static String PASSWORD_PARM = "devpass";


  /**
   * Writes out the login infomation.
   * @param out - The PrintWriter to write the login information to.
   * @param data - Any extra data needed to write out the login page.
   */

  public void writeHtml( PrintWriter out, Object data )
  {

    String username, password, loginButtonText;

    username = resourceManager.getString( "taaaLoginUsernameText" );
    password = resourceManager.getString( "taaaLoginPasswordText" );

    loginButtonText = resourceManager.getString( "taaaLoginButtonText" );

    // Each entry becomes its own paragraph, in array order; an empty array leaves an empty
    // BLOCKQUOTE.
    String[] legalDisclosure =
      resourceManager.getStringArray( "taaaLoginLegalDisclosureText" );

    StringBuffer legalDisclosureHtml = new StringBuffer( 500 );
    legalDisclosureHtml.append( "<BLOCKQUOTE>" );

    for ( int i = 0; i < legalDisclosure.length; i++ )
    {
      // Paragraphs are opened but never closed, so each P starts where the previous one ends.
      legalDisclosureHtml.append( "<P>" + legalDisclosure[ i ] );
    }
    legalDisclosureHtml.append( "</BLOCKQUOTE>" );

    // No FORM element is written here, so these inputs are only submitted when this output lands
    // inside one. The input names come from USERNAME_PARM and PASSWORD_PARM, so code reading the
    // posted values can use the same constants. Label and button texts come from the locale's
    // bundle, for example "Nome:" instead of "Name:" for Portuguese.
    out.println(
      new StringBuilder( 1000 )
        .append( "<BR><BR><DIV align=CENTER><TABLE>" )
        .append( "<TR><TD>" ).append( username ).append( "</TD>" )
        .append( "<TD><INPUT type=\"TEXT\"" )
        .append( " name=\"" ).append( USERNAME_PARM ).append( "\"" )
        .append( " size=\"20\">" ).append( "</TD>" )
        .append( "</TR>" )
        .append( "<TR>" )
        .append( "<TD>" ).append( password ).append( "</TD>" )
        .append( "<TD><INPUT type=\"PASSWORD\"" )
        .append( " name=\"" ).append( PASSWORD_PARM ).append( "\"" )
        .append( " size=\"20\">" ).append( "</TD>" )
        .append( "</TR>" )
        .append( "<TR>" )
        .append( "<TD align=\"CENTER\" colspan=\"2\"><BR>" )
        .append( "<INPUT type=\"SUBMIT\" value=\"" ).append( loginButtonText ).append( "\">" )
        .append( "</TD>" )
        .append( "</TR>" )
        .append( "</TABLE>" ).append( "</DIV>" )
        .append( "<BR>" )
        .append( "<HR size=\"10\" align=\"CENTER\">" )
        .append( legalDisclosureHtml )
        .toString()
      );

  }

}
