package com.lanladex.ta.aa.filter;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This filter prevents access to an application from any remote addresses that do not match
 * the array of valid addresses set in the private array. If the request does not come in
 * through the internal hostname, the source ip cookie is taken only from a connection of a
 * listed application shield; without it a 403 error is generated.
 */

public class IPFilter implements Filter {

    // cookie name to look for in the request
    private static final String APP_SHIELD_COOKIE_NAME = "CN_SOURCE_IP";

    // properties for this filter
    private static final String INTERNAL_HOSTNAME_PROPERTY = "ip.filter.internal.hostname";
    private static final String DISABLE_PROPERTY = "ip.filter.disable";

    private static final String IP_RANGE_PROPERTY = "ip.filter.range";
    // addresses and ranges of the application shields that set the source ip cookie
    private static final String SHIELD_RANGE_PROPERTY = "ip.filter.shield.range";

    // array of valid IP addresses
    private Object[] validIPs = null;

    // array of application shield addresses and ranges
    private Object[] shieldIPs = null;

    // internal hostname; requests to it are checked by their remote address
    private String internalHostname = null;

    // flag used to disable this filter
    private boolean disabled = false;

    /**
      * Logger for logging activity.
      */
    private static Logger logger = Logger.getLogger(IPFilter.class);

    /**
     * Initialize this filter.
     * required in javax.servlet.Filter interface.
     */
    public void init(FilterConfig config) throws ServletException
    {
      String value = getProperty(DISABLE_PROPERTY, config);
      disabled = (value == null) ? false : Boolean.valueOf(value).booleanValue();
      logger.debug("Setting " + DISABLE_PROPERTY + " = '" + disabled + "'");

      if (!disabled)
      {
        internalHostname = getProperty(INTERNAL_HOSTNAME_PROPERTY, config);
        logger.debug("Setting " + INTERNAL_HOSTNAME_PROPERTY + " = '" + internalHostname + "'");

        if (internalHostname == null)
        {
          String msg = "Missing " + INTERNAL_HOSTNAME_PROPERTY + " init parameter.";
          logger.debug(msg);
          throw new ServletException(msg);
        }

        String ipParameter = getProperty(IP_RANGE_PROPERTY, config);

        if (ipParameter == null)
        {
          String msg = "Missing " + IP_RANGE_PROPERTY + " init parameter.";
          logger.debug(msg);
          throw new ServletException(msg);
        }
        logger.debug("Parsing " + IP_RANGE_PROPERTY + " = '" + ipParameter + "'");

        StringTokenizer st = new StringTokenizer(ipParameter, ";");

        validIPs = new Object[st.countTokens()];

        // build list of valid IPs and IP ranges
        int i = 0;

        while (st.hasMoreTokens())
        {
            String ipValue = st.nextToken();

            int index = ipValue.indexOf('|');

            if (index == -1)
            {
                // valid IP
                validIPs[i] = new IP(ipValue);
            }
            else
            {
                // valid IP range
                validIPs[i] = new IPRange(
                                        new IP(ipValue.substring(0,index)),
                                        new IP(ipValue.substring(index + 1)));
            }
            i++;
        }

        String shieldParameter = getProperty(SHIELD_RANGE_PROPERTY, config);
        logger.debug("Parsing " + SHIELD_RANGE_PROPERTY + " = '" + shieldParameter + "'");
        st = new StringTokenizer(shieldParameter == null ? "" : shieldParameter, ";");
        shieldIPs = new Object[st.countTokens()];
        for (i = 0; i < shieldIPs.length; i++)
        {
            String ipValue = st.nextToken();
            int index = ipValue.indexOf('|');
            shieldIPs[i] = (index == -1) ? (Object) new IP(ipValue)
                : new IPRange(new IP(ipValue.substring(0,index)), new IP(ipValue.substring(index + 1)));
        }
      }
    }

    /**
     * Determine if the connection comes from a listed application shield.
     * @param remoteAddr Remote address of the connection.
     * @return True if it is one of the shield addresses or ranges.
     */
    private boolean fromShield(String remoteAddr)
    {
        try
        {
            IP ip = new IP(remoteAddr);
            for (int i = 0; i < shieldIPs.length; i++)
            {
                if ((shieldIPs[i] instanceof IPRange) ? ((IPRange) shieldIPs[i]).contains(ip) : shieldIPs[i].equals(ip))
                    return true;
            }
        }
        catch (RuntimeException e)
        {
            logger.debug("Malformed remote address, not a shield...");
        }
        return false;
    }

    /**
     * Locate property in system properties first, then in filter_config properties.
     * @param name Property name to retrieve.
     * @param config Filter configuration.
     * @return Property value.
     */
    private String getProperty(String name, FilterConfig config)
    {
        String value = System.getProperty(name);

        if (value == null && config != null)
        {
            value = config.getInitParameter(name);
        }
        return value;
    }

