package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.interfaces.plaf.ui.UiPlafResourceManager;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;
import com.lanladex.ta.aa.plaf.BasicPlafResourceManager;
import com.lanladex.ta.aa.plaf.BasicPlafShellControl;
import com.lanladex.ta.aa.plaf.resources.HDUiPlafResourceBundle;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Plaf resource manager of the Swing user interface: its texts (keys in UiPlafResourceManager)
 * and image file names come from HDUiPlafResourceBundle in the manager's locale.
 */
public class BasicUiPlafResourceManager extends BasicPlafResourceManager
    implements UiPlafResourceManager
{
  /**
   * Built on first use, for the host default locale, and shared.
   */
  private static BasicUiPlafResourceManager defaultManager = null;

  public BasicUiPlafResourceManager(String basePlafResourceName, Locale l)
      throws MissingResourceException
  {
    super(basePlafResourceName, l);
  }

  public BasicUiPlafResourceManager(String primaryPlafResourceName,
      String secondaryPlafResourceName, Locale l) throws MissingResourceException
  {
    super(primaryPlafResourceName, secondaryPlafResourceName, l);
  }

  public ResourceManager newResourceManager(Locale locale)
  {
    if (getLocale().equals(locale))
    {
      return this;
    }
    return new BasicUiPlafResourceManager(primaryBundleName, alternateBundleName, locale);
  }

  protected BasicPlafShellControl newShellControl(String key)
  {
    BasicPlafShellControl control = new BasicPlafShellControl(key);
    control.setResourceManager(this);
    return control;
  }

  /**
   * @return the shared manager for the host default locale.
   */
  public static synchronized BasicUiPlafResourceManager getDefaultUiPlafResourceManager()
  {
    if (defaultManager == null)
    {
      defaultManager = new BasicUiPlafResourceManager(HDUiPlafResourceBundle.class.getName(),
          LocaleManager.getHostDefaultLocale());
    }
    return defaultManager;
  }

  /**
   * @return the shared manager when locale is the host default locale, else a new manager for
   *         locale.
   */
  public static BasicUiPlafResourceManager getDefaultUiPlafResourceManager(Locale locale)
  {
    return (BasicUiPlafResourceManager) getDefaultUiPlafResourceManager().newResourceManager(locale);
  }
}
