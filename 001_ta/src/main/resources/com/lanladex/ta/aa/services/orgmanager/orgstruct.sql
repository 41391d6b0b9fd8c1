-- Org-structure tables read by OrgMgrDataAccess (data source jdbc/SS.SH.ORG-STRUCT.003).
-- bu = business unit, os = org structure, lob = line of business; n_* hold the texts per
-- language (lang_cd as Locale.toString(), e.g. en_US).
CREATE TABLE IF NOT EXISTS bu_typ (
  bu_typ_cd INTEGER NOT NULL PRIMARY KEY,
  phy_loc_flg CHAR(1),
  loc_typ_cd VARCHAR(3)
);
CREATE TABLE IF NOT EXISTS n_bu_typ (
  bu_typ_cd INTEGER NOT NULL,
  lang_cd VARCHAR(5) NOT NULL,
  bu_typ_desc VARCHAR(40),
  s_bu_typ_desc VARCHAR(20),
  d_bu_typ_cd VARCHAR(10),
  PRIMARY KEY (bu_typ_cd, lang_cd)
);
CREATE TABLE IF NOT EXISTS n_line_of_bus (
  lob_cd INTEGER NOT NULL,
  lang_cd VARCHAR(5) NOT NULL,
  d_lob_cd VARCHAR(10),
  s_lob_desc VARCHAR(20),
  lob_desc VARCHAR(40),
  PRIMARY KEY (lob_cd, lang_cd)
);
CREATE TABLE IF NOT EXISTS epr_bu (
  bu_id VARCHAR(24) NOT NULL PRIMARY KEY,
  bu_typ_cd INTEGER NOT NULL,
  bu_nm VARCHAR(40),
  s_bu_nm VARCHAR(20),
  abbr_bu_nm VARCHAR(10),
  tm_rgn_id INTEGER,
  cmmn_bu_nm VARCHAR(10),
  eff_bgn_dt DATE,
  eff_end_dt DATE,
  lob_cd INTEGER
);
CREATE TABLE IF NOT EXISTS epr_org (
  org_bu_id VARCHAR(24) NOT NULL PRIMARY KEY,
  indy_typ_cd INTEGER,
  int_flg CHAR(1)
);
CREATE TABLE IF NOT EXISTS n_os_role (
  os_role_cd INTEGER NOT NULL,
  lang_cd VARCHAR(5) NOT NULL,
  os_role_desc VARCHAR(40),
  s_os_role_desc VARCHAR(20),
  d_os_role_cd VARCHAR(10),
  PRIMARY KEY (os_role_cd, lang_cd)
);
CREATE TABLE IF NOT EXISTS org_os (
  os_id INTEGER NOT NULL PRIMARY KEY,
  org_bu_id VARCHAR(24) NOT NULL,
  os_role_cd INTEGER NOT NULL
);
CREATE TABLE IF NOT EXISTS os_lvl_bu_typ (
  os_id INTEGER NOT NULL,
  os_lvl_nbr INTEGER NOT NULL,
  bu_typ_cd INTEGER NOT NULL,
  PRIMARY KEY (os_id, os_lvl_nbr)
);
CREATE TABLE IF NOT EXISTS os_bu_typ (
  os_id INTEGER NOT NULL,
  bu_typ_cd INTEGER NOT NULL,
  prnt_bu_typ_cd INTEGER,
  PRIMARY KEY (os_id, bu_typ_cd)
);
CREATE TABLE IF NOT EXISTS os_bu (
  os_id INTEGER NOT NULL,
  bu_id VARCHAR(24) NOT NULL,
  prnt_bu_id VARCHAR(24) NOT NULL,
  PRIMARY KEY (os_id, bu_id)
);
CREATE TABLE IF NOT EXISTS os_bu_lvl (
  os_id INTEGER NOT NULL,
  bu_id VARCHAR(24) NOT NULL,
  os_lvl_bu_id VARCHAR(24) NOT NULL,
  os_lvl_nbr INTEGER NOT NULL,
  PRIMARY KEY (os_id, bu_id, os_lvl_bu_id)
);