    /**
     * Filter the request based on the remote address.
     * required in javax.servlet.Filter interface.
     */
    public void doFilter(
                        ServletRequest req,  // request being filtered
                        ServletResponse res, // response object to return
                        FilterChain chain)   // filter chain for forwarding
                        throws ServletException, IOException
    {
        if (!disabled)
        {
            HttpServletRequest request = (HttpServletRequest)req;
            HttpServletResponse response = (HttpServletResponse)res;

            String ipValue = null;

            // determine if this is coming through the internal hostname
            String host = req.getServerName();

            if (logger.isDebugEnabled())
                logger.debug("Comparing received host (" + host + "), to internal...");

            if (host.equals(internalHostname))
            {
                // internal hostname, use the remote address
                                ipValue = req.getRemoteAddr();
            }
            else
            {
                // otherwise look for the source ip cookie, grab the ip; only a shield may set it.
                Cookie[] cookies = fromShield(req.getRemoteAddr()) ? request.getCookies() : null;

                if (cookies != null)
                {
                    for (int i = 0; i < cookies.length; i++)
                    {
                        if (cookies[i].getName().equals(APP_SHIELD_COOKIE_NAME))
                        {
                            // valid cookie, get the value
                            ipValue = cookies[i].getValue();
                            break;
                        }
                    }
                }

                if ((ipValue == null) || (ipValue.length() == 0))
                {
                    // cookie not found or not from a shield, prevent access
                    logger.debug("The expected ip cookie does not exist or does not come from a shield, preventing access...");

                    response.sendError(HttpServletResponse.SC_FORBIDDEN);

                    return;
                }
            }

            IP ip;
            try
            {
                ip = new IP(ipValue);
            }
            catch (RuntimeException e)
            {
                logger.debug("Malformed ip value, preventing access...");
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
                return;
            }
            if (logger.isDebugEnabled()) logger.debug("Checking IP (" + ip + "), to see if it is valid...");

            boolean ok = false;
            for (int i = 0; i < validIPs.length; i++)
            {
                if (validIPs[i] instanceof IPRange)
                {
                    IPRange range = (IPRange) validIPs[i];

                    if (logger.isDebugEnabled()) logger.debug("Checking IP against range (" + range + "), to see if it is valid...");

                    if (range.contains(ip))
                    {
                        logger.debug("IP is within range, continuing...");

                        ok = true;
                        break;
                    }
                }
                else
                {
                    IP tmpIP = (IP) validIPs[i];

                    if (logger.isDebugEnabled()) logger.debug("Checking IP against IP (" + tmpIP + "), to see if it is valid...");

                    if (tmpIP.equals(ip))
                    {
                        logger.debug("IPs match, continuing...");

                        ok = true;
                        break;
                    }
                }
            }

            // if remote address does not match list of valid addresses,
            // prevent access.
            if (!ok)
            {
                if (logger.isDebugEnabled()) logger.debug("Invalid ip (" + ip + "), preventing access...");
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("Valid ip (" + ip + "), allowing access...");

            // forward the request downstream.
            chain.doFilter(req, res);
        }
        else
        {
          // filter is disabled, continuing...
          logger.debug("Filter is disabled, continuing...");
          chain.doFilter(req, res);
        }
    }

    /**
     * Release any resources held by this filter.
     * required in javax.servlet.Filter interface.
     */
    public void destroy()
    {
    }

    /**
     * convenience class that stores an IP and performs comparisons with the IP.
     */
    private class IP implements Comparable
    {
        private short[] address = new short[4];

        /**
         * Constructor. IP is stored as a string; validated.
         */
        public IP(String value)
        {
            StringTokenizer st = new StringTokenizer(value, ".");

            int i = 0;
            while (st.hasMoreTokens())
            {
                String partition = st.nextToken();
                address[i] = Short.parseShort(partition);

                if ((address[i] < 0) || (address[i] > 255))
                    throw new IllegalArgumentException("Address values must be between 0 and 255.");

                i++;
            }
        }

        /**
         * Compares another Object with self.
         * @param o the IP Object to compare
         * @exception ClassCastException - if the specified object cannot be compared with this Object
         * @return the difference between the given IP and this one at the first
         *         differing part, 0 if equal
         */
        public int compareTo(Object o)
        {
            if (o instanceof IP)
            {
                IP ip = (IP) o;
                for (int i = 0; i < ip.address.length; i++)
                {
                    if (ip.address[i] != address[i])
                    {
                        return ip.address[i] - address[i];
                    }
                }

                return 0;
            }
            else
            {
                throw new ClassCastException("Object is not an IP");
            }
        }

        /**
         * Compares another Object with self.
         * @param o the IP Object to compare
         * @return true if equal, false otherwise
         */
        public boolean equals(Object o)
        {
            if (o instanceof IP)
            {
                IP ip = (IP) o;
                if ((ip.address[0] == address[0]) &&
                    (ip.address[1] == address[1]) &&
                    (ip.address[2] == address[2]) &&
                    (ip.address[3] == address[3]))
                {
                    return true;
                }
            }

            return false;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(address[0]).append('.');
            sb.append(address[1]).append('.');
            sb.append(address[2]).append('.');
            sb.append(address[3]);
            return sb.toString();
        }
    }

    /**
     * Convenience class that represents a range of IP addresses.
     */
    private class IPRange
    {
        private IP lowerEnd = null;
        private IP upperEnd = null;

        /**
         * Constructor.
         * @param bottom IP on the bottom of the range.
         * @param top IP on the top of the range.
         */
        public IPRange(IP bottom, IP top)
        {
            lowerEnd = bottom;
            upperEnd = top;
        }

        /**
         * Determine if this range contains the IP address.
         * @param address IP address in question.
         * @return True if this range contains the passed IP address.
         */
        public boolean contains(IP address)
        {
            if ((lowerEnd.compareTo(address) >= 0) &&
                (upperEnd.compareTo(address) <= 0))
            {
                return true;
            }
            return false;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(lowerEnd).append('-').append(upperEnd);
            return sb.toString();
        }
    }
}
