package com.lanladex.ta.aa.plaf;

import com.lanladex.ta.aa.interfaces.plaf.PlafShellControl;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

/**
 * <P>
 * BasicPlafShellControl is a base PlafShellControl implementation: a named
 * shell control holding the text, position and weight that a
 * BasicPlafResourceManager reads for it from a resource bundle, and the
 * resource manager it came from.
 */
public class BasicPlafShellControl implements PlafShellControl
{
  protected ResourceManager resourceManager = null;

  private String name;
  private String text = null;
  private int position = 1;
  private float weight = 0.0f;

  /**
   * Constructs a BasicPlafShellControl with its unique identifying key.
   * 
   * @param name
   *          the key of the control.
   */
  public BasicPlafShellControl(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String getText()
  {
    return text;
  }

  public int getPosition()
  {
    return position;
  }

  public float getWeight()
  {
    return weight;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public void setWeight(float weight)
  {
    this.weight = weight;
  }

  public void setResourceManager(ResourceManager resourceManager)
  {
    this.resourceManager = resourceManager;
  }
}
