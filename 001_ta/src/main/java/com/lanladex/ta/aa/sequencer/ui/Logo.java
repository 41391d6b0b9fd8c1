package com.lanladex.ta.aa.sequencer.ui;

import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.util.ImageManager;

import javax.swing.Icon;

/**
 * The logo image, loaded once from the file named by the default plaf resource "logoFileName".
 */
public class Logo
{
  private static Icon theInstance = null;

  public static synchronized Icon getInstance()
  {
    if (theInstance == null)
    {
      theInstance = ImageManager.getImageIcon(Logo.class,
          BasicUiPlafResourceManager.getDefaultUiPlafResourceManager().getString("logoFileName"));
    }
    return theInstance;
  }
}
