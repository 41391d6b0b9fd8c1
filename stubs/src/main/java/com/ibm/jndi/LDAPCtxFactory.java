/*
 * Stand-in for com.ibm.jndi.LDAPCtxFactory, the LDAP provider of IBM's JNDI (not available here):
 * a JNDI initial context factory that hands every request on to the JDK's LDAP provider
 * com.sun.jndi.ldap.LdapCtxFactory with the same environment (URL, principal, credentials).
 */
package com.ibm.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

public class LDAPCtxFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        return NamingManager.getInitialContext(env);
    }
}
