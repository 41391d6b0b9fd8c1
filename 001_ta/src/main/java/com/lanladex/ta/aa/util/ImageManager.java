package com.lanladex.ta.aa.util;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images that are shipped as resources next to a class.
 */
public class ImageManager
{
  /**
   * Returns the image named by fileName, looked up relative to the package of aClass (as
   * Class.getResource does), or null when there is no such resource.
   */
  public static ImageIcon getImageIcon(Class aClass, String fileName)
  {
    URL url = aClass.getResource(fileName);
    if (url == null)
    {
      RTWatchDog.println("Image not found: " + fileName + " for " + aClass.getName());
      return null;
    }
    return new ImageIcon(url);
  }
}
