/*
 * Holds four descriptive strings for an application entry, set once at construction and read
 * through getters. No setters exist, so a profile does not change after it is built.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import java.io.Serializable;

public class DevelopmentApplicationProfile implements Serializable {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/DevelopmentApplicationProfile.java_v   1.0   06 Nov 2000 18:49:06   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $ ";

    private String type;
    private String name;
    private String iconURI;
    private String description;

    /**
     * Protected, so only subclasses and classes in this package can create profiles. Values are
     * stored as passed, nulls included.
     */
    protected DevelopmentApplicationProfile(String type, String name, String iconURI, String description) {
        this.type = type;
        this.name = name;
        this.iconURI = iconURI;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIconURI() {
        return iconURI;
    }

    public String getDescription() {
        return description;
    }

}
