/*
 * Drives the control-table selectors of the 006 DAO layer through BasicDAO, against the database
 * that Db2StandIn prepares in db2() before any test of this class runs. Each test gets contract
 * names lazily through contract(...) and builds inputs with in(...). Where a selector only reads,
 * the test seeds rows first with sql(...). Results are checked either through rows(...) or by
 * querying the tables directly on a connection from Db2StandIn.start(). All tests share one
 * database, so each uses its own keys (qa-sess-1, QA_ORDER, QA_LOG, QABP, P9) and its reads do not
 * match rows that other tests wrote.
 */
package com.lanladex.ta.aa.dao;

import static com.lanladex.ta.aa.dao.Db2StandIn.contract;
import static com.lanladex.ta.aa.dao.Db2StandIn.in;
import static com.lanladex.ta.aa.dao.Db2StandIn.rows;
import static com.lanladex.ta.aa.dao.Db2StandIn.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.stream.MapStream;

/**
 * Batch report log, entity-id allocation, purge criteria, sub-system parameters, mainframe
 * trigger keys and the system-user lookup through BasicDAO contracts.
 */
public class ControlDaoTest {

    @BeforeClass
    public static void db2() throws Exception {
        // Only the first call builds the schema and the JNDI binding; later calls, from this class
        // or another, return the cached data source.
        Db2StandIn.start();
    }

    @Test
    public void batchReportLogCreateReturnsGeneratedId() throws Exception {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        MapStream log = in("createBatchReportLog", "lastUpdateProgramId", "QAPGM", "batchSubmissionSystemUserId", "qasub",
            "batchSubmissionTimestamp", now, "batchStatusCode", (short) 1, "reportName", "Weekly",
            "batchSessionId", "qa-sess-1", "batchApplicationName", "QAAPP");
        // These nullable columns are added to the inputs as explicit null entries through
        // putAllowNull rather than being left out.
        for (String nullable : new String[] {"batchRunStartTimestamp", "batchRunEndTimestamp", "reportUrlText",
            "reportFileName", "transactionXmlText"}) {
            log.putAllowNull(nullable, null);
        }
        // A lambda cannot assign an outer local, so a one-element array carries the generated id
        // out of the insert callback, which receives it as target; the test expects an Integer
        // greater than zero.
        Object[] id = new Object[1];
        BasicDAO.insertObject(contract(CreateBatchReportLog.class), 1, log,
            (target, success, count, query, inputs) -> id[0] = target);
        int logId = (Integer) id[0];
        assertTrue(logId > 0);
        // Reads the log back by the generated id and then by session id, and both must find the
        // same single row.
        assertEquals("Weekly", rows(ReadBatchReportLog.class, in("readBatchReportLog", "batchLogId", logId))
            .get(0).get("reportName"));
        List<Map<String, Object>> bySession = rows(ReadBatchReportLogByInputList.class,
            in("readBatchReportLogByInputList", "batchSessionId", "qa-sess-1"));
        assertEquals(1, bySession.size());
        assertEquals(logId, ((Number) bySession.get(0).get("batchLogId")).intValue());
    }

    @Test
    public void entityIdAllocationRollsOverAtMaximum() throws Exception {
        // Seeds a control row whose next id is 2, with the range 1 to 3 and roll-over on.
        sql("INSERT INTO ENT_CTRL (ENT_NM, SYS_GENR_ID_FLG, AUTO_RLL_OVR_FLG, NXT_AVAIL_ENT_ID, MAX_ENT_ID, MIN_ENT_ID)"
            + " VALUES ('QA_ORDER', 'Y', 'Y', 2, 3, 1)");
        MapStream next = in("readEntityControl", "entityName", "QA_ORDER", "lastUpdateProgramId", "QAPGM");
        // Each getObject allocates one id from QA_ORDER. Starting from next id 2, the first call
        // returns 3, the top of the range, and the second wraps round to the minimum 1 instead of
        // going past 3.
        assertEquals(3, BasicDAO.getObject(contract(ReadEntityControl.class), 1, next));
        assertEquals(1, BasicDAO.getObject(contract(ReadEntityControl.class), 1, next));
        // Checks the stored row directly: the next id is left at 1 after the wrap, the program id
        // from the inputs is recorded as last updater, and ENT_ID_LEN stays null.
        try (Connection c = Db2StandIn.start().getConnection();
             ResultSet rs = c.createStatement().executeQuery(
                 "SELECT NXT_AVAIL_ENT_ID, LAST_UPD_PGM_ID, ENT_ID_LEN FROM ENT_CTRL WHERE ENT_NM = 'QA_ORDER'")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals("QAPGM", rs.getString(2));
            assertNull(rs.getObject(3));
        }
    }

