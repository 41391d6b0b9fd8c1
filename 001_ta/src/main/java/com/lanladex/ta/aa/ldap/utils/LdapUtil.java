package com.lanladex.ta.aa.ldap.utils;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.util.Enumeration;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchConstraints;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPv2;

/**
 *  Helper for authenticating users against an LDAP directory and looking up
 *  their groups, applications and permissions.
 */
public class LdapUtil
{
    public static final String RCS_HEADER="$Header:   V:/vcs/distarch/ta/aa/LDAP/utils/LdapUtil.java_v   1.0   06 Jul 1999 10:11:48   dev01  $";
    public static final String RCS_REVISION="$Revision:   1.0  $";
    
    LDAPConnection m_ldapConnection = null;

    int m_nLDAP_PORT = 389;
    int m_logMsgNbr = 99999;
    char m_errCode = 'F';
    String m_sErrMsg = "";

    String m_sLDAP_HOST = "ldaphost.example";
    String m_sUser_DN = "";
    String m_sUser_PW = "";
    String m_sLDAP_BASE = "";
    
    boolean m_bFatalError = false;
    boolean m_bEmptyList = true;

    
    public LdapUtil()
    {
    	m_nLDAP_PORT = TAAAResourceManager.getProperty("ldap.port", 389);
        m_sLDAP_HOST = TAAAResourceManager.getProperty("ldap.host", "LDAPHOST.example");
        m_sLDAP_BASE = TAAAResourceManager.getProperty("ldap.base", "o=company.example, c=US");
    }

    public boolean ldapConnect()
    {
    	boolean bConnected = false;
    	m_ldapConnection = new LDAPConnection();
    	try
	    {
	        m_ldapConnection.connect(m_sLDAP_HOST, m_nLDAP_PORT);
	        bConnected = true;
	    } 
    	catch( LDAPException ldapEx ) 
        {
        	bConnected = false;
	    }
		return bConnected;    	
    }
    
    /**
     *  connect to the ldap directory server, authenticate the given user, and return with an
     *       indication of success.
     *       
     * 	return codes: 	user name   successful login
     * 					"1"	 unsuccessful, unable to connect to or search the defined directory server
     * 					"2"  unsuccessful login, user not found
     * 					"3"  unsuccessful login, authentication failed
     */
    public String logonToLDAP(String sUserID, String sUserPW)
    {
    	String sReturn = "";
    	boolean bConnected = false;
    	bConnected = ldapConnect();
    	if( bConnected ) 
	    {
    		m_bFatalError = false;
    		m_sUser_DN = getUserDN(sUserID);
    		if (m_sUser_DN.length() > 0)
    		{
    			// an empty password would be an anonymous bind, never a login
    			if (sUserPW == null || sUserPW.length() == 0)
    				sReturn = "3";
    			else
		        try
		        {
		            m_ldapConnection.authenticate( m_sUser_DN, sUserPW );
		            sReturn = getUserName(m_sUser_DN);
		        }
		        catch (LDAPException ldapEx)
		        {
		            sReturn = "3";
		        }
	        }
    		else if (m_bFatalError)
    			sReturn = "1";
    		else
    			sReturn = "2";
	    }
    	else
    		sReturn = "1";

    	disConnectLDAP();
    	return sReturn;
    }
    
    /**
     *  return the Distinguished Name of the user as defined in the LDAP directory, or an empty
     *      string if no matching entry with an 'ou' attribute is found.
     *  sThisUser:  The User ID passed in from the AA Server
     */
    private String getUserDN(String sThisUser)
    {
        String sReturn = "";
        String[] sAttributes = new String[1];
        sAttributes[0] = "ou";
        String sSelectCriteria = "(&(objectclass=epicPerson)(uid=" + escapeFilterValue(sThisUser) + "))";

        LDAPSearchResults ldapSearchResults = null;
        LDAPSearchConstraints ldapConstraints = m_ldapConnection.getSearchConstraints();
        ldapConstraints.setMaxResults(0);

        try        
        {
            ldapSearchResults = m_ldapConnection.search( m_sLDAP_BASE, LDAPv2.SCOPE_SUB, sSelectCriteria, sAttributes, false, ldapConstraints);
        }
        catch( LDAPException e ) 
        {
            m_bFatalError = true;

        }

        if( ldapSearchResults == null || !ldapSearchResults.hasMoreElements() ) 
        {
            // no results for our search
            // just return nothing
        } 
        else 
        {
            // while searchresults
            LDAPEntry ldapEntry = null;
            LDAPAttribute ldapAttribute = null;

            while( ldapSearchResults.hasMoreElements() ) 
            {
                try 
                {
                    ldapEntry = ldapSearchResults.next();
                } 
                catch( LDAPException le ) 
                {
                    continue;
                }                   // catch

                ldapAttribute = ldapEntry.getAttribute("ou");
                if (ldapAttribute != null)
                	sReturn = ldapEntry.getDN();
            }
        }                           // else
        return sReturn;
    }

