package com.lanladex.ta.aa.markup;

/**
 * This class encapsulates the behavior of a &lt;INCLUDE&gt; tag.
 */
public interface IncludeTagMap {
    
    public Tag getTopLevel();
    
    public String getResource();
    
    public Tag getIncludeLocation();

}
