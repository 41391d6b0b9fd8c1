package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.FrameCallbackTag;
import com.lanladex.ta.aa.markup.html.FramesetCallbackTag;
import com.lanladex.ta.aa.markup.html.HTMLConstants;

/**
 * ShellBuilder - Abstract Builder Class for Shell/Frameset Test.
 * The Shell class has a lot of details buried in it.  This abstract class
 * is used to illustrate the Builder Strategy.  The Shell Class expects
 * Builder to construct a <code>Tag</code> object in a certain way,
 * i.e., exactly what Shell wants.  Subclasses are responsible for
 * taking the Shell object and returning a properly assemble <code>Tag</code>
 * object to be set into a response.
 */
abstract class ShellBuilder
{
  public final static String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/ShellBuilder.java_v   1.7   03 Aug 2001 15:14:42   USER01  $";
  public final static String RCS_REVISION = "$Revision:   1.7  $";

  private String mCellColor;

  ShellBuilder(String aCellColor)
  {
    mCellColor = aCellColor;
  }//constructor

  String getCellColor()
  {
    return mCellColor;
  } //getCellColor

  void setCellColor(Shell aShell, String aCellColor)
  {
    // This requires the button bar to exist, so it only works after constructBottom has run.
    mCellColor = aCellColor;
	aShell.getButtonBar().setCellColor( aCellColor );
  }//setCellColor
		   
  abstract void addTop(Shell aShell);
  abstract void addMiddle(Shell aShell);
  abstract void constructBottom(Shell aShell);
  
  static class NormalShellBuilder extends ShellBuilder 
  {
    NormalShellBuilder(String aCellColor)
	{
	  super(aCellColor);
	} //constructor
	
    void addTop(Shell aShell)
	{
	  // The whole body goes straight under HTML, after the HEAD added by Shell.
	  aShell.add(aShell.getTop());
	}//addTop
	
    void addMiddle(Shell aShell)
	{
      // The middle goes after the heading. constructBottom then appends the button bar, so the
      // order is top, middle, buttons.
      aShell.getTop().add(aShell.getMiddle());
	} //addMiddle
    
    void constructBottom(Shell aShell)
	{
	  aShell.setButtonBar(new ButtonBar(null, getCellColor(), false));
      aShell.getTop().add(aShell.getButtonBar());
	} //constructBottom
  } //class NormalShellBuilder

  /**
   * Class to implement the Frameset processing portion of the Builder Strategy
   */
  static class FramesetShellBuilder extends ShellBuilder implements HTMLConstants 
  {

    private final static String MIDDLE = "middle";
    private final static String HEADER = "header";
    private final static String BUTTONS = "buttons";
    private final static String ONE = "1";
    /**
     * One size per frame, in the order they are added: header 120 pixels, middle takes the rest,
     * buttons 60 pixels.
     */
    private final static String ROW_DIMS = Tag.quote("120,*,60");

    private FramesetCallbackTag mFrameset = new FramesetCallbackTag();
    private FrameCallbackTag mTopFrame;
    private FrameCallbackTag mMiddleFrame;
    private FrameCallbackTag mBottomFrame;
	private Tag mMiddleBody;
	
    FramesetShellBuilder(String aColor)
	{
      super(aColor);
	}//constructor

	void addTop( Shell aShell )
	{
      mFrameset.set(ROWS, ROW_DIMS);
      aShell.add(mFrameset);
      // The top frame gets the body wrapped in its own HTML document.
      mTopFrame = new FrameCallbackTag(HEADER, new Tag(HTML, aShell.getTop()));
      mTopFrame.set(MARGINHEIGHT, ONE).set(MARGINWIDTH, ONE);
      mFrameset.add(mTopFrame);
	} //addTop
	
	void addMiddle(Shell aShell)
	{
      // A FrameCallbackTag is used as is. A plain FRAME is added but leaves mMiddleFrame null.
      // Anything else is wrapped in a new document, and only that case sets mMiddleBody.
      if(aShell.getMiddle() instanceof FrameCallbackTag) {
        mMiddleFrame = (FrameCallbackTag)aShell.getMiddle();
	    mFrameset.add(mMiddleFrame);
	  }//if
      else if(aShell.getMiddle().getName().equalsIgnoreCase(FRAME)) {
	    mFrameset.add(aShell.getMiddle());
	  } else {
        Tag doc = new Tag(HTML);
        doc.add(new Tag(HEAD).add(new Tag(TITLE, MIDDLE)));
        mMiddleBody = new Tag(BODY, aShell.getMiddle());
        doc.add(mMiddleBody);
        mMiddleFrame = new FrameCallbackTag(MIDDLE, doc);
        mMiddleFrame.set(MARGINHEIGHT, ONE).set(MARGINWIDTH, ONE);
        mFrameset.add(mMiddleFrame);
	  }//else
	}//addMiddle

    void constructBottom(Shell aShell)
	{
      aShell.setButtonBar(new ButtonBar(getCellColor(), getCellColor(), true));
      mBottomFrame = new FrameCallbackTag(BUTTONS, aShell.getButtonBar());
      mBottomFrame.set(MARGINHEIGHT, ONE).set(MARGINWIDTH, ONE);
      mFrameset.add(mBottomFrame);
	} //constructBottom
    
	FrameCallbackTag getMiddleFrame()
	{
	  return mMiddleFrame;
	} //getMiddleFrame

	FrameCallbackTag getTopFrame()
	{
	  return mTopFrame;
	}//getTopFrame
	
	FrameCallbackTag getBottomFrame()
	{
	  return mBottomFrame;
	}//getBottomFrame

	/**
	 * Could return null if middle body was not appropriate to 
	 * attempt to override.
	 */
	Tag getMiddleFrameBody()
	{
	  return mMiddleBody;
	}//getMiddleFrameBody
		
    void setCellColor(Shell aShell, String aColor)
	{
      super.setCellColor(aShell, aColor);
      // The button bar is its own frame document here, so its body color must follow the cell
      // color as well.
      aShell.getButtonBar().setBodyColor(aColor);
    }//setCellColor
	
  } //FramesetBuilder
  
} //class ShellBuilder
