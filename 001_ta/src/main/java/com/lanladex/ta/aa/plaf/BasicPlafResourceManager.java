package com.lanladex.ta.aa.plaf;

import com.lanladex.ta.aa.interfaces.plaf.PlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.PlafShellControl;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;
import com.lanladex.ta.aa.resources.BasicResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * <P>
 * BasicPlafResourceManager is a base PlafResourceManager implementation. This
 * class is used to help pull out PlafShell information out of a resource
 * bundle.
 */
public abstract class BasicPlafResourceManager extends BasicResourceManager
    implements PlafResourceManager
{
  public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/plaf/BasicPlafResourceManager.java_v   1.3   Aug 17 2000 11:35:12   user01  $";
  public static final String RCS_REVISION = "$Revision:   1.3  $";

  /**
   * Constructs a BasicPlafResourceManager given a resources base name and a
   * particular locale.
   * 
   * @param bundleName
   *          the name of the resource bundle
   * @param locale
   *          the locale to load from
   * @throws MissingResourceException
   */
  public BasicPlafResourceManager(String bundleName, Locale locale)
      throws MissingResourceException
  {
    super(bundleName, locale);
  }

  /**
   * Constructs a BasicPlafResourceManager given a primary resources base name,
   * an alternate resource base name and a particular locale.
   * 
   * @param primaryBundleName
   *          the name of the primary resource bundle
   * @param alternateBundleName
   *          the name of the alternate resource bundle
   * @param locale
   *          the locale to load from
   * @throws MissingResourceException
   */
  public BasicPlafResourceManager(String primaryBundleName,
      String alternateBundleName, Locale locale)
      throws MissingResourceException
  {
    super(primaryBundleName, alternateBundleName, locale);
  }

  /**
   * Creates a new resource manager for a different locale.
   * 
   * @param locale
   *          the locale for the new resource manager.
   * @return a new resource manager
   */
  public abstract ResourceManager newResourceManager(Locale locale);

  // Implementation of PlafResourceManager interface
  /**
   * Returns a Plaf Shell Control for a specific control id.
   * 
   * @param key
   *          the unique identifying key for the control.
   * @return the Shell Control data.
   */
  public PlafShellControl getShellControl(String key)
  {
    return getShellControl(key, this);
  }

  /**
   * Returns a Plaf Shell Control for a specific control id and specific
   * resource manager. Enables application use of alternate resource bundles.
   * 
   * @param key
   *          the unique identifying key for the control.
   * @param localeChooser
   *          a resource manager for a specific locale that does not need to
   *          be the default locale - in fact, it can be a totally application
   *          defined resource manager.
   * @return the Shell Control data.
   */
  public PlafShellControl getShellControl(String key,
      ResourceManager localeChooser)
  {
    BasicPlafShellControl control = newShellControl(key);

    try
    {
      control.setText(localeChooser.getString(key + "_TEXT"));
    }
    catch (MissingResourceException ex)
    {
      control.setText(key);
    }

    try
    {
      control.setPosition(localeChooser.intValue(key + "_POSITION"));
    }
    catch (MissingResourceException ex)
    {
      control.setPosition(1);
    }

    try
    {
      control.setWeight(localeChooser.floatValue(key + "_WEIGHT"));
    }
    catch (MissingResourceException ex)
    {
      control.setWeight(0.0f);
    }

    return control;
  }

  /**
   * Returns a Plaf Shell Control, using supplied parameters to set the returned
   * object's text, position, and weight. No data from the resource bundle
   * itself is used.
   * 
   * @param key
   *          the unique identifying key for the control.
   * @param text
   *          the text to be used by the shell component being represented.
   * @param position
   *          the position of the text relative to the component it is being
   *          associated with (if applicable).
   * @param weight
   *          the weight denotes the desirability to shrink-wrap a component.
   * @return the Shell Control data.
   */
  public PlafShellControl getShellControl(String key, String text, int position,
      float weight)
  {
    BasicPlafShellControl control = newShellControl(key);
    control.setText(text);
    control.setPosition(position);
    control.setWeight(weight);
    return control;
  }

  protected abstract BasicPlafShellControl newShellControl(String key);
}
