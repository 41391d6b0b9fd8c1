-- Session table for THDJDBCStore (Tomcat JDBCStore default column names), MariaDB. Store attribute: sessionTable="thd_sessions".
CREATE TABLE thd_sessions (id VARCHAR(100) NOT NULL PRIMARY KEY, valid CHAR(1) NOT NULL, maxinactive INT NOT NULL, lastaccess BIGINT NOT NULL, app VARCHAR(255), data MEDIUMBLOB);
