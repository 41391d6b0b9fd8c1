package com.lanladex.ta.aa.services.orgmanager;

import java.io.Serializable;

/**
 * Convenience wrapper over the organization entity
 *
 */

public class Org implements Serializable
{
    private String mID;
    private String mShortName;
    private String mAbbreviatedName;
    private String mName;
    private int mIndustryTypeCode;
    private int mOrgTypeCode;
    
    /**
     * id must not be null, since it is trimmed without a check. The name strings become "" when
     * null and are trimmed otherwise. The two type codes are stored unchanged.
     */
    public Org(String id, 
                        String name,
                        String shortName, 
                        String abbreviatedName,
                        int industryTypeCode,
                        int orgTypeCode)
    {
        // Trimming keeps getID free of surrounding blanks.
        this.mID = id.trim(); 
        this.mIndustryTypeCode = industryTypeCode;
        this.mOrgTypeCode = orgTypeCode;

        if (name == null) 
            this.mName = ""; 
        else 
            this.mName = name.trim(); 
        
        if (shortName == null) 
            this.mShortName = ""; 
        else 
            this.mShortName = shortName.trim();
             
        if (abbreviatedName == null) 
            this.mAbbreviatedName = ""; 
        else 
            this.mAbbreviatedName = abbreviatedName.trim();
    }

/**
 * Gets the organization id
 * 
 * @return organization id.
 */
public String getID() {  return mID;  }

/**
 * Gets the organization name.
 *
 * @return organization name
 */
public String getName() {  return mName;  }

/**
 * Gets the organization short name.
 *
 * @return organization short name
 */
public String getShortName() {  return mShortName;  }

/**
 * Gets the organization abbreviated name.
 *
 * @return organization abbreviated name
 */
public String getAbbreviatedName() {  return mAbbreviatedName;  }

/**
 * Gets the organization's industry type code
 *
 * @return organization's industry type code
 */
public int getIndustryTypeCode() {  return mIndustryTypeCode;  }

/**
 * Gets the organization's organization type code
 *
 * @return organization's organization type code
 */
public int getOrgTypeCode() {  return mOrgTypeCode;  }

/**
 * Returns a string representation of the Org
 *
 * @return string representation of the organization.
 */
public String toString()
{
    StringBuffer sb = new StringBuffer(200);
    sb.append("Org:\n");
    sb.append("  mID: ");
    sb.append(mID);
    sb.append("\n  mShortName: ");
    sb.append(mShortName);
    sb.append("\n  mAbbreviatedName: ");
    sb.append(mAbbreviatedName);
    sb.append("\n  mName: ");
    sb.append(mName);
    sb.append("\n  mIndustryTypeCode: ");
    sb.append(mIndustryTypeCode);
    sb.append("\n  mOrgTypeCode: ");
    sb.append(mOrgTypeCode);
    sb.append("\n");
    sb.append("---(Org)\n");
    return sb.toString();
}

}
