/*
 * Renders a static HTML form for trying asset requests by hand. Its fields carry the AssetServlet
 * parameter names, and it submits by POST to the same relative
 * ./com.lanladex.ta.aa.asset.AssetServlet path that AssetLocator.getIDUrl produces.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AssetTestServlet extends HttpServlet {
  
  /**
   * Creating the servlet forces the AssetLocator singleton, and so its configurations, to load
   * before the first form is served.
   */
  public AssetTestServlet() {
    AssetLocator.getInstance();
  }

  /**
   * POST and GET both just render the form; neither reads any request data.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException { doGet(request, response); }
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    FastStringBuffer fsb = new FastStringBuffer();

    fsb.append("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.0//EN'>");
    fsb.append("<html>");
    fsb.append("\t<head>");
    fsb.append("    <title></title>");
    fsb.append("  </head>");
    fsb.append("  <body>");
    // Text fields left empty are submitted as empty strings, not omitted, so AssetServlet receives
    // "" for them. Version is the only one it normalises explicitly.
    fsb.append("    <form action='./com.lanladex.ta.aa.asset.AssetServlet' method='POST'>");
    fsb.append("      <table>");
    fsb.append("          <tr><td><label for='asset_type'>Asset Type: </label></td><td><input type='text' name='asset_type'></td></tr>");
    fsb.append("          <tr><td><label for='asset_subtype'>Asset SubType: </label></td><td> <input type='text' name='asset_subtype'></td></tr>");
    fsb.append("          <tr><td><label for='asset_version'>Asset Version: </label> </td><td><input type='text' name='asset_version'></td></tr>");
    fsb.append("          <tr><td><label for='asset_langcd'>Asset Langcd: </label></td><td> <input type='text' name='asset_langcd'></td></tr>");
    fsb.append("          <tr><td><label for='asset_sys'>Asset System: </label></td><td> <input type='text' name='asset_sys'></td></tr>");
    fsb.append("          <tr><td><label for='asset_subsys'>Asset Subsys: </label></td><td> <input type='text' name='asset_subsys'></td></tr>");
    fsb.append("          <tr><td><label for='asset_id'>Asset ID: </label></td><td> <input type='text' name='asset_id'></td></tr>");
    // An unchecked box sends no refetch parameter, which AssetServlet reads as false. A checked
    // box sends true, which forces a refetch.
    fsb.append("          <tr><td><label >Refetch</label></td><td><input type='checkbox' name='refetch' value='true'/></td></tr>");
    fsb.append("          <tr><td align='center' colspan='2'><input type='submit' value='Send'></td></tr>");
    fsb.append("      </table>");
    fsb.append("    </form>");
    fsb.append("  </body>");
    fsb.append("</html>");
    response.setContentType("text/html");
    response.getWriter().println(fsb.toString());
    response.getWriter().flush();
  }
}