    /**
     *  escapes the characters that are special in an LDAP search filter value.
     */
    private static String escapeFilterValue(String value)
    {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\5c"); break;
                case '*':  sb.append("\\2a"); break;
                case '(':  sb.append("\\28"); break;
                case ')':  sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     *  returns the raw user name as defined in the LDAP directory: the part of the DN
     *  between "cn=" and the first "+" (or the end of the RDN when there is none).
     */
    private String getUserName(String sDN)
    {
    	int nStart = sDN.indexOf("cn=") + 3;
    	int nEnd = nStart;
    	while (nEnd < sDN.length() && sDN.charAt(nEnd) != '+' && sDN.charAt(nEnd) != ',')
    		nEnd++;
    	return sDN.substring(nStart, nEnd);
    }
    
    
    /**
     * For a specific user, return a list of applications to which this user has
     * access.
     * 
     * @param sUserID
     * @return the application entries, or a single blank entry if none are found
     */
    public LDAPEntry[] getListOfApps(String sUserID)
    {
        int i = 0;
        String sUserDN = "";
        boolean bConnected = false;
        LDAPEntry[] entryList = (LDAPEntry[]) null;
        Vector vVector = new Vector();

    	bConnected = ldapConnect();
    	if( bConnected ) 
	    {
	    	sUserDN = getUserDN(sUserID);

	        if (sUserDN.length() > 0)
	        {
		        // gets list of groups for this user
		        vVector = getGroupsForUser(vVector, sUserDN);
		        // gets the groups that contain the user's specific groups
		        vVector = getGroupsForGroups(vVector);
		
		        // gets the app names for the resources corresponding to the list of
		        // groups
		        vVector = getResourceName(vVector);
	        }
	        if (vVector.size() > 0)
	        {
		        entryList = new LDAPEntry[vVector.size()];
		        for (i = 0; i <= vVector.size() - 1; i++)
		            entryList[i] = (LDAPEntry) vVector.elementAt(i);
	        }
	        else
	        {
	        	entryList = new LDAPEntry[1];
                entryList[0] = new LDAPEntry("");                // add a null with blank name                		
	        }        	
		}
        else
        {
        	entryList = new LDAPEntry[1];
        	entryList[0] = new LDAPEntry("");				// add a null with blank name
        }
	
	    disConnectLDAP();
        return entryList;
    }

    /**
     * @param vVectorIn
     * @return vVectorOut
     */
    private Vector getResourceName(Vector vVectorIn)
    {
        String sTemp = "";
        String sFILTER = null;
        String sPermission = "execute";
        String sObjectClass = "epicAclEntry";
        String[] sAttribute = new String[1];
        sAttribute[0] = "epicresource";
        String[] sResourceType = new String[1];
        sResourceType[0] = "thdWebApp";

        LDAPSearchResults ldapSearchResults = null;
        LDAPSearchConstraints ldapConstraints = m_ldapConnection.getSearchConstraints();
        ldapConstraints.setMaxResults(0);

        String[] sGroups = new String[vVectorIn.size()];
        LDAPEntry thisEntry;
        for (int i = 0; i < sGroups.length; i++)
        {
            thisEntry = (LDAPEntry) vVectorIn.elementAt(i);
            sGroups[i] = thisEntry.getDN();
        }

        Vector vVectorOut = new Vector();
        
        for (int i = 0; i < sGroups.length; i++)
        {
            sFILTER = "(&(principal=" + escapeFilterValue(sGroups[i]) + ")" + "(objectclass="
                    + sObjectClass + ")" + "(permission=" + sPermission + ")" + "(|";
            for (int j = 0; j < sResourceType.length; j++)
                sFILTER += "(cn=" + sResourceType[j] + ")";
            sFILTER += "))";

            try        
            {
                ldapSearchResults = m_ldapConnection.search( m_sLDAP_BASE, LDAPv2.SCOPE_SUB, sFILTER, sAttribute, false, ldapConstraints);
            }
            catch( LDAPException e ) 
            {

            }

            if( ldapSearchResults == null || !ldapSearchResults.hasMoreElements() ) 
            {
                // no results for our search
                // just return nothing
            } 
            else 
            {
                // while searchresults
                LDAPEntry ldapEntry = null;
                LDAPAttribute thisResource = null;
                Enumeration enumVal = null;

                while( ldapSearchResults.hasMoreElements() ) 
                {
	                try 
	                {
	                    ldapEntry = ldapSearchResults.next();		                                
	                    thisResource = ldapEntry.getAttribute("epicResource");
	                    enumVal = thisResource.getStringValues();
	                    while( enumVal.hasMoreElements() ) 
	                    {
	                    	sTemp = (String) enumVal.nextElement();
	                    	ldapEntry = m_ldapConnection.read(sTemp);
	                    	vVectorOut.addElement(ldapEntry);
	                    }
	                } 
	                catch( LDAPException le ) 
	                {
	                	System.out.println("ERR: " + le);
	                }                   // catch
                }
            }                           // else
        }
        return vVectorOut;
    }

    
    /**
     * pass in a full Distinguished Name of a user, and get back all the groups that
     * this user belongs to. 
     * 
     * @param vVector
     * @param sUserDN
     * @return vVector with the user's groups added
     */
    private Vector getGroupsForUser( Vector vVector, String sUserDN)
    {
    	String sTemp = "";
        String[] sAttributes = new String[1];
        sAttributes[0] = "cn";
        String sSelectCriteria = "(&(objectclass=epicGroup)(uniqueMember=" + escapeFilterValue(sUserDN) + "))";

        LDAPSearchResults ldapSearchResults = null;
        LDAPSearchConstraints ldapConstraints = m_ldapConnection.getSearchConstraints();
        ldapConstraints.setMaxResults(0);

        try        
        {
            ldapSearchResults = m_ldapConnection.search( m_sLDAP_BASE, LDAPv2.SCOPE_SUB, sSelectCriteria, sAttributes, false, ldapConstraints);
        }
        catch( LDAPException ldapEX ) 
        {
            m_bFatalError = true;
        } 

        if( ldapSearchResults == null || !ldapSearchResults.hasMoreElements() ) 
        {
            // no results for our search
            // just return nothing
            m_bEmptyList = true;
        } 
        else 
        {
            // while searchresults
            LDAPEntry ldapEntry = null;
            
            while( ldapSearchResults.hasMoreElements() ) 
            {
                try 
                {
                    ldapEntry = ldapSearchResults.next();
                } 
                catch( LDAPException le ) 
                {
                    continue;
                }                   // catch

                sTemp = ldapEntry.getDN();
                if (sTemp != null)
                	vVector.addElement(ldapEntry);
            }
        }                           // else
        return vVector;
    }

    /**
     * For what ever group or groups was part of the user's membership, get any other groups
     * assigned to that group.
     *
     * @param vGroupListInbound
     * @return vGroupListInbound
     */
    private Vector getGroupsForGroups(Vector vGroupListInbound)
    {
        int i = 0;
        int nLoopCtr = 0;
        String sDN = "";
        String sCN = "";
        String sSearchString = null;
        String sLdapSearchBase = "";

        Vector vDNList = new Vector();
        Vector vCNList = new Vector();

        LDAPEntry ldapEntry = null;
        LDAPAttribute ldapAttribute = null;
        LDAPSearchResults searchResults = null;
        Enumeration enumValue = null;
        
        sLdapSearchBase = TAAAResourceManager.getProperty("corporate.ldap.base", "o=company.example, c=US");

        // a single pass: search one level up for groups containing the current groups
        nLoopCtr = 1;
        while (nLoopCtr > 0)
        {
        	// Loop through all of the groups in the inbound list
            for (i = 0; i < vGroupListInbound.size(); i++)
            {
            	ldapEntry = (LDAPEntry) vGroupListInbound.elementAt(i);
                sDN = ldapEntry.getDN();
                vDNList.addElement(sDN);

                ldapAttribute = ldapEntry.getAttribute("cn");
                if (ldapAttribute != null)
                {
                    enumValue = ldapAttribute.getStringValues();
                    sCN = (String) enumValue.nextElement();
                    vCNList.addElement(sCN);
                }
            }
            
            sSearchString = BuildSearchFilter(vDNList, vCNList);
            
            try
            {
                searchResults = m_ldapConnection.search(
                        sLdapSearchBase,
                        LDAPv2.SCOPE_SUB,
                        sSearchString,
                        null,
                        false);
            } catch (LDAPException e)
            {
            }
            while (searchResults != null && searchResults.hasMoreElements())
            {
            	ldapEntry = (LDAPEntry) searchResults.nextElement();
            	vGroupListInbound.addElement(ldapEntry);
            }
            nLoopCtr = 0;
        }

        return vGroupListInbound;
    }

    /**
     * @param vDNList
     * @param vCNList
     * @return String sSearchString
     */
    private String BuildSearchFilter(Vector vDNList, Vector vCNList)
    {
        int i = 0;
        String sNextGroupCN = "";
        String sNextGroupDN = "";
        String sSearchString = "(&(objectclass=epicGroup)(|";
        String sExclStr = "(!(|";

        // build a filter statement using each group currently in the list, and exclude the groups already in the list
        for (i = 0; i < vDNList.size(); i++)
        {
            sNextGroupDN = (String) vDNList.elementAt(i);
            sSearchString += "(uniquemember=" + escapeFilterValue(sNextGroupDN) + ")";
        }
        for (i = 0; i < vDNList.size(); i++)
        {
            sNextGroupCN = (String) vCNList.elementAt(i);
            sExclStr += "(cn=" + escapeFilterValue(sNextGroupCN) + ")";
        }
        sSearchString += ")";
        sExclStr += "))";
        sSearchString += sExclStr;
        sSearchString += ")";

        return sSearchString;
    }

    
    /**
     * pass in a Distinguished Name of a user and return a comma delimited list of the authorized
     * permissions for whatever resource is described in the FilterSearchString.
     * 
     * @param sInboundFilter
     * @param userDN
     * @return sPermissionString   a comma delimited list of the permissions to resources identified in the Property
     */
    public String getPermissionString(String sInboundFilter, String userDN)
    {
        int i = 0;
        String sTemp = "";
        String sReturn = "";
        String sSelectCriteria = "";
        String sUserDN = "";
        String[] sGroupDN = (String[]) null;
        String[] sAttributes = new String[1];
        sAttributes[0] = "permission";
        boolean bConnected = false;
        Vector vVector = new Vector();
        
        bConnected = ldapConnect();
    	if( bConnected ) 
	    {
	    	sUserDN = userDN;
	        vVector = getGroupsForUser(vVector, sUserDN);

	        sGroupDN = new String[vVector.size()];
	        LDAPEntry thisEntry;
	        for (i = 0; i <= vVector.size() - 1; i++)
	        {
	            thisEntry = (LDAPEntry) vVector.elementAt(i);
	            sGroupDN[i] = thisEntry.getDN();
	
	            sSelectCriteria = "(&(objectclass=thdAclEntry)" + "(principal="
	                    + escapeFilterValue(sGroupDN[i]) + ")" + "(epicresource=" + "cn=" + escapeFilterValue(sInboundFilter)
	                    + "*" + "))";
	
	            LDAPSearchResults ldapSearchResults = null;
	            LDAPSearchConstraints ldapConstraints = m_ldapConnection.getSearchConstraints();
	            ldapConstraints.setMaxResults(0);
	
	            try
	            {
	                ldapSearchResults = m_ldapConnection.search(m_sLDAP_BASE,
	                        LDAPv2.SCOPE_SUB, sSelectCriteria, sAttributes, false,
	                        ldapConstraints);
	            } catch (LDAPException ldapEX)
	            {
	                System.out.println("ERROR: " + ldapEX);
	                m_bFatalError = true;
	            }
	            if (ldapSearchResults == null || !ldapSearchResults.hasMoreElements())
	            {
	                // no results for our search
	                // just return nothing
	            } else
	            {
	                // while searchresults
	                LDAPEntry ldapEntry = null;
	                LDAPAttribute ldapAttribute = null;
	                Enumeration enumVal = null;
	
	                while (ldapSearchResults.hasMoreElements())
	                {
	                    try
	                    {
	                        ldapEntry = ldapSearchResults.next();
	
	                        ldapAttribute = ldapEntry.getAttribute("permission");
	                        if (ldapAttribute != null)
	                        {
	                            enumVal = ldapAttribute.getStringValues();
	
	                            while (enumVal.hasMoreElements())
	                            {
	                                sTemp = (String) enumVal.nextElement();
	                                if (sReturn.length() == 0)
	                                    sReturn = sTemp;
	                                else if (("," + sReturn + ",").indexOf("," + sTemp + ",") == -1) // only add unique items to result permission string
	                                    sReturn += "," + sTemp;
	                            }
	                        }
	                    } catch (LDAPException le)
	                    {
	
	                    }                   // catch
	                }
	            }                           // else
	        }
	    }	            
	    disConnectLDAP();        
        return sReturn;
    }

    public void disConnectLDAP()
    {
        if ((m_ldapConnection != null) && (m_ldapConnection.isConnected()))
	    {
            // turn connections off
            try
            {
                m_ldapConnection.disconnect();
            } catch (Throwable e)
            {
            }
	    }
	}
}
