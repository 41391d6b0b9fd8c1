package com.lanladex.ta.aa.markup.html;

/**
 * A FRAMESET tag whose FrameCallbackTag children are registered with the callback servlet each
 * time it is written.
 */
public class FramesetCallbackTag
    extends com.lanladex.ta.aa.markup.Tag
    implements HTMLConstants {
  
  /**
   * Contains all of the FrameCallbackTags that are contained
   * within this frameset.
   */
  private java.util.Vector mFrames;
  
  public FramesetCallbackTag() {
    super(FRAMESET);
    mFrames = new java.util.Vector();
  }
  
  public FrameCallbackTag[] getFrames() {
    // Returns a fresh array, so changing it does not change the frameset.
    FrameCallbackTag[] fcTags = new FrameCallbackTag[mFrames.size()];
    mFrames.copyInto(fcTags);
    return fcTags;
  }
  
  /**
   * Add the specified FrameCallbackTag to the frameset.
   * This will allow the FrameCallbackTag to be written
   * to the output stream when this FramesetCallbackTag
   * is written to the output stream.
   */
  public void add(FrameCallbackTag aTag) {
    // Kept in mFrames for registration at write time, and added as a child so the parent Tag
    // writes it.
    mFrames.add(aTag);
    
    super.add(aTag);
  }
  
  public void write(java.io.Writer aWriter)
      throws java.io.IOException {
      //first prepare for writing
      //Register with FrameCallbackServlet, hopefully shortly to occur
      //just before writing out the response object
      java.util.Enumeration frames = mFrames.elements();
      // Every frame is registered before any markup goes out. The browser's frame requests then
      // find their ids, and each two-minute window starts right before output.
      while (frames.hasMoreElements()) {
        FrameCallbackTag fctag = (FrameCallbackTag) frames.nextElement();
        fctag.prepareForWrite();
      }
  
      //then write them out
      super.write(aWriter);
  }
}
