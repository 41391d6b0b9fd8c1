-- The web application's MariaDB account, session table and batch database, run as root on 127.0.0.1:3306:
--   mariadb -uroot --force test < webapp/db/setup.sql
-- (--force: tables that exist already are kept). THDJDBCStore's password in META-INF/context.xml is
-- this one encrypted with util/Crypto and WEB-INF/crypto.key.
CREATE USER IF NOT EXISTS 'ta_app'@'127.0.0.1' IDENTIFIED BY 'ta_app_local';
CREATE USER IF NOT EXISTS 'ta_app'@'localhost' IDENTIFIED BY 'ta_app_local';
GRANT ALL PRIVILEGES ON test.* TO 'ta_app'@'127.0.0.1';
GRANT ALL PRIVILEGES ON test.* TO 'ta_app'@'localhost';
source 003_aa/src/main/resources/com/lanladex/ta/aa/session/thd_sessions.sql
CREATE DATABASE IF NOT EXISTS batch;
GRANT ALL PRIVILEGES ON batch.* TO 'ta_app'@'127.0.0.1';
GRANT ALL PRIVILEGES ON batch.* TO 'ta_app'@'localhost';
use batch
source 002_aa/src/main/resources/db/migration/V1__batch_tables.sql