    @Test
    public void purgeCriteriaAndSubSystemParameter() throws Exception {
        // Creates the criteria with 30 days and updates them to 45; the read must then see 45.
        BasicDAO.insertObject(contract(CreateEntityPurgeCriteria.class), 1,
            in("createEntityPurgeCriteria", "entityName", "QA_LOG", "deleteDays", (short) 30));
        BasicDAO.updateObject(contract(UpdateEntityPurgeCriteria.class), 1,
            in("updateEntityPurgeCriteria", "entityName", "QA_LOG", "deleteDays", (short) 45));
        assertEquals(45, ((Number) rows(ReadEntityPurgeCriteria.class, in("readEntityPurgeCriteria", "entityName", "QA_LOG"))
            .get(0).get("deleteDays")).intValue());
        // A positional insert, so the values follow the table's column order; the read below finds
        // '5' by system code QASS and name RETRY_LIMIT.
        sql("INSERT INTO SUB_SYS_CTRL_PARM VALUES ('QASS', 'RETRY_LIMIT', '5')");
        assertEquals("5", rows(ReadSubordinateSystemControlParameter.class, in("readSubordinateSystemControlParameter",
            "subordinateSystemCode", "QASS", "subordinateSystemParameterName", "RETRY_LIMIT"))
            .get(0).get("subordinateSystemParameterValue"));
    }

    @Test
    public void asynchronousTriggerKeyIsEbcdicBinaryAndPackedDecimal() throws Exception {
        // The key list mixes a String, a short, an int and an Object[] holding BigDecimal 12345
        // with 3, and the selector stores all of them in one binary TRANS_KEY_VAL column.
        BasicDAO.insertObject(contract(CreateAsynchronousTrigger.class), 1, in("createAsynchronousTrigger",
            "businessProcessId", "QABP", "transactionActionCode", "A", "subordinateSystemCode", "QASS",
            "dialogJobId", "J1", "dialogJobStepId", "S1", "programId", "QAPGM", "transactionDataValue", "payload",
            "transactionKeyValueList", Arrays.asList("AB", (short) 10, 300, new Object[] {new BigDecimal("12345"), 3})));
        try (Connection c = Db2StandIn.start().getConnection();
             ResultSet rs = c.createStatement().executeQuery("SELECT TRANS_KEY_VAL FROM ASYNC_TRIG WHERE BUS_PRCSS_ID = 'QABP'")) {
            assertTrue(rs.next());
            byte[] key = rs.getBytes(1);
            // Only the total length and the first 12 bytes of the stored key are asserted; the
            // remaining bytes are not checked.
            assertEquals(36, key.length);
            assertArrayEquals(new byte[] {(byte) 0xC1, (byte) 0xC2, 0x00, 0x0A, 0x00, 0x00, 0x01, 0x2C, 0x12, 0x34, 0x5C, 0x40},
                Arrays.copyOf(key, 12));
        }
    }

    @Test
    public void systemUserByLastNamePrefix() throws Exception {
        // Seeds person P9, system user WXS9 for that person, and the chain of contact rows keyed
        // 90 and 91 that leads to the e-mail address the read returns.
        sql("INSERT INTO EPR_PRSN_V VALUES ('P9', 'Smithers', 'Wayland')",
            "INSERT INTO SYSUSR VALUES ('S9', 'WXS9', 1, 1, 'P9', 'Y', '0001', CURRENT_TIMESTAMP)",
            "INSERT INTO PRTY_CMECH_ROLE VALUES ('P9', 90, 2)",
            "INSERT INTO EPR_CMECH VALUES (90, 91, 4)",
            "INSERT INTO EPR_EADDR VALUES (91, 'wayland@example.invalid')");
        List<Map<String, Object>> users = rows(ReadSystemUserByInputList.class,
            in("readSystemUserByInputList", "lastName", "Smi", "contactMethodCode", (short) 4));
        assertEquals(1, users.size());
        assertEquals("WXS9", users.get(0).get("userId"));
        assertEquals("wayland@example.invalid", users.get(0).get("emailAddressText"));
        assertEquals(Boolean.TRUE, users.get(0).get("activeFlag"));
    }
}
