package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Priority;

/**
 * Priority with a level and a name. The no-argument constructor gives level 0 and an empty name,
 * so contracts built without a priority all compare equal.
 */
public class BasicPriority
    implements Priority
{
    protected int priorityLevel;
    protected String priorityName;

    public BasicPriority()
    {
        this( 0, "" );
    } // BasicPriority()

    public BasicPriority( int priorityLevel, String priorityName )
    {
        this.priorityLevel = priorityLevel;
        this.priorityName = priorityName;
    } // BasicPriority(int, String)

    public String getPriorityName()
    {
        return priorityName;
    } // getPriorityName()

    public int getPriorityLevel()
    {
        return priorityLevel;
    } // getPriorityLevel()

} // class BasicPriority
