-- DAO metadata tables (MySQL / MariaDB) that BootStrapMySQLQuery reads: which query class and data
-- source serve a contract version, and the contract / selector / business use security.
-- Use with bootStrap.query=com.lanladex.ta.aa.dao.basic.BootStrapMySQLQuery and
-- bootStrap.datasource=<the data source holding these tables>.

CREATE TABLE contract (contract_id INT NOT NULL PRIMARY KEY, contract_nm VARCHAR(100) NOT NULL);
CREATE TABLE query (query_id INT NOT NULL PRIMARY KEY, query_cls_nm VARCHAR(255) NOT NULL);
CREATE TABLE contract_version (contract_id INT NOT NULL, version_id INT NOT NULL, query_id INT NOT NULL,
  PRIMARY KEY (contract_id, version_id));
CREATE TABLE datasource (datasource_id INT NOT NULL PRIMARY KEY, datasrc_value VARCHAR(255) NOT NULL);
CREATE TABLE contract_datasource (contract_id INT NOT NULL, version_id INT NOT NULL, datasource_id INT NOT NULL,
  PRIMARY KEY (contract_id, version_id, datasource_id));
CREATE TABLE selector (selector_id INT NOT NULL PRIMARY KEY, selector_nm VARCHAR(100) NOT NULL);
CREATE TABLE contract_selector (contract_id INT NOT NULL, version_id INT NOT NULL, selector_id INT NOT NULL,
  PRIMARY KEY (contract_id, version_id, selector_id));
CREATE TABLE contract_selector_ds (contract_id INT NOT NULL, version_id INT NOT NULL, selector_id INT NOT NULL,
  datasource_id INT NOT NULL, PRIMARY KEY (contract_id, version_id, selector_id, datasource_id));
CREATE TABLE operation (op_typ_cd INT NOT NULL PRIMARY KEY, op_name VARCHAR(100) NOT NULL);
CREATE TABLE role (role_id INT NOT NULL PRIMARY KEY, role_nm VARCHAR(100) NOT NULL);
CREATE TABLE security (security_id INT NOT NULL PRIMARY KEY, op_typ_cd INT NOT NULL, role_id INT NOT NULL);
CREATE TABLE contract_security (contract_id INT NOT NULL, version_id INT NOT NULL, security_id INT NOT NULL,
  PRIMARY KEY (contract_id, version_id, security_id));
CREATE TABLE selector_security (selector_id INT NOT NULL, contract_id INT NOT NULL, version_id INT NOT NULL,
  security_id INT NOT NULL, PRIMARY KEY (selector_id, contract_id, version_id, security_id));
CREATE TABLE business_use (business_id INT NOT NULL PRIMARY KEY);
CREATE TABLE contract_business_use (contract_id INT NOT NULL, version_id INT NOT NULL, business_id INT NOT NULL,
  PRIMARY KEY (contract_id, version_id, business_id));
CREATE TABLE cntrct_bus_use_security (contract_id INT NOT NULL, version_id INT NOT NULL, business_id INT NOT NULL,
  security_id INT NOT NULL, PRIMARY KEY (contract_id, version_id, business_id, security_id));
CREATE TABLE selector_business_use (selector_id INT NOT NULL, contract_id INT NOT NULL, version_id INT NOT NULL,
  business_id INT NOT NULL, PRIMARY KEY (selector_id, contract_id, version_id, business_id));
CREATE TABLE sel_bus_use_security (selector_id INT NOT NULL, contract_id INT NOT NULL, version_id INT NOT NULL,
  business_id INT NOT NULL, security_id INT NOT NULL,
  PRIMARY KEY (selector_id, contract_id, version_id, business_id, security_id));
