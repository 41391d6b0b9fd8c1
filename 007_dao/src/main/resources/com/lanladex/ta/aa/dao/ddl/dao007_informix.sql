-- The Informix "paint" table that custom/informix/paint/ReadDistinctLanguageCode reads.
-- Plain DDL: runs on Informix and on H2.
CREATE TABLE LANG (LANG_CD CHAR(5) NOT NULL);
