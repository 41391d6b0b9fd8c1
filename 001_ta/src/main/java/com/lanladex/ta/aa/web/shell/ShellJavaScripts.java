package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.HTMLConstants;

/**
 * This interface contains constants needed by the Shell class.
 */
public interface ShellJavaScripts extends HTMLConstants {
  /**
   * Given without a leading '#', unlike the colors written in Shell.
   */
  public final static String specialBgColor = "FF9933";

  /**
   * This name is used for the hidden input Shell adds, the request parameter read by
   * getSubmitField, and a form property in doTheSubmit. Since the scripts write targetForm.<name>,
   * it must stay a valid JavaScript identifier. findForm searches child frames depth-first, and
   * looks at a window's own forms only when it has no frames. It returns the first form with that
   * name, or null, and doTheSubmit assumes one is found. The frames version starts its search from
   * parent, the other from the current window. Both define doTheSubmit, so a page should include
   * only one of them.
   */
  public final static String CROSS_FRAME_REQUESTOR_NAME = "WebApp_CROSS_FRAME_REQUESTOR_NAME";

  /**
   * This Tag util object contains the definition for a JavaScript
   * function that does a recursive look up of a form with the
   * specified name in the given window or its child frames.
   */
  static Tag findFormScript =
    new Tag(SCRIPT, "\nfunction findForm( aFormName, aWindow ) {" +
			 "\n\t var foundForm = null;"+
			 "\n\t var childFrames = aWindow.frames;"+
			 "\n\t if ((childFrames==null)||(childFrames.length==0)) {"+
			 "\n\t \t var childForms = aWindow.document.forms;"+
			 "\n\t \t var j=0;"+
			 "\n\t \t while ((j<childForms.length) && (foundForm==null)) {"+
			 "\n\t \t \t if (childForms[j].name==aFormName) foundForm = childForms[j];"+
			 "\n\t \t \t j++;"+
			 "\n\t \t }//while childForms"+
			 "\n\t }//if no child frames"+
			 "\n\t else {"+
			 "\n\t \t var i=0;"+
			 "\n\t \t while ( (i<childFrames.length) && (foundForm==null) ) {"+
			 "\n\t \t \t if (childFrames[i]!=null) foundForm = findForm(aFormName,childFrames[i]);"+
			 "\n\t \t \t i++;"+
			 "\n\t \t }//while"+
			 "\n\t }//else"+
			 "\n\t return foundForm;"+
			 "\n}//findForm\n")//function findForm
      .set(LANGUAGE, "JavaScript");

  /**
   * This Tag util object contains the definition for a JavaScript
   * function that submits the indicated form, but expects the
   * form to be in a frame.  Must use the findForm function
   * defined in the script above.
   */
  static Tag submitScriptFrames =
    new Tag(SCRIPT, "\nfunction doTheSubmit(aBtn, aFormName) {\n\t" +
    		                              " var requestorName, targetForm; \n\t" +
                                          " targetForm = findForm(aFormName, parent);\n\t" +
                                          " requestorName = targetForm."+CROSS_FRAME_REQUESTOR_NAME+"; \n\t" +
                                          " requestorName.value = aBtn; \n\t" +
                                          " targetForm.submit(); \n\t" +
                                          " return false; \n}\n")//function doTheSubmit
      .set(LANGUAGE, "JavaScript");

  /**
   * This Tag util object contains the definition for a JavaScript
   * function that submits the indicated form, but expects the
   * form to be in the same document (NOT where you call from
   * the current window, but the same document as the one with
   * the submit buttons currently).  Must use the findForm function
   * defined in the script above.
   */
  static Tag submitScript =
    new Tag(SCRIPT, "\nfunction doTheSubmit(aBtn, aFormName) {\n\t" +
    		                              " var requestorName, targetForm; \n\t" +
                                          " targetForm = findForm(aFormName, this);\n\t" +
                                          " requestorName = targetForm."+CROSS_FRAME_REQUESTOR_NAME+"; \n\t" +
                                          " requestorName.value = aBtn; \n\t" +
                                          " targetForm.submit(); \n\t" +
                                          " return false; \n}\n")//function doTheSubmit
      .set(LANGUAGE, "JavaScript");

}//interface
