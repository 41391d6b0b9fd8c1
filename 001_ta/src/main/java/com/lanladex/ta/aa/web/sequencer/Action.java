/*
 * Work a page runs for one control, named by getControlName.
 */
package com.lanladex.ta.aa.web.sequencer;

import com.lanladex.ta.aa.web.Request;
import com.lanladex.ta.aa.web.Response;

public interface Action 
{
  public void actionPerformed (Request request, Response response) throws Exception;
  
  public String getControlName();
}
