/*
 * Gives client code the OrgManager interface while forwarding every call, with its arguments
 * unchanged, to one OrgManager_Impl held in a static field and shared by all proxy objects. The
 * shared object is built lazily by a synchronized getter on the first construction or call, so
 * many proxies share one implementation. Each method fetches that shared object again before
 * delegating, and results and OrgManagerExceptions pass straight back to the caller. The proxy
 * checks no arguments itself; the delegate rejects a null Locale or empty IDs.
 */
package com.lanladex.ta.aa.services.orgmanager;

import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgManagerException;

import java.util.Locale;

/**
 * This object is provided to allow a client program to obtain data from the
 * OrgManager package.  Every call is delegated to a shared OrgManager instance.
 */
public class OrgManagerProxy implements OrgManager {
    // shared OrgManager instance, created on first use
    private static OrgManager instance = null;
    /**
     * Forces the shared instance to exist now, so a failure to build it surfaces as an
     * OrgManagerException from this constructor rather than from a later lookup.
     */
    public OrgManagerProxy() throws OrgManagerException {
        // initialize the OrgManager
        getInstance();
    }

    // Use lazy initialization
    private static synchronized OrgManager getInstance()
                   throws OrgManagerException {

    // Synchronization ensures that concurrent first callers create only one instance. If the
    // OrgManager_Impl constructor throws, the field stays null and the next call tries again.
    if (instance == null) {
        instance = new OrgManager_Impl();
    }
    return instance;

    }

 public Org[] getOrgs(int orgTypeCode, Locale aLocale) throws OrgManagerException {
     // This local shadows the static field; reading through getInstance keeps the lazy creation
     // under the lock.
     OrgManager instance = getInstance();
     return instance.getOrgs(orgTypeCode, aLocale);
 }
 public Org getOrg(String orgID, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getOrg(orgID, aLocale);
 }

 public OrgRole[] getOrgRoles(String orgID, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getOrgRoles(orgID, aLocale);
 }
public OrgRole getOrgRole(String orgID, int orgRoleCode, Locale aLocale) throws OrgManagerException {
    OrgManager instance = getInstance();
    return instance.getOrgRole(orgID, orgRoleCode, aLocale);
}
 public OrgRoleLevel[] getOrgRoleLevels(String orgID, int orgRoleCode, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getOrgRoleLevels(orgID, orgRoleCode, aLocale);
 }

 public BusinessUnit[] getTopBusinessUnits(String orgID, int orgRoleCode, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getTopBusinessUnits(orgID,  orgRoleCode, aLocale);
 }

 public BusinessUnit[] getChildBusinessUnits(String orgID, int orgRoleCode, String busUnitID,
                                 int busUnitTypeCode, Locale aLocale)  throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getChildBusinessUnits(orgID,  orgRoleCode,  busUnitID,
                                  busUnitTypeCode, aLocale);
 }

 public BusinessUnit[] getParentBusinessUnits(String orgID, int orgRoleCode, String busUnitID, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getParentBusinessUnits(orgID,  orgRoleCode,  busUnitID, aLocale);
 }

 public BusinessUnit getBusinessUnit(String busUnitID, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getBusinessUnit( busUnitID, aLocale);
 }

 /**
  * This overload and the next are chosen by the static type of the second argument, String or int,
  * and each forwards to the matching overload on the delegate.
  */
 public BusinessUnit getBusinessUnit(String commonBusinessName, String locTypeCode, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getBusinessUnit( commonBusinessName,  locTypeCode, aLocale);
 }
 public BusinessUnit getBusinessUnit(String commonBusinessName, int busUnitTypeCode, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getBusinessUnit( commonBusinessName,  busUnitTypeCode, aLocale);
 }
 public BusinessUnitType getBusinessUnitType(int busUnitTypeCode, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getBusinessUnitType( busUnitTypeCode,  aLocale);
 }
 public BusinessUnitType getBusinessUnitType(String locTypeCode, Locale aLocale) throws OrgManagerException {
     OrgManager instance = getInstance();
     return instance.getBusinessUnitType( locTypeCode, aLocale);
 }
}
