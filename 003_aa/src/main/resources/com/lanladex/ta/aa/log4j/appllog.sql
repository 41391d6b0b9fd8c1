-- Tables written by ApplLogAppender and read by msgtblmgr/MessageTableMngr, one statement per line.
CREATE TABLE IF NOT EXISTS appl_log (evnt_ts TIMESTAMP(3) NOT NULL, evnt_typ_ind CHAR(1), env_rtn_cd INTEGER, msg_data_val VARCHAR(4000), msg_nbr VARCHAR(10), mod_id VARCHAR(255), tbl_nm VARCHAR(128), func_id VARCHAR(255), pgm_id VARCHAR(64), user_id VARCHAR(64), env_ind CHAR(1), sub_sys_cd VARCHAR(16), dlog_job_id VARCHAR(64), dlog_job_step_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS appl_log_dtl (evnt_ts TIMESTAMP(3) NOT NULL, seq_nbr INTEGER NOT NULL, msg_dtl_val VARCHAR(4000));
CREATE TABLE IF NOT EXISTS msg (msg_nbr VARCHAR(10) NOT NULL, lang_cd VARCHAR(10) NOT NULL, msg_txt VARCHAR(1000), PRIMARY KEY (msg_nbr, lang_cd));
