package com.lanladex.ta.aa.session.localmgr;

/**
 * Holds the class name of a SessionListener and any args that are associated with the Session and
 * any of it's lifecycle events.
 */
class ListenerHolder {
	public static final String RCS_HEADER  =
	   "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/ListenerHolder.java_v   1.3   May 02 2001 15:57:20   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";


	private String classname;
	private String[] args;

	ListenerHolder(String classname, String[] args){
		this.classname = classname;

		// Clone the array.
		if (args != null) {
		  this.args = new String[args.length];
		  for (int i = 0; i < args.length; i++) {
		    this.args[i] = args[i];
		  }
		}
	}

	String getClassname(){ return classname;}

	String[] getArgs(){return args; }

     /**
     * Determines whether another object is "equal to" this object. The comparison
     * is true if:
     * <ul>
     *   <li>the other object is non-null.
     *   <li>the other object is a ListenerHolder object.
     *   <li>the other object has the same classname and args.
     * </ul>
     * @return  <code>true</code> if this object is the same as the object 
     *          argument; <code>false</code> otherwise.
     */
    public boolean equals(Object o) {
        // Null args match only null args. Otherwise the arrays must have the same length and equal
        // elements in the same order.
        if (o != null && o instanceof ListenerHolder) {

	    if(classname.equals(((ListenerHolder)o).getClassname())){
		String[] oArgs = ((ListenerHolder)o).getArgs();
		if(args == null && oArgs == null )
		    return true;
		if(args != null && oArgs != null && args.length == oArgs.length){
		   for(int i=0;i<args.length;i++){
			if(!args[i].equals(oArgs[i]))
			    return false;
		   }
		    return true;
		}
	    }
        }
        return false;
    }
	/**
	 * The args are not included in the output.
	 */
	public String toString(){
	    StringBuffer buff = new StringBuffer();

	    buff.append(super.toString());
	    buff.append("[" + getClass().getName() + "]");
	    buff.append(":classname=" + classname);

	    return buff.toString();
	}

}
