/*
 * Runs IPFilter and ForbiddenFilter without a servlet container, using dynamic proxies for the
 * request, response and filter config. The status helper returns 200 when the filter passed the
 * request on to the chain. If the filter called sendError instead, it returns the code given
 * there, and 0 if neither happened. The tests cover listed single addresses and ranges, requests
 * on another host name that rely on the shield's cookie, the disable switch, and an IPv6 address.
 */
package com.lanladex.ta.aa.filter;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * IPFilter admits listed addresses and ranges (the remote address on the internal host
 * name, else the CN_SOURCE_IP cookie set by a listed shield) and answers 403 otherwise; ForbiddenFilter always answers
 * 403. Requests and responses are minimal proxies.
 */
public class IPFilterTest
{
    /** Runs one request through the filter: 200 if the chain was reached, else the error sent. */
    static int status(Filter filter, String serverName, String remoteAddr, Cookie... cookies) throws Exception
    {
        // Request answers are keyed by method name alone; any other method returns null through
        // the proxy. For a method with a primitive return type, that null becomes a
        // NullPointerException.
        final Map<String, Object> req = new HashMap<String, Object>();
        req.put("getServerName", serverName);
        req.put("getRemoteAddr", remoteAddr);
        // With no cookies given, getCookies returns null, as the servlet API does when a request
        // carries none.
        req.put("getCookies", cookies.length == 0 ? null : cookies);
        // A one-element array so that the response proxy and the chain lambda can both write the
        // result.
        final int[] status = {0};
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
            IPFilterTest.class.getClassLoader(), new Class[] {HttpServletRequest.class},
            (p, m, a) -> req.get(m.getName()));
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
            IPFilterTest.class.getClassLoader(), new Class[] {HttpServletResponse.class},
            (p, m, a) -> {
                // Only sendError is recorded, and its first argument is the status code; a status
                // set any other way leaves the result at 0.
                if (m.getName().equals("sendError"))
                    status[0] = (Integer) a[0];
                return null;
            });
        FilterChain chain = (rq, rs) -> status[0] = 200;
        filter.doFilter(request, response, chain);
        return status[0];
    }

    /**
     * Parameters come in name, value pairs; a name that is not listed gets null, as if it were
     * unset.
     */
    static FilterConfig config(final String... params)
    {
        return (FilterConfig) Proxy.newProxyInstance(IPFilterTest.class.getClassLoader(),
            new Class[] {FilterConfig.class}, (p, m, a) -> {
                if (m.getName().equals("getInitParameter"))
                    for (int i = 0; i < params.length; i += 2)
                        if (params[i].equals(a[0]))
                            return params[i + 1];
                return null;
            });
    }

    @Test
    public void listedAddressesPassOthersGet403() throws Exception
    {
        IPFilter filter = new IPFilter();
        filter.init(config("ip.filter.internal.hostname", "intranet.local",
            "ip.filter.range", "127.0.0.1;10.1.0.0|10.1.255.255", "ip.filter.shield.range", "192.0.2.9"));

        assertEquals(200, status(filter, "intranet.local", "127.0.0.1"));
        assertEquals(200, status(filter, "intranet.local", "10.1.200.7"));
        assertEquals(403, status(filter, "intranet.local", "10.2.0.1"));
        assertEquals(403, status(filter, "intranet.local", "10.0.255.255"));
        // another host name: the address comes from the shield's cookie, not the connection
        assertEquals(200, status(filter, "www.example", "192.0.2.9", new Cookie("CN_SOURCE_IP", "10.1.0.0")));
        assertEquals(403, status(filter, "www.example", "192.0.2.10", new Cookie("CN_SOURCE_IP", "10.1.0.0")));
        assertEquals(403, status(filter, "www.example", "127.0.0.1"));
        // The shield's own address is not in ip.filter.range, so it is refused when it appears as
        // the cookie value.
        assertEquals(403, status(filter, "www.example", "127.0.0.1", new Cookie("CN_SOURCE_IP", "192.0.2.9")));

        IPFilter off = new IPFilter();
        // With the disable flag set, the request passes without any host or range settings.
        off.init(config("ip.filter.disable", "true"));
        assertEquals(200, status(off, "www.example", "192.0.2.9"));

        assertEquals(403, status(new ForbiddenFilter(), "intranet.local", "127.0.0.1"));
    }

    @Test
    public void ipv6RemoteAddressGets403() throws Exception
    {
        IPFilter filter = new IPFilter();
        filter.init(config("ip.filter.internal.hostname", "intranet.local", "ip.filter.range", "127.0.0.1"));
        // The IPv6 loopback form is not matched against the IPv4 entry 127.0.0.1.
        assertEquals(403, status(filter, "intranet.local", "0:0:0:0:0:0:0:1"));
    }
}
