/*
 * Wraps an AWT Component with an anchor (one of ControlPanel's LEFT, CENTER or RIGHT) and a
 * fractional weight that ControlPanel uses to order controls within an anchor. Action listeners,
 * the action command and the text are reached through reflection, so any component class with
 * those public methods works, and a missing method gives null or no effect. lock and unlock
 * disable the component and later restore the enabled state it had when locked.
 */
package com.lanladex.ta.aa.sequencer.ui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

public class Control {
    String mName = null;
    Component mComponent;
    int mAnchor;
    float mWeight = 0;
    boolean mEnabledState;
    boolean mLocked;

	/**
	 * mComponent must be set before setName, because getActionCommand reflects on it; without that
	 * method the name stays null and getName falls back to the hash code.
	 */
	public Control(Component comp, int anchor, float weight) {
        mComponent = comp;
        setAnchor(anchor);
        setWeight(weight);
        setName(getActionCommand());
        mEnabledState = comp.isEnabled();
		mLocked = false;
	}

	public Control(Component comp, int anchor) {
		this(comp,anchor,0);		
	}	

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        if (mName != null) {
            return mName;
        } else {
            return Integer.toString(hashCode());
        }
    }

    private void setWeight(float weight) {
        // strip off whole integers
        mWeight = weight - (int)weight;
        if (weight >= 1) {
            throw new Error("Use a weight >= 0 and < 1");
        }
    }

    public float getWeight() {
        return mWeight;
    }
    
    public Component getComponent() {
    	return mComponent;
    }
    
	// synchronized so it can only get locked once
    protected synchronized void lock() {
    	// Only the first lock saves the state; a second lock would otherwise save false over it,
    	// because the component is already disabled.
    	if (!mLocked){
    		mLocked = true;
			// save state of the button
			mEnabledState = mComponent.isEnabled();
			mComponent.setEnabled(false);
    	}
    }
	
	// synchronized so it can only be unlocked after it was locked 
    protected synchronized void unlock() {
		// Does nothing if the control was never locked.
		if (mLocked) {
			mLocked = false;
			// setEnabled does not change mEnabledState, so this restores the state saved by lock.
			mComponent.setEnabled(mEnabledState);
		}
    }

/** Register an action listener by finding its addActionListener method via reflection.
 */
   public void addActionListener(ActionListener l) {
        Class c = mComponent.getClass();
        Method m;
        Class[] args = new Class[1];
        Object[] invokeArgs = new Object[1];
        
        args[0] = ActionListener.class;

        try {
            // getMethod matches public methods taking exactly ActionListener; every failure is
            // swallowed, leaving the component unchanged.
            m = c.getMethod("addActionListener", args);
            invokeArgs[0] = l;
            m.invoke(mComponent,invokeArgs);
        } catch(Exception e) {}
       }
        
/** remove an action listener by finding its removeActionListener method via reflection.
 */
    public void removeActionListener(ActionListener l) {
        Class c = mComponent.getClass();
        Method m;
        Class[] args = new Class[1];
        Object[] invokeArgs = new Object[1];
        
        args[0] = ActionListener.class;
        try {
            m = c.getMethod("removeActionListener",args);
            invokeArgs[0] = l;
            m.invoke(mComponent,invokeArgs);
        } catch(Exception e) {}
    }
    
/** get the name of the action command from an action listener button
 *  object by finding its getActionCommand method via reflection.
 */
    public String getActionCommand() {
        Class c = mComponent.getClass();
        Method m;
        String actionCommand = null;
        
        try {
            // A null parameter list looks up the no-argument method; the result stays null if it
            // is missing or fails.
            m = c.getMethod("getActionCommand", null);
            actionCommand = (String)m.invoke(mComponent, null);
        } catch(Exception e) {}
        
        return actionCommand;
    }

        public int compareTo(Control c) {
                // Returns the sign of the weight difference, e.g. 0.2 against 0.5 gives -0.3 and
                // so -1. Anchor.addControl inserts only before a strictly heavier control, so
                // controls with equal weights keep the order they were added in.
                float w = mWeight - c.mWeight;
                if (w < 0)
                   return -1;
                else if (w > 0)
                   return 1;	 
				else
					return 0;
        }

        private void setAnchor(int anchor) {
                mAnchor = anchor;
        }

        public int getAnchor() {
                return mAnchor;
        }
        
		public void setEnabled(boolean enabled) {
			mComponent.setEnabled(enabled);
		}

    public String getText() {
        Class c = mComponent.getClass();
        Method m;
        String text = null;
		boolean badMethod = false;
        
        try {
          m = c.getMethod("getText", null);
          text = (String)m.invoke(mComponent, null);
          } catch(NoSuchMethodException nsme) {
			  badMethod = true;
          } catch(Exception e) {}
          
          
        // getLabel is tried only when getText does not exist; if getText exists but fails, the
        // result is null.
        if (badMethod) {
            try {
              m = c.getMethod("getLabel", null);
              text = (String)m.invoke(mComponent, null);
            } catch(NoSuchMethodException e) {
            } catch(Exception e) {}
            }
        
        return text;
    }

        public String toString() {
                StringBuffer sb = new StringBuffer();
                sb.append("Control-");
                sb.append("(");
                sb.append(getName());
                sb.append(",");
                sb.append(getText());
                sb.append(",");
                // An anchor outside the three constants adds nothing for this field.
                switch (mAnchor) {
                case ControlPanel.LEFT:
                        sb.append("LEFT,");
                        break;
                case ControlPanel.CENTER:
                        sb.append("CENTER,");
                        break;
                case ControlPanel.RIGHT:
                        sb.append("RIGHT,");
                        break;
                }
                sb.append(Float.toString(mWeight));
                sb.append(")");
                return sb.toString();
        }
}
