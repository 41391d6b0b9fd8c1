package com.lanladex.ta.aa.services.orgmanager;

/**
  * A collection of static finals for which constants are used when
  * retrieving organizations from OrgManager.
  *
  */
public interface OrgConstants
{
// --------------------------- Constant Settings --------------------------------------------------

/* Business Unit Type codes. */
    public final static int STORE_BU_TYPE = 9;    // Business unit type for stores.

/* Organization types for filtering orgs. */
    public final static int ALL_ORG_TYPES       = 0;  // Return all organizations.
    /**
     * These values are passed as orgType to OrgManager.getOrgs, where ALL_ORG_TYPES (0) applies no
     * filter.
     */
    public final static int INTERNAL_ORG_TYPE   = 1;  // Only return internal organizations.
    public final static int EXTERNAL_ORG_TYPE   = 2;  // Only return external organizations.

}
