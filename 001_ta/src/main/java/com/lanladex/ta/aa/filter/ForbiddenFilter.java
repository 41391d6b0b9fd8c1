package com.lanladex.ta.aa.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Denies access to all requests.
 */

public class ForbiddenFilter implements Filter {

    protected final static Logger logger = Logger.getLogger(ForbiddenFilter.class);

    /**
     * Initialize this filter.
     * @param config Filter configuration.
     */
    public void init(FilterConfig config) throws ServletException
    {
    }

    /**
     * Reject the request.
     * @param request Request being filtered.
     * @param response Response object to return.
     * @param chain Filter chain for forwarding.
     */
    public void doFilter(
                        ServletRequest request,
                        ServletResponse response,
                        FilterChain chain)
                        throws ServletException, IOException
    {
        logger.debug("In the ForbiddenFilter\n");
        try
        {          
            logger.debug(". . . . . .Applying the  ForbiddenFilter   f i l t e r. . . \n");
            ((HttpServletResponse)response).sendError(403);
            return;              
        }
        catch (ClassCastException e)
        {
            throw new ServletException("Only HTTP requests are permitted for this resource type");
        }
    }

    /**
     * Release any resources held by this filter.
     */
    public void destroy()
    {
    }
}
