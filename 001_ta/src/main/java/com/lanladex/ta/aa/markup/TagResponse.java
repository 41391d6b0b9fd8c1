package com.lanladex.ta.aa.markup;

/**
 * Generates a response of Tags.
 */
public interface TagResponse {
    public static final String REQUEST_PARAM_NAME = TagResponse.class.getName() + "_REQUEST_PARAM_NAME";

    public Tag getResponse(String aRequestStringContent);
}
